/* Stand-in for Minecraft 1.21.1's MeshData: built vertices, each {x, y, r, g, b, a} in window space. */
package com.mojang.blaze3d.vertex;

import java.util.List;

public record MeshData(VertexFormat.Mode mode, List<float[]> vertices) {
}
