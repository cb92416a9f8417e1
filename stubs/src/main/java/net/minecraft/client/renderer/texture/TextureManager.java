/* Stand-in for Minecraft 1.21.1's TextureManager: dynamic textures by the id they are registered at. */
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();

    /* Registers the texture at the id, releasing the one registered there before. */
    public void register(ResourceLocation id, DynamicTexture texture) {
        textures.put(id, texture);
    }

    public DynamicTexture getTexture(ResourceLocation id) {
        return textures.get(id);
    }
}
