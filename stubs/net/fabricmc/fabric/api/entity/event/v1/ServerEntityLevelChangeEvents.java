// Stand-in for Fabric API.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.*;

public final class ServerEntityLevelChangeEvents {
  public static final Event<AfterPlayerChange> AFTER_PLAYER_CHANGE_LEVEL = new Event<>(all -> (p, from, to) -> all.forEach(l -> l.afterChangeLevel(p, from, to)));
  public interface AfterPlayerChange {
    void afterChangeLevel(ServerPlayer player, ServerLevel origin, ServerLevel destination);
  }
}
