// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
  public ServerLevel level;
  public final ServerGamePacketListenerImpl connection, f_8906_;
  public ServerPlayer(UUID id, ServerLevel level, Connection connection) {
    super(id);
    this.level = level;
    this.connection = f_8906_ = new ServerGamePacketListenerImpl(this, connection);
  }
  public ServerLevel level() { return level; }
  /**
   * Fixed at 12 here; the game returns the view distance the client reported.
   */
  public int requestedViewDistance() { return 12; }
}
