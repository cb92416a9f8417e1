/* Stand-in for Minecraft 1.21.1's NativeImage: pixels kept as ABGR ints, as the game keeps them. */
package com.mojang.blaze3d.platform;

public class NativeImage {
    private final int width;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    public void setPixelRGBA(int x, int y, int abgr) {
        pixels[x + y * width] = abgr;
    }

    public int getPixelRGBA(int x, int y) {
        return pixels[x + y * width];
    }
}
