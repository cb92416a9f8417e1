/* Stand-in for Minecraft 1.21.1's VertexFormat and its drawing modes. */
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        DEBUG_LINES,
        LINE_STRIP,
        TRIANGLES,
        QUADS
    }
}
