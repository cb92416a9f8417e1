/*
 * Drives TornadoTrackerEvent through real client ticks and checks its static fields. A linked
 * radar's maps and settings are copied every fifth tick, and each new echo frame joins a history
 * capped at fifteen. A linked station's weather becomes an outlook name and colour. Removing a
 * linked block clears its state, and an outlook that cannot be read becomes NO SIGNAL.
 */
package org.r.lwm;

import static org.junit.jupiter.api.Assertions.*;

import dev.protomanly.pmweather.config.ClientConfig;
import dev.protomanly.pmweather.event.GameBusEvents;
import dev.protomanly.pmweather.weather.WeatherHandler;
import java.util.Map;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import org.junit.jupiter.api.Test;

class TornadoTrackerEventTest extends GameTestBase {
    private void linkRadarWithEcho(float echo) {
        // Key 7 is a raw map key, not one built with LwmExample.cell.
        radar.reflectivityMap.put(7L, echo);
        radar.velocityMap.put(7L, -12F);
        LwmExample.useOn(LwmExample.RADAR, true);
    }

    /* Ticks until the maps are synced, so that the next sync is five ticks away. */
    private void tickUntilSynced() {
        // Ticks at most five times and stops at the first tick where the maps match, so later tick
        // counts start right after a sync.
        for (int i = 0; i < 5 && !TornadoTrackerEvent.REFLECTIVITY_MAP.equals(radar.reflectivityMap); i++) mc.tick();
        assertEquals(radar.reflectivityMap, TornadoTrackerEvent.REFLECTIVITY_MAP);
    }

    @Test
    void everyFifthTickCopiesTheRadarsMapsAndSettings() {
        // Set before linking, so the copied resolution is seen to be 32.
        ClientConfig.radarResolution = 32;
        linkRadarWithEcho(0.5F);
        tickUntilSynced();
        assertEquals(Map.of(7L, -12F), TornadoTrackerEvent.VELOCITY_MAP);
        // The copy is a separate map, so the radar's later writes show only after the next sync.
        assertNotSame(radar.reflectivityMap, TornadoTrackerEvent.REFLECTIVITY_MAP);
        assertEquals(32, TornadoTrackerEvent.RADAR_RESOLUTION);
        // At resolution 32 without the range upgrade the size is 2048; with the upgrade below it
        // becomes 8192.
        assertEquals(2048F, TornadoTrackerEvent.RADAR_SIM_SIZE);

        radar.reflectivityMap.put(8L, 0.9F);
        radar.hasRangeUpgrade = true;
        ticks(4);
        // A server-side level tick is posted between the fourth and fifth client ticks. Key 8 is
        // still missing afterwards, so it does not count towards the five.
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(new Level(false)));
        assertFalse(TornadoTrackerEvent.REFLECTIVITY_MAP.containsKey(8L));
        ticks(1);
        assertEquals(0.9F, TornadoTrackerEvent.REFLECTIVITY_MAP.get(8L));
        assertEquals(8192F, TornadoTrackerEvent.RADAR_SIM_SIZE);
    }

    @Test
    void aRadarOrStationThatIsGoneDropsItsLink() {
        linkRadarWithEcho(0.5F);
        LwmExample.useOn(LwmExample.STATION, true);
        ticks(100);
        // Set by hand so that the reset to NO SIGNAL can be seen.
        TornadoTrackerEvent.CURRENT_SPC_OUTLOOK = "SLGT";
        mc.level.removeBlock(LwmExample.RADAR, false);
        mc.level.removeBlock(LwmExample.STATION, false);
        // One tick after both blocks are gone clears every linked state checked below.
        ticks(1);
        assertNull(TornadoTrackerEvent.LINKED_RADAR);
        assertTrue(TornadoTrackerEvent.REFLECTIVITY_MAP.isEmpty() && TornadoTrackerEvent.VELOCITY_MAP.isEmpty());
        assertTrue(TornadoTrackerEvent.REF_HISTORY.isEmpty() && TornadoTrackerEvent.VEL_HISTORY.isEmpty());
        assertNull(TornadoTrackerEvent.LINKED_STATION);
        assertEquals("NO SIGNAL", TornadoTrackerEvent.CURRENT_SPC_OUTLOOK);
        assertEquals(0xAAAAAA, TornadoTrackerEvent.CURRENT_SPC_COLOR);
    }

    @Test
    void historyKeepsTheFifteenNewestFramesOfEcho() {
        // Echo 0, then an empty map: 100 ticks with no echo add no frame.
        linkRadarWithEcho(0F);
        radar.reflectivityMap.clear();
        ticks(100);
        assertTrue(TornadoTrackerEvent.REF_HISTORY.isEmpty());
        for (int frame = 1; frame <= 16; frame++) {
            radar.reflectivityMap.put(7L, frame / 100F);
            // Each 100 ticks with echo adds one frame. The sixteenth pushes the first out, leaving
            // 0.02 as the oldest and 0.16 as the newest.
            ticks(100);
            assertEquals(Math.min(frame, 15), TornadoTrackerEvent.REF_HISTORY.size());
        }
        assertEquals(0.02F, TornadoTrackerEvent.REF_HISTORY.getFirst().get(7L));
        assertEquals(0.16F, TornadoTrackerEvent.REF_HISTORY.getLast().get(7L));
        // Velocity frames are kept alongside, with the same length and order.
        assertEquals(Map.of(7L, -12F), TornadoTrackerEvent.VEL_HISTORY.getLast());
        assertEquals(15, TornadoTrackerEvent.VEL_HISTORY.size());
    }

    @Test
    void theStationGivesTheDaysHighestRiskAsTheOutlook() {
        WeatherHandler weather = new WeatherHandler();
        weather.temperature = 32F;
        weather.dewpoint = 27F;
        weather.shear = 30F;
        GameBusEvents.MANAGERS.put(mc.level.dimension(), weather);
        // A weather manager without a linked station still gives NO SIGNAL.
        ticks(100);
        assertEquals("NO SIGNAL", TornadoTrackerEvent.CURRENT_SPC_OUTLOOK);
        LwmExample.useOn(LwmExample.STATION, true);
        ticks(100);
        assertEquals("HIGH", TornadoTrackerEvent.CURRENT_SPC_OUTLOOK);
        assertEquals(0xFF00FF, TornadoTrackerEvent.CURRENT_SPC_COLOR);

        // Mild, dry, still air gives NONE, in the same grey as TSTM.
        weather.temperature = 10F;
        weather.dewpoint = -10F;
        weather.shear = 0F;
        ticks(100);
        assertEquals("NONE", TornadoTrackerEvent.CURRENT_SPC_OUTLOOK);
        assertEquals(0x888888, TornadoTrackerEvent.CURRENT_SPC_COLOR);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void anOutlookThatCannotBeReadIsNoSignal() {
        LwmExample.useOn(LwmExample.STATION, true);
        ((Map) GameBusEvents.MANAGERS).put(mc.level.dimension(), "not a weather handler");
        TornadoTrackerEvent.CURRENT_SPC_OUTLOOK = "HIGH";
        TornadoTrackerEvent.CURRENT_SPC_COLOR = 0xFF00FF;
        ticks(100);
        assertEquals("NO SIGNAL", TornadoTrackerEvent.CURRENT_SPC_OUTLOOK);
        assertEquals(0xAAAAAA, TornadoTrackerEvent.CURRENT_SPC_COLOR);
    }

    @Test
    void eachOutlookCategoryHasItsColour() throws ReflectiveOperationException {
        Object[][] colours = {{"TSTM", 0x888888}, {"MRGL", 0x00FF00}, {"SLGT", 0xFFFF00}, {"ENH", 0xFFA500},
                {"MDT", 0xFF0000}, {"HIGH", 0xFF00FF}, {"SOMETHING ELSE", 0xFFFFFF}};
        for (Object[] category : colours) {
            // setSPC is private and static, so it is called by reflection with a null target; an
            // unknown name gets white.
            call(TornadoTrackerEvent.class, null, "setSPC", String.class, category[0]);
            assertEquals(category[0], TornadoTrackerEvent.CURRENT_SPC_OUTLOOK);
            assertEquals(category[1], TornadoTrackerEvent.CURRENT_SPC_COLOR, (String) category[0]);
        }
    }
}
