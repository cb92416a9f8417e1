/* Stand-in for Minecraft 1.21.1's ResourceKey: the id of a registry or of a dimension. */
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
