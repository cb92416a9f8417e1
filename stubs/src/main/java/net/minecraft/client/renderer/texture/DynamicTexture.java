/* Stand-in for Minecraft 1.21.1's DynamicTexture: pixels the mod writes, and the image upload() makes of them. */
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.awt.image.BufferedImage;

public class DynamicTexture {
    private final NativeImage pixels;
    private final BufferedImage uploaded;

    public DynamicTexture(int width, int height, boolean useCalloc) {
        this.pixels = new NativeImage(width, height, useCalloc);
        this.uploaded = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public NativeImage getPixels() {
        return pixels;
    }

    /* NativeImage holds ABGR; the image is ARGB. */
    public void upload() {
        for (int x = 0; x < uploaded.getWidth(); x++) {
            for (int y = 0; y < uploaded.getHeight(); y++) {
                int abgr = pixels.getPixelRGBA(x, y);
                uploaded.setRGB(x, y, abgr & 0xFF00FF00 | (abgr & 0xFF) << 16 | (abgr >> 16) & 0xFF);
            }
        }
    }

    public BufferedImage image() {
        return uploaded;
    }
}
