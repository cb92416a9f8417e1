/* Stand-in for Minecraft 1.21.1's Biome: its temperature, and whether rain falls as snow. */
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
    private final float temperature;

    public Biome(float temperature) {
        this.temperature = temperature;
    }

    public boolean coldEnoughToSnow(BlockPos pos) {
        return temperature < 0.15F;
    }
}
