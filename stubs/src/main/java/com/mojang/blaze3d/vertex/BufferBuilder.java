/* Stand-in for Minecraft 1.21.1's BufferBuilder: collects coloured vertices, placed through the given matrix. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {
    private final VertexFormat.Mode mode;
    private final List<float[]> vertices = new ArrayList<>();

    BufferBuilder(VertexFormat.Mode mode) {
        this.mode = mode;
    }

    public BufferBuilder addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f at = pose.transformPosition(x, y, z, new Vector3f());
        // The transformed z is dropped here; the game's builder keeps it.
        vertices.add(new float[]{at.x, at.y, 1F, 1F, 1F, 1F});
        return this;
    }

    public BufferBuilder setColor(float red, float green, float blue, float alpha) {
        float[] vertex = vertices.get(vertices.size() - 1);
        vertex[2] = red;
        vertex[3] = green;
        vertex[4] = blue;
        vertex[5] = alpha;
        return this;
    }

    /* Null when no vertex was added. */
    public MeshData build() {
        return vertices.isEmpty() ? null : new MeshData(mode, vertices);
    }

    public MeshData buildOrThrow() {
        MeshData mesh = build();
        if (mesh == null) throw new IllegalStateException("BufferBuilder was empty");
        return mesh;
    }
}
