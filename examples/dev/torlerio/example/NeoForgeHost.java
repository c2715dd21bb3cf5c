/*
 * Builds one mod bus and one mod container, shared by every @Mod class the mod ships. Each
 * constructor gets them by parameter type. Payload handlers are then registered on the mod bus,
 * after every constructor has added its listeners. Game hooks post new events on NeoForge's main
 * bus, and the settings screen comes from the factory the mod registered on the container.
 */
package dev.torlerio.example;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.*;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import org.joml.Matrix4f;

import static net.neoforged.neoforge.common.NeoForge.EVENT_BUS;

/** NeoForge's part: the @Mod classes built with the mod bus and container, events on real buses. */
public final class NeoForgeHost implements Host.Loader {
  public final IEventBus modBus = BusBuilder.builder().build();
  /**
   * The same container goes to every constructor and later supplies the config screen factory.
   */
  public final ModContainer container = new ModContainer("torlerio");

  public void load(Host host) {
    try {
      for (Class<?> type : Host.modClasses(Mod.class)) { // on a client: both, the common one and the CLIENT one
        // Takes the first public constructor reported, so each @Mod class should declare exactly
        // one.
        var constructor = type.getConstructors()[0];
        // Parameters of type IEventBus get modBus and all others get the container: (IEventBus,
        // ModContainer) becomes (modBus, container).
        constructor.newInstance(Arrays.stream(constructor.getParameterTypes()).map(p -> p == IEventBus.class ? modBus : container).toArray());
      }
    } catch (Exception e) { throw new IllegalStateException(e); }
    // Posted after all constructors so each listener they registered receives it.
    modBus.post(new RegisterPayloadHandlersEvent());
  }

  private static void post(Event event) { EVENT_BUS.post(event); }

  public void serverStarting(MinecraftServer server) { post(new ServerStartingEvent()); }

  /**
   * Only the Post phase is posted each tick.
   */
  public void serverTick(MinecraftServer server) { post(new ServerTickEvent.Post(server)); }

  public void serverStopping(MinecraftServer server) { post(new ServerStoppingEvent()); }

  public void playerLeft(ServerPlayer player) { post(new PlayerEvent.PlayerLoggedOutEvent(player)); }

  /**
   * Only the player is passed on; the origin and target levels are not part of this event.
   */
  public void changedDimension(ServerPlayer player, ServerLevel from, ServerLevel to) { post(new PlayerEvent.PlayerChangedDimensionEvent(player)); }

  public void clientTick(Minecraft client) { post(new ClientTickEvent.Post()); }

  public void afterSky(Minecraft client) {
    // One event per stage in declaration order, each with a new identity matrix.
    for (var stage : RenderLevelStageEvent.Stage.values()) post(new RenderLevelStageEvent(stage, new Matrix4f()));
  }

  public void disconnected(Minecraft client) { post(new ClientPlayerNetworkEvent.LoggingOut()); }

  public Screen settingsScreen(Minecraft client, Screen parent) {
    // Throws if no config screen factory was registered on the container.
    return container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, parent);
  }
}
