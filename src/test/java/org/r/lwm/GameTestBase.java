/*
 * Gives every tracker test the same start and shared helpers. Before each test it closes any open
 * screen, builds the example's world again and puts the static fields of the tracker and its event
 * handler back to their defaults, because statics outlive a test. The helpers tick the game, link
 * the radar and open the tracker, find and click buttons by label prefix, and read window pixels.
 * Others reach private fields and methods by reflection.
 */
package org.r.lwm;

import dev.protomanly.pmweather.block.entity.RadarBlockEntity;
import dev.protomanly.pmweather.config.ClientConfig;
import dev.protomanly.pmweather.event.GameBusEvents;
import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import org.junit.jupiter.api.BeforeEach;

/* Each test starts in a new world of the example's (mod loaded, radar, station, player holding the item), with the mod's state reset. */
abstract class GameTestBase {
    final Minecraft mc = Minecraft.getInstance();
    RadarBlockEntity radar;

    @BeforeEach
    void newGame() throws ReflectiveOperationException {
        // Closes a screen left open by the previous test before newWorld replaces mc.level and the
        // player.
        mc.setScreen(null);
        radar = LwmExample.newWorld();
        // Set after newWorld so a test that lowers it, as the event test does to 32, cannot leak
        // into the next. LwmExample.cell keys rely on it: cell(2, 2) = 67 + 67 × 129 = 8710.
        ClientConfig.radarResolution = 64;
        // With no weather manager, no outlook can be read until a test adds one.
        GameBusEvents.MANAGERS.clear();
        TornadoTrackerEvent.LINKED_RADAR = null;
        TornadoTrackerEvent.LINKED_STATION = null;
        TornadoTrackerEvent.REFLECTIVITY_MAP.clear();
        TornadoTrackerEvent.VELOCITY_MAP.clear();
        TornadoTrackerEvent.REF_HISTORY.clear();
        TornadoTrackerEvent.VEL_HISTORY.clear();
        // These are the values the event tests expect whenever no outlook is available.
        TornadoTrackerEvent.CURRENT_SPC_OUTLOOK = "NO SIGNAL";
        TornadoTrackerEvent.CURRENT_SPC_COLOR = 0xAAAAAA;
        TornadoTrackerScreen.STORM_TRACKS.clear();
        TornadoTrackerScreen.TORNADO_LOG.clear();
        TornadoTrackerScreen.CHUNK_CACHE.clear();
        TornadoTrackerScreen.reflectivityTheme = 0;
        TornadoTrackerScreen.velocityTheme = 0;
        TornadoTrackerScreen.showPath = TornadoTrackerScreen.showLog = TornadoTrackerScreen.showSPC = TornadoTrackerScreen.showRings = true;
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) mc.tick();
    }

    /* Links the radar as a player does, lets it sync and opens the tracker with the item. */
    TornadoTrackerScreen openTracker() {
        LwmExample.useOn(LwmExample.RADAR, true);
        // Five ticks let a sync copy the radar's maps, so the tracker's first frame already sees
        // the echo.
        ticks(5);
        LwmExample.use();
        // Null if the item opened no screen; any other screen type throws ClassCastException.
        return (TornadoTrackerScreen) mc.screen;
    }

    Button button(String labelStart) {
        // Takes the first child whose label starts with the prefix and throws
        // NoSuchElementException when none does, so assertNotNull(button(...)) fails by that
        // exception, not by a null.
        return mc.screen.children().stream().filter(b -> b.getMessage().getString().startsWith(labelStart)).findFirst().orElseThrow();
    }

    void click(String labelStart) {
        Button button = button(labelStart);
        // Presses the left button (0) two pixels inside the button's top-left corner.
        mc.screen.mouseClicked(button.getX() + 2, button.getY() + 2, 0);
    }

    Color pixel(int x, int y) {
        // Color(int) ignores the alpha byte of the ARGB value, so only red, green and blue are
        // compared.
        return new Color(mc.window.getRGB(x, y));
    }

    static Object get(Object target, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the target's own runtime class, not its superclasses, so
        // the field must be declared there.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    static Object call(Class<?> type, Object target, String name, Class<?> parameter, Object argument) throws ReflectiveOperationException {
        // Finds a one-parameter method declared on type; target is null for static methods.
        Method method = type.getDeclaredMethod(name, parameter);
        method.setAccessible(true);
        return method.invoke(target, argument);
    }
}
