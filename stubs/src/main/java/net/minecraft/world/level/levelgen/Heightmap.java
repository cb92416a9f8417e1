/* Stand-in for Minecraft 1.21.1's Heightmap: the kind of column top asked for. */
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING
    }
}
