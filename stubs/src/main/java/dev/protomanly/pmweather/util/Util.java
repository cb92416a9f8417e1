/* Stand-in for PMWeather's Util: the outlook category of a risk from 0 to 1. */
package dev.protomanly.pmweather.util;

public class Util {
    private static final float[] LOWER_BOUNDS = {0.8F, 0.65F, 0.5F, 0.35F, 0.2F, 0.05F};
    private static final String[] CATEGORIES = {"High", "Mdt", "Enh", "Slgt", "Mrgl", "Tstm"};

    public static String riskToString(float risk) {
        for (int i = 0; i < LOWER_BOUNDS.length; i++) {
            if (risk >= LOWER_BOUNDS[i]) return CATEGORIES[i];
        }
        return "None";
    }
}
