/* Stand-in for Minecraft 1.21.1's RenderSystem: Java2D always blends and runs no shader, so both calls do nothing. */
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public class RenderSystem {
    public static void enableBlend() {
    }

    public static void setShader(Supplier<?> shader) {
    }
}
