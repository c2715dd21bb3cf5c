// Stand-in for Minecraft.
package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;

public class ClientPacketListener {
  public final Connection connection;
  public ClientPacketListener(Connection connection) { this.connection = connection; connection.listener = this; }
  public Connection m_104910_() { return connection; }
  public boolean hasChannel(CustomPacketPayload.Type<?> type) { return connection.peer.modded && PacketDistributor.has(type); }
}
