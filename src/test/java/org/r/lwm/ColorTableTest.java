/*
 * Checks ColorTable's lookups against fixed colours. Reflectivity gets a colour per band, or a
 * blend in some themes. Theme numbers out of range fall back to theme 0, and rain in a cold biome
 * gives a winter palette. Velocity colours gain alpha with speed.
 */
package org.r.lwm;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.level.biome.Biome;
import org.junit.jupiter.api.Test;

class ColorTableTest extends GameTestBase {
    /**
     * Tolerance for the blended and power-law colours, which are computed in float.
     */
    private static final float EPSILON = 1e-5F;

    @Test
    void reflectivityIsNoneUnderFiveThenBinnedOrBlended() {
        assertNull(ColorTable.getReflectivityColor(0, 4.99F));
        assertArrayEquals(new float[]{0.6F, 0.9F, 1F}, ColorTable.getReflectivityColor(0, 5F));
        assertArrayEquals(new float[]{1F, 1F, 0F}, ColorTable.getReflectivityColor(0, 37F));
        assertArrayEquals(new float[]{1F, 1F, 1F}, ColorTable.getReflectivityColor(0, 100F));
        // Theme 4 blends between bands instead of binning, so 42.5 gives a mixed orange rather
        // than a band's exact colour.
        assertArrayEquals(new float[]{0.95F, 0.65F, 0F}, ColorTable.getReflectivityColor(4, 42.5F), EPSILON);
        assertArrayEquals(new float[]{1F, 1F, 1F}, ColorTable.getReflectivityColor(4, 90F), EPSILON);
    }

    @Test
    void aThemeOutOfRangeFallsBackToTheFirst() {
        // Themes 18 and -1 both give theme 0's colour, which fits the 18 themes the settings test
        // cycles through.
        assertArrayEquals(ColorTable.getReflectivityColor(0, 37F), ColorTable.getReflectivityColor(18, 37F));
        assertArrayEquals(ColorTable.getReflectivityColor(0, 37F), ColorTable.getReflectivityColor(-1, 37F));
    }

    @Test
    void rainWhereItIsColdEnoughToSnowTurnsToWinterStorm() {
        // Rain alone in the default biome keeps the usual yellow. Only once the biome is Biome(0F)
        // does 42.5 turn purple, and stopping the rain restores it.
        mc.level.setRainLevel(1F);
        assertArrayEquals(new float[]{1F, 1F, 0F}, ColorTable.getReflectivityColor(0, 37F));
        mc.level.setBiome(new Biome(0F));
        assertArrayEquals(new float[]{0.5F, 0F, 0.8F}, ColorTable.getReflectivityColor(0, 42.5F), EPSILON);
        mc.level.setRainLevel(0F);
        assertArrayEquals(new float[]{1F, 1F, 0F}, ColorTable.getReflectivityColor(0, 37F));
    }

    @Test
    void velocityBlendsPalettesOrFollowsFormulasWithGrowingAlpha() {
        assertNull(ColorTable.getVelocityColor(0, 0.049F));
        // 0.6^0.7 ≈ 0.699, so alpha ≈ 0.25 + 0.75 × 0.699 ≈ 0.775.
        float alpha = 0.25F + 0.75F * (float) Math.pow(0.6, 0.7);
        assertArrayEquals(new float[]{0F, 1F, 0.32F, alpha}, ColorTable.getVelocityColor(0, -0.6F), EPSILON);
        assertArrayEquals(new float[]{1F, 1F, 1F, 1F}, ColorTable.getVelocityColor(2, 1F), EPSILON);
        float intensity = (float) Math.pow(0.5, 0.7);
        // 0.5^0.7 ≈ 0.616, so red ≈ 0.808 and alpha ≈ 0.712.
        assertArrayEquals(new float[]{0.5F + 0.5F * intensity, 0F, 0F, 0.25F + 0.75F * intensity}, ColorTable.getVelocityColor(10, 0.5F), EPSILON);
        assertArrayEquals(new float[]{0F, 0F, 1F, 1F}, ColorTable.getVelocityColor(10, -1F), EPSILON);
        // 0.05^0.7 ≈ 0.123 gives alpha ≈ 0.342, the faintest colour, just above the 0.049 that
        // returns null.
        assertEquals(0.25F + 0.75F * (float) Math.pow(0.05, 0.7), ColorTable.getVelocityColor(11, 0.05F)[3], EPSILON);
    }
}
