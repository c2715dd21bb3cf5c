/*
 * Points Forge's config directory at the host and constructs every @Mod class found among the
 * mod's compiled classes. Each game hook then posts freshly built events on Forge's main event
 * bus. Tick hooks post a START and an END event back to back. The sky hook posts a render-stage
 * event for every stage, so listeners that filter by stage see each one per frame.
 */
package dev.torlerio.example;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.*;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.*;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

/** Forge's part: the @Mod class constructed on a client, events on Forge's bus, the 1.20.1 GUI. */
public final class ForgeHost implements Host.Loader {
  public void load(Host host) {
    // Set before the @Mod classes are constructed, so configs they register resolve against the
    // host folder.
    FMLPaths.CONFIGDIR.path = host.configDir;
    try {
      // Construction goes through FabricHost.create, so each @Mod class needs a public no-arg
      // constructor; failures are wrapped in IllegalStateException.
      for (Class<?> type : Host.modClasses(Mod.class)) FabricHost.create(type.getName());
    } catch (Exception e) { throw new IllegalStateException(e); }
  }

  /**
   * Events are posted one after another in argument order.
   */
  private static void post(Event... events) { for (Event event : events) EVENT_BUS.post(event); }

  public void serverStarting(MinecraftServer server) { post(new ServerStartingEvent()); }

  public void serverTick(MinecraftServer server) {
    // START is posted before END each tick, matching the two-phase tick events.
    post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server), new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
  }

  public void serverStopping(MinecraftServer server) { post(new ServerStoppingEvent()); }

  public void playerLeft(ServerPlayer player) { post(new PlayerEvent.PlayerLoggedOutEvent(player)); }

  /**
   * Only the player is passed on; the origin and target levels are not part of this event.
   */
  public void changedDimension(ServerPlayer player, ServerLevel from, ServerLevel to) { post(new PlayerEvent.PlayerChangedDimensionEvent(player)); }

  public void clientTick(Minecraft client) { post(new TickEvent.ClientTickEvent(TickEvent.Phase.START), new TickEvent.ClientTickEvent(TickEvent.Phase.END)); }

  public void afterSky(Minecraft client) {
    // One event per stage in declaration order, each with a new PoseStack, so no transform carries
    // over between stages.
    for (var stage : RenderLevelStageEvent.Stage.values()) post(new RenderLevelStageEvent(stage, new PoseStack()));
  }

  public void disconnected(Minecraft client) { post(new ClientPlayerNetworkEvent.LoggingOut()); }

  public Screen settingsScreen(Minecraft client, Screen parent) {
    // The config screen factory is whatever the mod registered on ModLoadingContext while loading;
    // it receives the client and the parent screen.
    return ModLoadingContext.get().getExtension(ConfigScreenHandler.ConfigScreenFactory.class).screenFunction().apply(client, parent);
  }
}
