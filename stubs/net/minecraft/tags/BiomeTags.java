// Stand-in for Minecraft.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
  public static final TagKey<Biome> IS_OCEAN = tag("is_ocean"), IS_DEEP_OCEAN = tag("is_deep_ocean"), IS_RIVER = tag("is_river"),
      IS_BADLANDS = tag("is_badlands");
  private static TagKey<Biome> tag(String name) { return TagKey.create(Registries.BIOME, Identifier.parse(name)); }
}
