// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class RegistryAccess {
  private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();
  public <T> RegistryAccess with(ResourceKey<Registry<T>> key, Registry<T> registry) { registries.put(key, registry); return this; }
  /**
   * Gives null for an unregistered key, while Minecraft's lookupOrThrow throws.
   */
  @SuppressWarnings("unchecked")
  public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key) { return (Registry<T>) registries.get(key); }
  public static class Registry<T> {
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new HashMap<>();
    @SafeVarargs
    public final void register(ResourceKey<T> key, T value, TagKey<T>... tags) { entries.put(key, new Holder.Reference<>(key, value, Set.of(tags))); }
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return Optional.ofNullable(entries.get(key)); }
    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) { return get(key).orElseThrow(); }
  }
}
