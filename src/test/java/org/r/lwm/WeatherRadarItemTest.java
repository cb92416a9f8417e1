/*
 * Checks the weather item's clicks. A sneaking client-side click on the radar or station links it,
 * with a sound and a coloured message. Clicks on other blocks, without sneaking or on the server
 * side do nothing. A click in the air opens the tracker only once a radar is linked, and otherwise
 * shows one warning.
 */
package org.r.lwm;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class WeatherRadarItemTest extends GameTestBase {
    @Test
    void sneakingOnTheRadarLinksIt() {
        assertEquals(InteractionResult.SUCCESS, LwmExample.useOn(LwmExample.RADAR, true));
        assertEquals(LwmExample.RADAR, TornadoTrackerEvent.LINKED_RADAR);
        // The link plays the experience-orb pickup sound and shows a green-coded confirmation
        // first.
        assertEquals(SoundEvents.EXPERIENCE_ORB_PICKUP, mc.player.lastSound);
        assertEquals("§a[LWM] Linked to Radar Block!", mc.player.shown.get(0));
    }

    @Test
    void onlyASneakingClientClickOnARadarOrStationLinks() {
        // A block at ground level that is neither radar nor station passes, even when sneaking.
        assertEquals(InteractionResult.PASS, LwmExample.useOn(new BlockPos(3, Level.GROUND_Y, 3), true));
        assertEquals(InteractionResult.PASS, LwmExample.useOn(LwmExample.RADAR, false));
        Level server = new Level(false);
        // A server level holding the same radar block and entity. The client's item, clicked in
        // that context, consumes the click but links nothing.
        server.setBlock(LwmExample.RADAR, mc.level.getBlockState(LwmExample.RADAR), radar);
        Player serverPlayer = new Player(server);
        serverPlayer.setShiftKeyDown(true);
        UseOnContext onServer = new UseOnContext(serverPlayer, LwmExample.RADAR);
        assertEquals(InteractionResult.CONSUME, mc.player.getItemInHand(InteractionHand.MAIN_HAND).getItem().useOn(onServer));
        assertNull(TornadoTrackerEvent.LINKED_RADAR);
        assertNull(TornadoTrackerEvent.LINKED_STATION);
        // None of the three refused clicks shows a message.
        assertTrue(mc.player.shown.isEmpty());
    }

    @Test
    void sneakingOnTheStationLinksIt() {
        assertEquals(InteractionResult.SUCCESS, LwmExample.useOn(LwmExample.STATION, true));
        assertEquals(LwmExample.STATION, TornadoTrackerEvent.LINKED_STATION);
        assertTrue(mc.player.shown.get(0).startsWith("§b[LWM] Linked to Weather Station!"));
    }

    @Test
    void theTrackerOpensOnlyWithARadarLinked() {
        // With nothing linked, no screen opens and exactly one warning is shown.
        LwmExample.use();
        assertNull(mc.screen);
        assertEquals(1, mc.player.shown.size());
        assertTrue(mc.player.shown.get(0).startsWith("§c[LWM] No Radar linked!"));

        LwmExample.useOn(LwmExample.RADAR, true);
        LwmExample.use();
        // Linking the radar alone is enough; no ticks are needed before the tracker opens.
        assertInstanceOf(TornadoTrackerScreen.class, mc.screen);
    }
}
