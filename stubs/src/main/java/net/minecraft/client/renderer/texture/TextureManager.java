/* Stand-in for Minecraft 1.21.1's TextureManager: dynamic textures by the id it gives them. */
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();

    public ResourceLocation register(String name, DynamicTexture texture) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace("dynamic/" + name + "_" + (textures.size() + 1));
        textures.put(id, texture);
        return id;
    }

    public DynamicTexture getTexture(ResourceLocation id) {
        return textures.get(id);
    }
}
