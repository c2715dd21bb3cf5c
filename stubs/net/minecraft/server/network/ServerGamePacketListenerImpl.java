// Stand-in for Minecraft.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public class ServerGamePacketListenerImpl {
  public final ServerPlayer player;
  public final Connection f_9742_;
  public ServerGamePacketListenerImpl(ServerPlayer player, Connection connection) {
    this.player = player;
    f_9742_ = connection;
    connection.listener = this;
  }
  public boolean hasChannel(CustomPacketPayload.Type<?> type) { return f_9742_.peer.modded && PacketDistributor.has(type); }
}
