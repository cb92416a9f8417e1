/*
 * Opens the settings screen from the tracker, cycles both theme buttons through all their values
 * back to 0, and goes back to the same tracker instance.
 */
package org.r.lwm;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RadarSettingsScreenTest extends GameTestBase {
    @Test
    void settingsCycleEachThemeAndReturnToTheRadar() {
        TornadoTrackerScreen tracker = openTracker();
        click("Settings");
        assertNotNull(button("Reflectivity Theme: Classic NEXRAD (Discrete)"));
        click("Reflectivity Theme");
        assertNotNull(button("Reflectivity Theme: High Contrast (Discrete)"));
        // One click plus 17 more makes 18 and wraps to 0, so there are 18 reflectivity themes; the
        // velocity loop below shows 12.
        for (int i = 1; i < 18; i++) click("Reflectivity Theme");
        assertEquals(0, TornadoTrackerScreen.reflectivityTheme);

        click("Velocity Theme");
        assertNotNull(button("Velocity Theme: Modern (Red / Blue)"));
        for (int i = 1; i < 12; i++) click("Velocity Theme");
        assertEquals(0, TornadoTrackerScreen.velocityTheme);
        // Checks that the settings screen still draws after all that cycling.
        mc.render(0, 0);

        click("Back to Radar");
        assertSame(tracker, mc.screen);
        assertNotNull(button("Settings"));
    }
}
