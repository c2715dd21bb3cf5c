// Stand-in for Minecraft.
package net.minecraft.client.renderer.texture;

import java.util.*;

import net.minecraft.resources.Identifier;

public class TextureManager {
  public final Map<Identifier, Object> textures = new LinkedHashMap<>();
  public void register(Identifier id, DynamicTexture texture) { textures.put(id, texture); }
  public void release(Identifier id) { ((DynamicTexture) textures.remove(id)).close(); }
}
