// Stand-in for Forge's event bus Event (net.minecraftforge.eventbus.api): base class of every Forge event.
package net.minecraftforge.eventbus.api;

public class Event {}
