// Stand-in for Forge.
package net.minecraftforge.network;

import java.util.function.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
  /**
   * Accepts every version here; Forge accepts only the given version or a missing channel.
   */
  public static Predicate<String> acceptMissingOr(String version) { return v -> true; }
  public static class ChannelBuilder {
    public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(); }
    public ChannelBuilder networkProtocolVersion(Supplier<String> version) { return this; }
    public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) { return this; }
    public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) { return this; }
    public SimpleChannel simpleChannel() { return new SimpleChannel(); }
  }
}
