/*
 * Stand-in for the Minecraft 1.21.1 client: one instance with a level, a local player, a font, the
 * open screen and a window of a fixed GUI size, kept as an image. tick() and render() play the
 * game loop's part for the host.
 */
package net.minecraft.client;

import java.awt.image.BufferedImage;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class Minecraft {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final Minecraft INSTANCE = new Minecraft();

    public Level level;
    public Player player;
    public Screen screen;
    public final Font font = new Font();
    public final BufferedImage window = new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB);
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    /* Opens the screen at the window's size; null closes the open one. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.getWidth(), window.getHeight());
    }

    /* One client tick: the open screen ticks, then the level, unless the screen pauses the game. */
    public void tick() {
        if (screen != null) screen.tick();
        if (level != null && (screen == null || !screen.isPauseScreen())) NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
    }

    /* Draws the open screen onto the window, the mouse being at (mouseX, mouseY). */
    public void render(int mouseX, int mouseY) {
        if (screen != null) screen.render(new GuiGraphics(window), mouseX, mouseY, 0F);
    }
}
