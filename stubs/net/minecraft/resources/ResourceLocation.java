// Stand-in for Minecraft 1.20's ResourceLocation (Forge side): a namespace:path id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
