/* Stand-in for Minecraft 1.21.1's GameRenderer: shaders are not modelled, so there is none to give. */
package net.minecraft.client.renderer;

public class GameRenderer {
    public static Object getPositionColorShader() {
        return null;
    }
}
