/* Stand-in for Minecraft 1.21.1's BlockPos: a block's position. */
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

/**
 * A record here, while the game's BlockPos is a class extending Vec3i.
 */
public record BlockPos(int x, int y, int z) {
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos below() {
        return new BlockPos(x, y - 1, z);
    }

    public Vec3 getCenter() {
        return new Vec3(x + 0.5, y + 0.5, z + 0.5);
    }
}
