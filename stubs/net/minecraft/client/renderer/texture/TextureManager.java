// Stand-in for Minecraft's TextureManager (net.minecraft.client.renderer.texture): textures by id.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class TextureManager {
    /** What is registered, in registration order (host-facing). */
    public final Map<Identifier, AbstractTexture> textures = new LinkedHashMap<>();

    public void register(Identifier id, AbstractTexture texture) {
        var old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    public void release(Identifier id) {
        var texture = textures.remove(id);
        if (texture != null) texture.close();
    }
}
