// Stand-in for Forge.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor {
  public static final PacketDistributor PLAYER = new PacketDistributor();
  /**
   * Returns the raw connection here, where Forge returns a PacketTarget.
   */
  public Connection with(Supplier<ServerPlayer> player) { return player.get().f_8906_.f_9742_; }
}
