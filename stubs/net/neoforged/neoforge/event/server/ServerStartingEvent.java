// Stand-in for NeoForge's ServerStartingEvent (net.neoforged.neoforge.event.server): the server is starting.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStartingEvent extends Event {}
