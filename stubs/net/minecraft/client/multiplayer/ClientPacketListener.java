// Stand-in for Minecraft's ClientPacketListener: the client end of the connection to a server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketListener {
    public final Connection connection;

    public ClientPacketListener(Connection connection) {
        this.connection = connection;
        connection.listener = this;
    }

    public Connection m_104910_() {
        return connection;
    }

    /** NeoForge's addition: the server registered that payload channel. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return connection.peer != null && connection.peer.modded && PayloadRegistrar.has(type);
    }
}
