/* Stand-in for Minecraft 1.21.1's Util: the millisecond clock. */
package net.minecraft;

public class Util {
    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}
