// Stand-in for NeoForge's IPayloadContext (net.neoforged.neoforge.network.handling): where a payload came in.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The sending ServerPlayer on the server, the local player on the client. */
    Player player();
}
