/*
 * Exercises TornadoTrackerScreen by rendering it into the stub window and reading pixels and
 * static state. Storms from LwmExample.addStorm feed the radar and five ticks sync them. Rendering
 * draws the map and detects cells, which either extend a nearby track or start a new one with a
 * log entry placed first. The tests cover each mode and theme, storm detection and EF rating, how
 * long unseen tracks last, history playback, the toggles and clear buttons, and panning and
 * zooming.
 */
package org.r.lwm;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class TornadoTrackerScreenTest extends GameTestBase {
    /* Screen centre of cell (2, 2) and of cell (-3, 2) at zoom 1, with the radar in the middle of the window. */
    private static final int[] CELL_A = {507, 320};
    /**
     * CELL_B lies five cells and 160 pixels left of CELL_A, so one cell spans 32 pixels at zoom 1,
     * and CELL_A[0] + 32 is the centre of cell (3, 2).
     */
    private static final int[] CELL_B = {347, 320};

    private void render(int times) {
        for (int i = 0; i < times; i++) mc.render(0, 0);
    }

    private boolean yellowAt(int[] at) {
        Color c = pixel(at[0], at[1]);
        // Loose bounds, so an exact palette value is not required.
        return c.getRed() > 200 && c.getGreen() > 200 && c.getBlue() < 80;
    }

    @Test
    void withoutARadarTheTrackerShowsNoSignal() {
        // Opened directly with no radar linked.
        TornadoTrackerScreen.open(mc.player);
        render(1);
        boolean red = false;
        for (int x = 400; x < 454; x++) {
            // Looks for any strongly red pixel inside the 54 by 9 box starting at (400, 240).
            for (int y = 240; y < 249; y++) red |= pixel(x, y).getRed() > 150 && pixel(x, y).getGreen() < 120;
        }
        assertTrue(red);
    }

    @Test
    void theTrackerMapsLoadedTerrainAroundTheRadarWithALegend() {
        openTracker();
        ticks(1);
        // A single tick fills 64 terrain entries around the radar.
        assertEquals(64, TornadoTrackerScreen.CHUNK_CACHE.size());
        ticks(70);
        render(3);
        // Exact colours at three fixed pixels. The one at (327, 460) becomes (204, 255, 255) in
        // velocity mode, so it follows the mode.
        assertEquals(new Color(31, 44, 14), pixel(437, 230));
        assertEquals(new Color(0x10, 0x10, 0x10), pixel(301, 114));
        assertEquals(new Color(153, 229, 255), pixel(327, 460));
    }

    @Test
    void echoIsDrawnInTheChosenTheme() throws ReflectiveOperationException {
        // With resolution 64 this key is 67 + 67 × 129 = 8710.
        radar.reflectivityMap.put(LwmExample.cell(2, 2), 0.5F);
        set(openTracker(), "zoom", 1.0);
        render(1);
        assertTrue(yellowAt(CELL_A));
        TornadoTrackerScreen.reflectivityTheme = 7;
        render(1);
        Color grey = pixel(CELL_A[0], CELL_A[1]);
        // The same echo in theme 7 comes out greyish: bright red, with red and blue within 30 of
        // each other.
        assertTrue(grey.getRed() > 150 && Math.abs(grey.getRed() - grey.getBlue()) < 30, grey.toString());
    }

    @Test
    void aCoupletInsideEchoIsLoggedAsATornadoWithItsRating() {
        LwmExample.addStorm(radar, 10, 0, 34F, true);
        openTracker();
        render(1);
        assertEquals(1, TornadoTrackerScreen.STORM_TRACKS.size());
        TornadoLogEntry entry = TornadoTrackerScreen.TORNADO_LOG.getFirst();
        assertEquals("TORNADO EF2", entry.type);
        // 114 mph lies between the 111 and 135.9 bounds checked in efRatingsFollowTheWindBounds,
        // hence EF2.
        assertEquals(114, entry.maxWindSpeed);
        assertEquals(0xFFFF00, entry.color);
        assertTrue(TornadoTrackerScreen.STORM_TRACKS.get(0).points.get(0).isTornadic);
    }

    @Test
    void onlyStrongWindInsideEchoMakesACell() {
        // Three candidates. Only this non-spinning 25 m/s storm becomes a cell: the 15 m/s couplet
        // does not, and neither does the lone cell at (-10, 40) with 40 m/s and echo 0.4.
        LwmExample.addStorm(radar, 10, 0, 25F, false);
        LwmExample.addStorm(radar, -30, 0, 15F, true);
        radar.reflectivityMap.put(LwmExample.cell(-10, 40), 0.4F);
        radar.velocityMap.put(LwmExample.cell(-10, 40), 40F);
        openTracker();
        render(1);
        assertEquals(1, TornadoTrackerScreen.STORM_TRACKS.size());
        TornadoLogEntry entry = TornadoTrackerScreen.TORNADO_LOG.getFirst();
        assertEquals("SQUALL", entry.type);
        assertEquals(83, entry.maxWindSpeed);
        assertEquals(0xFFAA00, entry.color);
    }

    @Test
    void aCellNearATrackExtendsItAndAFarOneStartsAnother() {
        LwmExample.addStorm(radar, 10, 0, 34F, true);
        openTracker();
        render(1);
        // Moving one cell, to x = 11, extends the track; jumping to x = 20 starts a second one.
        for (int[] move : new int[][]{{11, 1}, {20, 2}}) {
            radar.reflectivityMap.clear();
            radar.velocityMap.clear();
            LwmExample.addStorm(radar, move[0], 0, 34F, true);
            ticks(5);
            render(1);
            assertEquals(move[1], TornadoTrackerScreen.STORM_TRACKS.size());
        }
        // The first track holds its start and the move to 11.
        assertEquals(2, TornadoTrackerScreen.STORM_TRACKS.get(0).points.size());
        assertEquals(2, TornadoTrackerScreen.TORNADO_LOG.size());
        // The newer track's entry comes first in the log, so entries are added newest first.
        assertSame(TornadoTrackerScreen.STORM_TRACKS.get(1).logEntry, TornadoTrackerScreen.TORNADO_LOG.getFirst());
    }

    @Test
    void aTrackLastsTwentyTicksUnseenHoweverManyFramesAreDrawn() {
        LwmExample.addStorm(radar, 10, 0, 34F, true);
        openTracker();
        render(1);
        // Zeroing velocity removes the couplet but keeps the echo.
        radar.velocityMap.replaceAll((cell, velocity) -> 0F);
        ticks(5);
        // Sixty renders with no ticks do not age the unseen track.
        render(60);
        LwmExample.addStorm(radar, 10, 0, 34F, true);
        ticks(5);
        render(1);
        // After only five unseen ticks, the returning couplet rejoins its track and logs nothing
        // new.
        assertEquals(1, TornadoTrackerScreen.TORNADO_LOG.size());
        radar.velocityMap.replaceAll((cell, velocity) -> 0F);
        ticks(5);
        render(1);
        // Twenty-one more ticks with no couplet pass the twenty-tick limit, so the returning storm
        // starts a second track.
        ticks(21);
        LwmExample.addStorm(radar, 10, 0, 34F, true);
        ticks(5);
        render(1);
        assertEquals(2, TornadoTrackerScreen.STORM_TRACKS.size());
    }

    @Test
    void theLogKeepsTheFifteenNewestEntries() {
        // A 4 by 4 grid at -45, -15, 15 and 45 on both axes, 30 cells apart, so each storm is its
        // own track.
        for (int i = 0; i < 16; i++) LwmExample.addStorm(radar, -45 + i % 4 * 30, -45 + i / 4 * 30, 34F, true);
        openTracker();
        render(1);
        assertEquals(16, TornadoTrackerScreen.STORM_TRACKS.size());
        assertEquals(15, TornadoTrackerScreen.TORNADO_LOG.size());
        // The entry that is dropped belongs to the oldest track.
        assertFalse(TornadoTrackerScreen.TORNADO_LOG.contains(TornadoTrackerScreen.STORM_TRACKS.get(0).logEntry));
    }

    @Test
    void efRatingsFollowTheWindBounds() throws ReflectiveOperationException {
        // A bare screen, never opened, is enough to call the private getEFRating.
        TornadoTrackerScreen screen = new TornadoTrackerScreen();
        // Pairs of wind speed and expected rating, each step tested just below its bound and at
        // it.
        float[][] bounds = {{85.9F, 0}, {86F, 1}, {110.9F, 1}, {111F, 2}, {135.9F, 2}, {136F, 3}, {165.9F, 3}, {166F, 4}, {199.9F, 4}, {200F, 5}};
        for (float[] bound : bounds) {
            assertEquals((int) bound[1], call(TornadoTrackerScreen.class, screen, "getEFRating", float.class, bound[0]), "wind " + bound[0]);
        }
    }

    @Test
    void velocityModeDrawsSmoothedVelocityFadedByEcho() throws ReflectiveOperationException {
        radar.reflectivityMap.put(LwmExample.cell(2, 2), 0.5F);
        // Cell A has 12.5 m/s under strong echo. Its neighbour (3, 2) has -25 m/s under only 0.02
        // echo.
        radar.velocityMap.put(LwmExample.cell(2, 2), 12.5F);
        radar.reflectivityMap.put(LwmExample.cell(3, 2), 0.02F);
        radar.velocityMap.put(LwmExample.cell(3, 2), -25F);
        TornadoTrackerScreen screen = openTracker();
        set(screen, "zoom", 1.0);
        click("Mode: REFLECTIVITY");
        render(1);
        Color away = pixel(CELL_A[0], CELL_A[1]);
        assertTrue(away.getRed() > 150 && away.getGreen() < 90, away.toString());
        assertEquals(new Color(204, 255, 255), pixel(327, 460));
        // The neighbour's -25 m/s barely shows, since its echo is only 0.02.
        assertTrue(pixel(CELL_A[0] + 32, CELL_A[1]).getGreen() < 90);

        radar.reflectivityMap.put(LwmExample.cell(3, 2), 0.5F);
        ticks(5);
        render(1);
        // Once the neighbour's echo rises to 0.5, A's red drops by more than 20, so A's colour
        // takes in the neighbour's velocity.
        assertTrue(pixel(CELL_A[0], CELL_A[1]).getRed() < away.getRed() - 20);

        radar.velocityMap.replaceAll((cell, velocity) -> 0F);
        ticks(5);
        // An all-zero velocity map must still render.
        assertDoesNotThrow(() -> render(1));
        // Key code 86 is handled and switches back to reflectivity: the label resets and the
        // yellow echo returns.
        assertTrue(screen.keyPressed(86, 0, 0));
        assertNotNull(button("Mode: REFLECTIVITY"));
        render(1);
        assertTrue(yellowAt(CELL_A));
    }

    @Test
    void playbackShowsTheStoredFramesInTurn() throws ReflectiveOperationException {
        TornadoTrackerScreen screen = openTracker();
        set(screen, "zoom", 1.0);
        for (Long cell : new Long[]{LwmExample.cell(2, 2), LwmExample.cell(-3, 2)}) {
            // Two hand-made frames: echo at A in the first, at B in the second, each a mutable
            // HashMap.
            TornadoTrackerEvent.REF_HISTORY.add(new HashMap<>(Map.of(cell, 0.5F)));
            TornadoTrackerEvent.VEL_HISTORY.add(new HashMap<>());
        }
        click("Playback: OFF");
        assertNotNull(button("Playback: ON"));
        render(1);
        assertTrue(yellowAt(CELL_A) && !yellowAt(CELL_B));
        render(9);
        assertTrue(yellowAt(CELL_B) && !yellowAt(CELL_A));
        render(10);
        // Checked after 1, 10 and 20 renders, the frames show A, then B, then A again: playback
        // steps in order and wraps.
        assertTrue(yellowAt(CELL_A));
        click("Playback: ON");
        render(1);
        // With playback off the live map is empty, so A is no longer yellow.
        assertFalse(yellowAt(CELL_A));
    }

    @Test
    void playbackOfAStormsPastFramesStartsNoTrackOrLogEntry() {
        LwmExample.addStorm(radar, -30, 0, 34F, true);
        openTracker();
        // The storm at -30 is only stored in history, never rendered live. The live render below,
        // with it moved to 10, starts the one track.
        ticks(100);
        radar.reflectivityMap.clear();
        radar.velocityMap.clear();
        LwmExample.addStorm(radar, 10, 0, 34F, true);
        ticks(5);
        render(1);
        click("Playback: OFF");
        // Playing back frames of the storm at -30 must start no track and add no log entry.
        render(20);
        ticks(40);
        click("Playback: ON");
        render(1);
        assertEquals(1, TornadoTrackerScreen.STORM_TRACKS.size());
        assertEquals(1, TornadoTrackerScreen.TORNADO_LOG.size());
    }

    @Test
    void toggleButtonsFlipTheirSettingAndLabel() {
        openTracker();
        for (String toggle : new String[]{"Path", "Log", "SPC", "Rings"}) {
            click(toggle + ": ON");
            assertNotNull(button(toggle + ": OFF"));
        }
        // All four settings are off now; one more click turns Rings back on.
        assertFalse(TornadoTrackerScreen.showPath || TornadoTrackerScreen.showLog || TornadoTrackerScreen.showSPC || TornadoTrackerScreen.showRings);
        click("Rings: OFF");
        assertTrue(TornadoTrackerScreen.showRings);
    }

    @Test
    void clearButtonsEmptyPathsLogsAndTerrain() {
        LwmExample.addStorm(radar, 10, 0, 34F, true);
        openTracker();
        render(1);
        click("Clear Paths");
        assertTrue(TornadoTrackerScreen.STORM_TRACKS.isEmpty());
        // Clearing paths leaves the log untouched.
        assertEquals(1, TornadoTrackerScreen.TORNADO_LOG.size());
        click("Clear Logs");
        assertTrue(TornadoTrackerScreen.TORNADO_LOG.isEmpty());
        click("Refresh Terrain");
        assertTrue(TornadoTrackerScreen.CHUNK_CACHE.isEmpty());
    }

    @Test
    void dragPansScrollZoomsWithinBoundsAndRecenterResets() throws ReflectiveOperationException {
        TornadoTrackerScreen screen = openTracker();
        // Drags with button 0 and button 1, each moving (10, -5), leave the pan at (200, -100).
        screen.mouseDragged(0, 0, 0, 10, -5);
        screen.mouseDragged(0, 0, 1, 10, -5);
        assertEquals(200.0, (double) get(screen, "panX"), 1e-9);
        assertEquals(-100.0, (double) get(screen, "panY"), 1e-9);
        screen.mouseScrolled(0, 0, 0, 1);
        // One notch up raises zoom to 0.06.
        assertEquals(0.06, (double) get(screen, "zoom"), 1e-9);
        for (int i = 0; i < 100; i++) screen.mouseScrolled(0, 0, 0, 1);
        // A hundred notches up stop at 10, and a thousand down stop at 0.005.
        assertEquals(10.0, get(screen, "zoom"));
        for (int i = 0; i < 1000; i++) screen.mouseScrolled(0, 0, 0, -1);
        assertEquals(0.005, get(screen, "zoom"));
        click("Recenter Map");
        assertEquals(0.05, get(screen, "zoom"));
        assertEquals(0.0, get(screen, "panX"));
    }

    @Test
    void theGameRunsOnUnderTheTrackerWhoseSettingsOpen() {
        TornadoTrackerScreen screen = openTracker();
        // The tracker does not pause the game, so syncing goes on while it is open.
        assertFalse(screen.isPauseScreen());
        radar.reflectivityMap.put(9L, 0.7F);
        ticks(5);
        assertEquals(0.7F, TornadoTrackerEvent.REFLECTIVITY_MAP.get(9L));
        click("Settings");
        assertInstanceOf(RadarSettingsScreen.class, mc.screen);
    }
}
