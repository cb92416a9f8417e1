/*
 * Lets the player cycle the reflectivity and velocity color themes, which are held as static
 * indices on TornadoTrackerScreen, and go back to the screen this one was opened from. Each theme
 * button advances its index and then rebuilds every widget, so the button labels show the new
 * theme name. The name getters reduce the stored index modulo the table length before reading it.
 * render draws the background, then the headings, then the widgets.
 */
package org.r.lwm;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

class RadarSettingsScreen extends Screen {  private final Screen parent;  
    public RadarSettingsScreen(Screen parent) {  
        super(Component.literal("Radar Settings"));  
        this.parent = parent;  
    }  
      
    @Override  
    protected void init() {  
        super.init();  
        // Buttons are 250 wide, so subtracting half of that centers them; a width of 400 gives
        // startX 75.
        int startX = this.width / 2 - 125;  
        int startY = 60;  
          
        this.addRenderableWidget(new CleanButton(startX, startY, 250, 20, Component.literal("Reflectivity Theme: " + getReflectivityThemeName()), () -> {  
            // The index wraps to 0 after the last theme; with 3 themes, index 2 becomes 0.
            TornadoTrackerScreen.reflectivityTheme = (TornadoTrackerScreen.reflectivityTheme + 1) % ColorTable.REFLECTIVITY_THEMES.length;  
            // Labels are fixed when a button is built, so clearing and re-running init is what
            // shows the new name; without clearWidgets the old buttons would stay beside the new
            // ones.
            this.clearWidgets(); this.init();  
        }));  
          
        this.addRenderableWidget(new CleanButton(startX, startY + 30, 250, 20, Component.literal("Velocity Theme: " + getVelocityThemeName()), () -> {  
            TornadoTrackerScreen.velocityTheme = (TornadoTrackerScreen.velocityTheme + 1) % ColorTable.VELOCITY_THEME_NAMES.length;  
            this.clearWidgets(); this.init();  
        }));  
          
        // Sits 40 pixels above the bottom edge, so it follows the screen height.
        this.addRenderableWidget(new CleanButton(startX, this.height - 40, 250, 20, Component.literal("Back to Radar"), () -> Minecraft.getInstance().setScreen(parent)));  
    }  
      
    private String getReflectivityThemeName() {  
        // A stored index past the end wraps back in; 5 with 3 themes reads entry 2.
        int safeIndex = TornadoTrackerScreen.reflectivityTheme % ColorTable.REFLECTIVITY_THEMES.length;  
        return ColorTable.REFLECTIVITY_THEMES[safeIndex].name;  
    }  
      
    private String getVelocityThemeName() {  
        int safeIndex = TornadoTrackerScreen.velocityTheme % ColorTable.VELOCITY_THEME_NAMES.length;  
        return ColorTable.VELOCITY_THEME_NAMES[safeIndex];  
    }  
      
    @Override  
    public void render(GuiGraphics g, int mouseX, int mouseY, float pt) {  
        this.renderBackground(g, mouseX, mouseY, pt);  
        g.drawCenteredString(this.font, "§eRadar Color Configuration", this.width / 2, 20, 0xFFFFFF);  
        g.drawCenteredString(this.font, "Choose between Smooth Linear gradients or Classic Discrete steps.", this.width / 2, 40, 0xAAAAAA);  
        // Called last so the widgets draw over the background and headings.
        super.render(g, mouseX, mouseY, pt);  
    }  
}
