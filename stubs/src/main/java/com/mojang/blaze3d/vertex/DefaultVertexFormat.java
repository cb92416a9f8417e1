/* Stand-in for Minecraft 1.21.1's DefaultVertexFormat: vertices of a position and a colour. */
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat POSITION_COLOR = new VertexFormat();
}
