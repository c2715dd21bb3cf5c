// Stand-in for NeoForge.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public interface ClientPlayerNetworkEvent {
  class LoggingOut extends Event {}
}
