// Stand-in for Minecraft 1.20.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {}
