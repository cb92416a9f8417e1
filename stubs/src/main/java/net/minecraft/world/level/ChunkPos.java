/* Stand-in for Minecraft 1.21.1's ChunkPos: a chunk's coordinates packed into one long. */
package net.minecraft.world.level;

public class ChunkPos {
    public static long asLong(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }
}
