/*
 * Stand-in for Minecraft 1.21.1's GuiGraphics: draws fills, text (with its § colour codes) and
 * textures onto an image with Java2D, through the pose's matrix.
 */
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

public class GuiGraphics {
    private static final int[] FORMAT_COLORS = {
            0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    private final Graphics2D graphics;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage target) {
        this.graphics = target.createGraphics();
    }

    public PoseStack pose() {
        return pose;
    }

    private Graphics2D posed() {
        Matrix4f m = pose.last().pose();
        graphics.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        return graphics;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        posed().setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /* A colour with no alpha is drawn opaque, as the game does. */
    public void drawString(Font font, String text, int x, int y, int color) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        posed().setFont(font.awtFont);
        int current = color;
        // No drop shadow is drawn, unlike the game's drawString; a non-colour § code such as bold
        // goes back to the given colour, where the game keeps the colour and applies the style.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '§' && i + 1 < text.length()) {
                int code = "0123456789abcdef".indexOf(Character.toLowerCase(text.charAt(++i)));
                current = code < 0 ? color : color & 0xFF000000 | FORMAT_COLORS[code];
                continue;
            }
            String glyph = String.valueOf(text.charAt(i));
            graphics.setColor(new Color(current, true));
            graphics.drawString(glyph, x, y + 8);
            x += font.width(glyph);
        }
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void blit(ResourceLocation texture, int x, int y, int uOffset, int vOffset, int width, int height) {
        BufferedImage image = Minecraft.getInstance().getTextureManager().getTexture(texture).image();
        // u and v are pixels of the actual image; the game reads them against an assumed
        // 256-square texture.
        posed().drawImage(image.getSubimage(uOffset, vOffset, width, height), x, y, null);
    }
}
