/*
 * Maps radar values to colors for drawing. getReflectivityColor turns a reflectivity reading into
 * an RGB triple from one of the RefTheme palettes. getVelocityColor turns a signed velocity value
 * into an RGBA quadruple, either by blending two five-row palettes through getVelocityArrayColor
 * or by per-theme formulas. Both take a theme index: for reflectivity it is a position in
 * REFLECTIVITY_THEMES, and for velocity it picks one of twelve branches. Both return null below a
 * threshold. The only shared state is the static palette tables; getReflectivityColor also reads
 * the client's level and player to swap in a snow theme while it rains.
 */
package org.r.lwm;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.biome.Biome;

public class ColorTable {
    /**
     * Pairs a display name with a palette whose rows are RGB triples in 0 to 1, ordered from
     * weakest to strongest reading. getReflectivityColor reads colors.length, so a palette of any
     * length still spans 5 to 70. Smooth themes stretch the rows across that range, while discrete
     * ones give each row one 5-unit step and clamp anything higher into the last row.
     */
    public static class RefTheme {
        public String name;
        public float[][] colors;
        public boolean isSmooth; // TRUE for Continuous Blend, FALSE for Discrete NWS Stair-Stepping

        public RefTheme(String name, boolean isSmooth, float[][] colors) {
            this.name = name;
            this.isSmooth = isSmooth;
            this.colors = colors;
        }
    }

    // Standard NWS NEXRAD Palette
    private static final float[][] NEXRAD_COLORS = {
            {0.60f, 0.90f, 1.00f}, // 5 dBZ
            {0.40f, 0.70f, 1.00f}, // 10 dBZ
            {0.10f, 0.30f, 1.00f}, // 15 dBZ
            {0.00f, 1.00f, 0.00f}, // 20 dBZ
            {0.00f, 0.80f, 0.00f}, // 25 dBZ
            {0.00f, 0.50f, 0.00f}, // 30 dBZ
            {1.00f, 1.00f, 0.00f}, // 35 dBZ
            {0.90f, 0.80f, 0.00f}, // 40 dBZ
            {1.00f, 0.50f, 0.00f}, // 45 dBZ
            {1.00f, 0.00f, 0.00f}, // 50 dBZ
            {0.70f, 0.00f, 0.00f}, // 55 dBZ
            {1.00f, 0.00f, 1.00f}, // 60 dBZ
            {0.60f, 0.00f, 0.60f}, // 65 dBZ
            {1.00f, 1.00f, 1.00f}  // 70+ dBZ
    };

    // "Baron" High-Contrast Palette (Maximizes visual separation of core features)
    private static final float[][] HIGH_CONTRAST_COLORS = {
            {0.00f, 1.00f, 1.00f}, // 5 dBZ: Cyan
            {0.00f, 0.50f, 1.00f}, // 10 dBZ: Sky Blue
            {0.00f, 0.00f, 1.00f}, // 15 dBZ: Pure Blue
            {0.50f, 1.00f, 0.00f}, // 20 dBZ: Lime Green
            {0.00f, 1.00f, 0.00f}, // 25 dBZ: Pure Green
            {0.00f, 0.50f, 0.00f}, // 30 dBZ: Dark Green
            {1.00f, 1.00f, 0.00f}, // 35 dBZ: Yellow
            {1.00f, 0.80f, 0.00f}, // 40 dBZ: Gold
            {1.00f, 0.50f, 0.00f}, // 45 dBZ: Orange
            {1.00f, 0.00f, 0.00f}, // 50 dBZ: Red
            {0.50f, 0.00f, 0.00f}, // 55 dBZ: Dark Red
            {1.00f, 0.00f, 1.00f}, // 60 dBZ: Pure Magenta
            {0.50f, 0.00f, 0.50f}, // 65 dBZ: Purple
            {1.00f, 1.00f, 1.00f}  // 70+ dBZ: White
    };

    // Colorblind-Friendly "Viridis" & "Inferno" Themes
    private static final float[][] VIRIDIS_COLORS = {{0.20f, 0.00f, 0.40f}, {0.30f, 0.00f, 0.50f}, {0.40f, 0.10f, 0.60f}, {0.50f, 0.20f, 0.60f}, {0.60f, 0.30f, 0.60f}, {0.70f, 0.40f, 0.60f}, {0.80f, 0.50f, 0.50f}, {0.90f, 0.60f, 0.40f}, {1.00f, 0.70f, 0.30f}, {1.00f, 0.80f, 0.20f}, {1.00f, 0.90f, 0.10f}, {1.00f, 1.00f, 0.00f}, {0.90f, 0.90f, 0.50f}, {1.00f, 1.00f, 1.00f}};
    /**
     * Every reflectivity palette here has fourteen rows, which makes the discrete bins and the
     * smooth stops both fall on the same 5-unit steps from 5 to 70. A palette with a different row
     * count would lose that alignment.
     */
    private static final float[][] GRAYSCALE_COLORS = {{0.20f, 0.20f, 0.20f}, {0.30f, 0.30f, 0.30f}, {0.40f, 0.40f, 0.40f}, {0.50f, 0.50f, 0.50f}, {0.60f, 0.60f, 0.60f}, {0.70f, 0.70f, 0.70f}, {0.80f, 0.80f, 0.80f}, {0.90f, 0.90f, 0.90f}, {1.00f, 1.00f, 1.00f}, {0.80f, 0.80f, 0.80f}, {0.50f, 0.50f, 0.50f}, {0.30f, 0.30f, 0.30f}, {0.10f, 0.10f, 0.10f}, {0.00f, 0.00f, 0.00f}};
    private static final float[][] INFERNO_COLORS = {{0.00f, 0.00f, 0.00f}, {0.10f, 0.00f, 0.20f}, {0.20f, 0.00f, 0.40f}, {0.40f, 0.00f, 0.50f}, {0.60f, 0.10f, 0.40f}, {0.80f, 0.30f, 0.20f}, {0.90f, 0.50f, 0.10f}, {1.00f, 0.70f, 0.00f}, {1.00f, 0.90f, 0.20f}, {1.00f, 1.00f, 0.50f}, {1.00f, 1.00f, 0.70f}, {1.00f, 1.00f, 0.90f}, {1.00f, 1.00f, 1.00f}, {1.00f, 1.00f, 1.00f}};

    // Modern Baseline Continuous Gradients
    private static final float[][] PLASMA_COLORS = {{0.00f, 0.00f, 0.50f}, {0.20f, 0.00f, 0.60f}, {0.40f, 0.00f, 0.70f}, {0.60f, 0.00f, 0.60f}, {0.80f, 0.20f, 0.50f}, {0.90f, 0.40f, 0.40f}, {1.00f, 0.50f, 0.30f}, {1.00f, 0.70f, 0.20f}, {1.00f, 0.80f, 0.10f}, {1.00f, 0.90f, 0.00f}, {1.00f, 1.00f, 0.40f}, {1.00f, 1.00f, 0.70f}, {1.00f, 1.00f, 0.90f}, {1.00f, 1.00f, 1.00f}};
    private static final float[][] RETRO_COLORS = {{0.00f, 0.00f, 1.00f}, {0.00f, 0.50f, 1.00f}, {0.00f, 1.00f, 1.00f}, {0.00f, 1.00f, 0.50f}, {0.00f, 1.00f, 0.00f}, {0.50f, 1.00f, 0.00f}, {1.00f, 1.00f, 0.00f}, {1.00f, 0.50f, 0.00f}, {1.00f, 0.00f, 0.00f}, {1.00f, 0.00f, 0.50f}, {1.00f, 0.00f, 1.00f}, {1.00f, 0.50f, 1.00f}, {1.00f, 1.00f, 1.00f}, {1.00f, 1.00f, 1.00f}};

    // Advanced Continuous Themes
    private static final float[][] MAGMA_COLORS = {{0.00f, 0.00f, 0.00f}, {0.10f, 0.00f, 0.10f}, {0.20f, 0.00f, 0.30f}, {0.40f, 0.00f, 0.40f}, {0.60f, 0.10f, 0.30f}, {0.80f, 0.20f, 0.20f}, {0.90f, 0.30f, 0.10f}, {1.00f, 0.40f, 0.00f}, {1.00f, 0.60f, 0.10f}, {1.00f, 0.80f, 0.20f}, {1.00f, 0.90f, 0.40f}, {1.00f, 1.00f, 0.60f}, {1.00f, 1.00f, 0.80f}, {1.00f, 1.00f, 1.00f}};
    private static final float[][] OCEAN_COLORS = {{0.00f, 0.00f, 0.20f}, {0.00f, 0.10f, 0.40f}, {0.00f, 0.20f, 0.60f}, {0.00f, 0.40f, 0.80f}, {0.00f, 0.60f, 1.00f}, {0.20f, 0.80f, 1.00f}, {0.40f, 1.00f, 1.00f}, {0.60f, 1.00f, 0.80f}, {0.80f, 1.00f, 0.60f}, {0.90f, 1.00f, 0.40f}, {1.00f, 1.00f, 0.20f}, {1.00f, 1.00f, 0.60f}, {1.00f, 1.00f, 0.80f}, {1.00f, 1.00f, 1.00f}};
    private static final float[][] WINTER_COLORS = {{0.80f, 1.00f, 1.00f}, {0.60f, 0.90f, 1.00f}, {0.40f, 0.80f, 1.00f}, {0.20f, 0.60f, 1.00f}, {0.00f, 0.40f, 1.00f}, {0.00f, 0.00f, 1.00f}, {0.20f, 0.00f, 0.80f}, {0.40f, 0.00f, 0.80f}, {0.60f, 0.00f, 0.80f}, {0.80f, 0.00f, 0.80f}, {1.00f, 0.00f, 0.80f}, {1.00f, 0.50f, 1.00f}, {1.00f, 0.80f, 1.00f}, {1.00f, 1.00f, 1.00f}};
    private static final float[][] SPRING_COLORS = {{0.00f, 0.40f, 0.00f}, {0.00f, 0.60f, 0.00f}, {0.00f, 0.80f, 0.00f}, {0.00f, 1.00f, 0.00f}, {0.50f, 1.00f, 0.00f}, {1.00f, 1.00f, 0.00f}, {1.00f, 0.80f, 0.00f}, {1.00f, 0.50f, 0.00f}, {1.00f, 0.00f, 0.00f}, {0.80f, 0.00f, 0.00f}, {1.00f, 0.00f, 1.00f}, {0.50f, 0.00f, 0.50f}, {0.00f, 1.00f, 1.00f}, {1.00f, 1.00f, 1.00f}};
    private static final float[][] DESERT_COLORS = {{0.80f, 0.70f, 0.50f}, {0.90f, 0.70f, 0.40f}, {1.00f, 0.70f, 0.30f}, {1.00f, 0.60f, 0.20f}, {1.00f, 0.50f, 0.10f}, {1.00f, 0.40f, 0.00f}, {0.90f, 0.30f, 0.00f}, {0.80f, 0.20f, 0.00f}, {0.70f, 0.10f, 0.00f}, {0.60f, 0.00f, 0.00f}, {0.50f, 0.00f, 0.00f}, {0.40f, 0.00f, 0.00f}, {0.30f, 0.00f, 0.00f}, {0.20f, 0.00f, 0.00f}};
    private static final float[][] NEON_COLORS = {{0.00f, 1.00f, 1.00f}, {0.00f, 0.80f, 1.00f}, {0.00f, 0.50f, 1.00f}, {0.50f, 0.00f, 1.00f}, {0.80f, 0.00f, 1.00f}, {1.00f, 0.00f, 1.00f}, {1.00f, 0.00f, 0.50f}, {1.00f, 0.00f, 0.00f}, {1.00f, 0.50f, 0.00f}, {1.00f, 1.00f, 0.00f}, {0.50f, 1.00f, 0.00f}, {0.00f, 1.00f, 0.00f}, {0.00f, 1.00f, 0.50f}, {1.00f, 1.00f, 1.00f}};
    private static final float[][] SEPIA_COLORS = {{0.30f, 0.20f, 0.10f}, {0.40f, 0.30f, 0.10f}, {0.50f, 0.40f, 0.20f}, {0.60f, 0.50f, 0.20f}, {0.70f, 0.60f, 0.30f}, {0.80f, 0.70f, 0.40f}, {0.90f, 0.80f, 0.50f}, {1.00f, 0.90f, 0.60f}, {1.00f, 0.90f, 0.70f}, {1.00f, 0.90f, 0.80f}, {1.00f, 1.00f, 0.90f}, {1.00f, 1.00f, 1.00f}, {1.00f, 1.00f, 1.00f}, {1.00f, 1.00f, 1.00f}};

    // VELOCITY PALETTES (Pre-defined signature combinations)
    private static final float[][] VEL_TOWARD_GREEN = {{0.00f, 0.35f, 0.00f}, {0.00f, 0.65f, 0.00f}, {0.00f, 1.00f, 0.00f}, {0.00f, 1.00f, 0.80f}, {0.80f, 1.00f, 1.00f}};
    /**
     * Velocity palettes have five rows: row 0 is for the smallest magnitude and row 4 for a
     * magnitude of 1 or more. This one is the away side of both theme 0 and theme 1.
     */
    private static final float[][] VEL_AWAY_RED = {{0.35f, 0.00f, 0.00f}, {0.70f, 0.00f, 0.00f}, {1.00f, 0.00f, 0.00f}, {1.00f, 0.50f, 0.00f}, {1.00f, 1.00f, 0.00f}};

    private static final float[][] VEL_TOWARD_BLUE = {{0.00f, 0.00f, 0.40f}, {0.00f, 0.20f, 0.80f}, {0.00f, 0.50f, 1.00f}, {0.00f, 0.85f, 1.00f}, {0.85f, 1.00f, 1.00f}};
    private static final float[][] VEL_TOWARD_CYAN = {{0.00f, 0.25f, 0.25f}, {0.00f, 0.60f, 0.60f}, {0.00f, 1.00f, 1.00f}, {0.50f, 1.00f, 1.00f}, {1.00f, 1.00f, 1.00f}};
    private static final float[][] VEL_AWAY_MAGENTA = {{0.25f, 0.00f, 0.25f}, {0.60f, 0.00f, 0.60f}, {1.00f, 0.00f, 1.00f}, {1.00f, 0.50f, 1.00f}, {1.00f, 1.00f, 1.00f}};

    /**
     * A theme's index is its position here. getReflectivityColor hard-codes 13 for the snow
     * override, so inserting or reordering entries changes which theme that picks. Discrete and
     * smooth variants share the same palette arrays by reference.
     */
    public static final RefTheme[] REFLECTIVITY_THEMES = {
            // Discrete / Stepped NWS Thresholding
            new RefTheme("Classic NEXRAD (Discrete)", false, NEXRAD_COLORS),
            new RefTheme("High Contrast (Discrete)", false, HIGH_CONTRAST_COLORS),
            new RefTheme("Colorblind Friendly (Discrete)", false, VIRIDIS_COLORS),
            new RefTheme("Retro Arcade (Discrete)", false, RETRO_COLORS),

            // Beautiful Continuous Blended Ramps
            new RefTheme("Smooth NEXRAD (Smooth)", true, NEXRAD_COLORS),
            new RefTheme("Smooth Baron (Smooth)", true, HIGH_CONTRAST_COLORS),
            new RefTheme("Smooth Viridis (Smooth)", true, VIRIDIS_COLORS),
            new RefTheme("Storm Grayscale (Smooth)", true, GRAYSCALE_COLORS),
            new RefTheme("Inferno (Smooth)", true, INFERNO_COLORS),
            new RefTheme("Plasma (Smooth)", true, PLASMA_COLORS),
            new RefTheme("Magma (Smooth)", true, MAGMA_COLORS),
            new RefTheme("Deep Ocean (Smooth)", true, OCEAN_COLORS),
            new RefTheme("Retro Arcade (Smooth)", true, RETRO_COLORS),
            new RefTheme("Winter Storm (Smooth)", true, WINTER_COLORS),
            new RefTheme("Spring Severe (Smooth)", true, SPRING_COLORS),
            new RefTheme("Desert Heat (Smooth)", true, DESERT_COLORS),
            new RefTheme("Cyberpunk Neon (Smooth)", true, NEON_COLORS),
            new RefTheme("Vintage Sepia (Smooth)", true, SEPIA_COLORS)
    };

    /**
     * Twelve names, matching by position the twelve theme branches 0 to 11 in getVelocityColor.
     */
    public static final String[] VELOCITY_THEME_NAMES = {
            "Classic (Red / Green)", "Modern (Red / Blue)", "High-Def (Magenta / Cyan)",
            "NWS Bright (Red / Bright Green)", "Tropical (Orange / Aqua)", "Twilight (Pink / Teal)",
            "High-Contrast (Gold / Purple)", "Storm-Relative (Green / Magenta)",
            "Ice & Fire (Cyan / Orange)", "Grape & Lime (Lime / Purple)",
            "Midnight (Navy / Crimson)", "Sunset (Violet / Gold)"
    };

    /**
     * Blends the two palette rows nearest the magnitude and adds an alpha that grows with it. The
     * sign picks the side, so callers pass the toward palette first and the away palette second.
     */
    private static float[] getVelocityArrayColor(float norm, float[][] toward, float[][] away) {
        float abs = Math.abs(norm);
        // Negative values use the toward palette; zero and positive values use away.
        float[][] colorArray = (norm < 0.0f) ? toward : away;
        int maxIdx = colorArray.length - 1;
        // Example: norm -0.6 with a five-row palette gives fIdx 2.4, so rows 2 and 3 are mixed
        // with blend 0.4; with VEL_TOWARD_GREEN the result is {0, 1, 0.32}.
        float fIdx = abs * maxIdx;
        int idx1 = (int) Math.floor(fIdx);
        int idx2 = (int) Math.ceil(fIdx);
        // Clamping keeps magnitudes above 1 inside the array. Both indices then land on the last
        // row, so the blend term adds nothing even though blend itself can exceed 1 (magnitude 1.5
        // gives fIdx 6, idx1 4, blend 2).
        idx1 = Math.max(0, Math.min(idx1, maxIdx));
        idx2 = Math.max(0, Math.min(idx2, maxIdx));
        float blend = fIdx - idx1;

        float r = colorArray[idx1][0] + blend * (colorArray[idx2][0] - colorArray[idx1][0]);
        float g = colorArray[idx1][1] + blend * (colorArray[idx2][1] - colorArray[idx1][1]);
        float b = colorArray[idx1][2] + blend * (colorArray[idx2][2] - colorArray[idx1][2]);
        // The 0.7 power raises magnitudes below 1, so alpha climbs quickly from 0.25: at magnitude
        // 0.6 the intensity is about 0.70 and alpha about 0.775, and at 1 alpha is exactly 1.
        float intensity = (float) Math.pow(abs, 0.7);
        return new float[]{r, g, b, 0.25f + 0.75f * intensity};
    }

    /**
     * Returns null below 5. Otherwise it returns a three-element RGB array with no alpha, unlike
     * the velocity colors.
     */
    public static float[] getReflectivityColor(int themeIdx, float dbz) {
        if (dbz < 5.0f) return null;

        // VANILLA-STYLE PRECIPITATION LOGIC: Analyze local ground biome
        try {
            Minecraft mc = Minecraft.getInstance();
            // Runs on every call. While the client world is raining and the biome at the player's
            // block is cold enough to snow, the caller's theme is replaced no matter what was
            // passed. Any exception thrown here is swallowed and the passed theme is kept.
            if (mc.level != null && mc.player != null && mc.level.isRaining()) {
                BlockPos pos = mc.player.blockPosition();
                if (mc.level.getBiome(pos).value().coldEnoughToSnow(pos)) {
                    // The 13 is a position in REFLECTIVITY_THEMES, so it depends on that array's
                    // order.
                    themeIdx = 13; // Force Theme 13 'Winter Storm' automatically if snowing under biome rules
                }
            }
        } catch (Exception ignored) {}

        // Out-of-range indices, negative ones included, fall back to theme 0.
        if (themeIdx < 0 || themeIdx >= REFLECTIVITY_THEMES.length) themeIdx = 0;
        RefTheme theme = REFLECTIVITY_THEMES[themeIdx];

        float minDbz = 5.0f;
        float maxDbz = 70.0f;
        int numColors = theme.colors.length;

        // STEPPED APPEARANCE LOGIC (Discrete NWS Bin Look)
        if (!theme.isSmooth) {
            // Each bin covers 5 units starting at 5. For example, dbz 37 gives (37-5)/5 = 6.4,
            // which truncates to bin 6; dbz 100 gives 19, which is clamped to the last row.
            int bin = (int) ((dbz - minDbz) / 5.0f);
            bin = Math.max(0, Math.min(numColors - 1, bin));
            // This is the palette's own row, not a new array, so callers must not modify it or
            // every later lookup of that theme changes.
            return theme.colors[bin];
        }

        // CONTINUOUS LINEAR INTERPOLATION LOGIC
        float pct = (dbz - minDbz) / (maxDbz - minDbz);
        // Values above 70 clamp to the last stop; values below 5 never reach this point.
        pct = Math.max(0.0f, Math.min(1.0f, pct));

        // Example: with fourteen rows, dbz 42.5 gives pct 37.5/65 ≈ 0.577 and fIdx 7.5, so rows 7
        // and 8 are mixed half and half. A whole-number fIdx makes both indices equal and returns
        // that row's color exactly.
        float fIdx = pct * (numColors - 1);
        int idx1 = (int) Math.floor(fIdx);
        int idx2 = (int) Math.ceil(fIdx);
        float blend = fIdx - idx1;

        float r = theme.colors[idx1][0] + blend * (theme.colors[idx2][0] - theme.colors[idx1][0]);
        float g = theme.colors[idx1][1] + blend * (theme.colors[idx2][1] - theme.colors[idx1][1]);
        float b = theme.colors[idx1][2] + blend * (theme.colors[idx2][2] - theme.colors[idx1][2]);
        // A new array on every call, so callers may modify it without affecting the palette.
        return new float[]{r, g, b};
    }

    /**
     * Takes a signed value whose magnitude from 0 to 1 spans the color range, negative for the
     * toward side. It returns RGBA with alpha from 0.25, reaching 1 at magnitude 1, or null when
     * the magnitude is under 0.05. Themes 0 to 2 interpolate palette rows; themes 3 to 11 compute
     * each channel directly.
     */
    public static float[] getVelocityColor(int themeIdx, float norm) {
        float abs = Math.abs(norm);
        if (abs < 0.05f) return null;
        if (themeIdx == 0) return getVelocityArrayColor(norm, VEL_TOWARD_GREEN, VEL_AWAY_RED);
        if (themeIdx == 1) return getVelocityArrayColor(norm, VEL_TOWARD_BLUE, VEL_AWAY_RED);
        if (themeIdx == 2) return getVelocityArrayColor(norm, VEL_TOWARD_CYAN, VEL_AWAY_MAGENTA);

        // Each formula theme sets only the channels its side names and leaves the rest at 0. For
        // example, theme 10 at norm 0.5 gives intensity 0.5^0.7 ≈ 0.616, red about 0.81 and alpha
        // about 0.71.
        float intensity = (float) Math.pow(abs, 0.7);
        float r = 0;
        float g = 0;
        float b = 0;

        // In each theme below, negative values take the first branch and positive values the
        // second.
        if (themeIdx == 3) {
            if (norm < 0) {
                g = 0.30f + 0.70f * intensity;
                b = 0.10f * intensity;
            } else {
                r = 0.40f + 0.60f * intensity;
                g = 0.10f * intensity;
            }
        } else if (themeIdx == 4) {
            if (norm < 0) {
                g = 0.40f + 0.60f * intensity;
                b = 0.50f + 0.50f * intensity;
            } else {
                r = 0.50f + 0.50f * intensity;
                g = 0.20f + 0.50f * intensity;
            }
        } else if (themeIdx == 5) {
            if (norm < 0) {
                g = 0.30f + 0.50f * intensity;
                b = 0.50f + 0.50f * intensity;
            } else {
                r = 0.60f + 0.40f * intensity;
                b = 0.40f + 0.50f * intensity;
            }
        } else if (themeIdx == 6) {
            if (norm < 0) {
                r = 0.30f * intensity;
                g = 0.10f * intensity;
                b = 0.50f + 0.50f * intensity;
            } else {
                r = 0.50f + 0.50f * intensity;
                g = 0.40f + 0.60f * intensity;
            }
        } else if (themeIdx == 7) {
            if (norm < 0) g = 0.50f + 0.50f * intensity;
            else {
                r = 0.50f + 0.50f * intensity;
                b = 0.50f + 0.50f * intensity;
            }
        } else if (themeIdx == 8) {
            if (norm < 0) {
                g = 0.50f + 0.50f * intensity;
                b = 0.50f + 0.50f * intensity;
            } else {
                r = 0.60f + 0.40f * intensity;
                g = 0.30f * intensity;
            }
        } else if (themeIdx == 9) {
            if (norm < 0) {
                r = 0.20f * intensity;
                g = 0.60f + 0.40f * intensity;
            } else {
                r = 0.40f + 0.40f * intensity;
                b = 0.60f + 0.40f * intensity;
            }
        } else if (themeIdx == 10) {
            if (norm < 0) b = 0.30f + 0.70f * intensity;
            else r = 0.50f + 0.50f * intensity;
        } else if (themeIdx == 11) {
            if (norm < 0) {
                r = 0.40f * intensity;
                b = 0.50f + 0.50f * intensity;
            } else {
                r = 0.60f + 0.40f * intensity;
                g = 0.50f + 0.50f * intensity;
            }
        }
        // An index outside 0 to 11 matches no branch, so the result is black with the
        // magnitude-based alpha.
        return new float[]{r, g, b, 0.25f + 0.75f * intensity};
    }
}
