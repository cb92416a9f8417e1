/*
 * Stand-in for Minecraft 1.21.1's BufferUploader: draws a mesh onto the client's window with
 * Java2D. Quads and triangles are filled in the mean colour of their vertices, lines are stroked.
 */
package com.mojang.blaze3d.vertex;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.util.List;
import net.minecraft.client.Minecraft;

public class BufferUploader {
    public static void drawWithShader(MeshData mesh) {
        Graphics2D graphics = Minecraft.getInstance().window.createGraphics();
        List<float[]> v = mesh.vertices();
        int size = switch (mesh.mode()) {
            case QUADS -> 4;
            case TRIANGLES -> 3;
            default -> 2;
        };
        int stride = mesh.mode() == VertexFormat.Mode.LINE_STRIP ? 1 : size;
        for (int first = 0; first + size <= v.size(); first += stride) {
            float[] mean = new float[4];
            Path2D.Float shape = new Path2D.Float();
            for (int i = 0; i < size; i++) {
                float[] vertex = v.get(first + i);
                if (i == 0) shape.moveTo(vertex[0], vertex[1]);
                else shape.lineTo(vertex[0], vertex[1]);
                for (int c = 0; c < 4; c++) mean[c] += Math.max(0F, Math.min(1F, vertex[c + 2])) / size;
            }
            graphics.setColor(new Color(mean[0], mean[1], mean[2], mean[3]));
            if (size == 2) graphics.draw(shape);
            else graphics.fill(shape);
        }
        graphics.dispose();
    }
}
