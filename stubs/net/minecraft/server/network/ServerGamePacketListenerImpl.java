// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server end of a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    public final Connection f_9742_;

    public ServerGamePacketListenerImpl(ServerPlayer player, Connection connection) {
        this.player = player;
        this.f_9742_ = connection;
        connection.listener = this;
    }

    /** NeoForge's addition: the client registered that payload channel. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return f_9742_.peer != null && f_9742_.peer.modded && PayloadRegistrar.has(type);
    }
}
