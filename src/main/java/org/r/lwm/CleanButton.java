package org.r.lwm;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/* A flat button in the panels' look: a dark translucent box, lighter under the mouse, with its label centred in white. */
class CleanButton extends Button {
    public CleanButton(int x, int y, int width, int height, Component label, Runnable onPress) {
        super(x, y, width, height, label, button -> onPress.run(), DEFAULT_NARRATION);
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.fill(getX(), getY(), getX() + width, getY() + height, isHovered() ? 0xAA505050 : 0xAA000000);
        guiGraphics.drawCenteredString(Minecraft.getInstance().font, getMessage().getString(), getX() + width / 2, getY() + (height - 8) / 2, 0xFFFFFF);
    }
}
