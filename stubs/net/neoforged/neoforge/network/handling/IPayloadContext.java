// Stand-in for NeoForge.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/**
 * Gives handlers only the payload's player, unlike NeoForge's much fuller context interface.
 */
public interface IPayloadContext {
  Player player();
}
