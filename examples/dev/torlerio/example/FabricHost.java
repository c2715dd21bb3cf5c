/*
 * Reads fabric.mod.json from the classpath root and runs its main entrypoints, then its client
 * ones, keeping the first modmenu entrypoint for the settings screen. Each client mixin listed in
 * the mixin configs is scanned for @Inject handlers aimed at "render" at TAIL. Those handlers are
 * collected in load and invoked after each sky render. The other hooks fire the matching Fabric
 * API event invokers, so load must run before any of them.
 */
package dev.torlerio.example;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.*;

import com.google.gson.*;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Fabric's part: fabric.mod.json's entrypoints and mixins (woven at the tail of SkyRenderer.render), Fabric API events. */
public final class FabricHost implements Host.Loader {
  /**
   * Filled by weave during load, in mixin-config order, and invoked in that order by afterSky.
   */
  private final List<Method> skyHandlers = new ArrayList<>();
  private ModMenuApi modMenu;

  @Override
  public void load(Host host) {
    // Set before any initializer runs, so configs opened during onInitialize land in the host's
    // folder.
    FabricLoader.getInstance().configDir = host.configDir;
    JsonObject mod = json("fabric.mod.json"), entrypoints = mod.getAsJsonObject("entrypoints");
    // Every main initializer runs before any client initializer, as the array order in each list
    // is kept.
    entrypoints.getAsJsonArray("main").forEach(e -> ((ModInitializer) create(e.getAsString())).onInitialize());
    entrypoints.getAsJsonArray("client").forEach(e -> ((ClientModInitializer) create(e.getAsString())).onInitializeClient());
    // Only the first modmenu entrypoint is used; load throws if the list is missing or empty.
    modMenu = (ModMenuApi) create(entrypoints.getAsJsonArray("modmenu").get(0).getAsString());
    for (var file : mod.getAsJsonArray("mixins")) {
      JsonObject config = json(file.getAsString());
      // Only the "client" list is woven; each entry is a simple class name joined to the config's
      // package.
      for (var name : config.getAsJsonArray("client")) weave(config.get("package").getAsString() + "." + name.getAsString());
    }
  }

  private void weave(String mixin) {
    // The mixin class is instantiated through its no-arg constructor just to reach its declared
    // methods.
    for (Method m : create(mixin).getClass().getDeclaredMethods()) {
      Inject inject = m.getAnnotation(Inject.class);
      // Only the first @At of each handler is checked, and "render" must appear exactly among its
      // target methods.
      if (inject != null && List.of(inject.method()).contains("render") && inject.at()[0].value().equals("TAIL")) {
        // Handler methods may be private, so access is opened once here rather than on each call.
        m.setAccessible(true);
        skyHandlers.add(m);
      }
    }
  }

  static JsonObject json(String resource) {
    // The resource is looked up from the classpath root, so the name must be a root-level path.
    return JsonParser.parseReader(new InputStreamReader(FabricHost.class.getResourceAsStream("/" + resource))).getAsJsonObject();
  }

  static Object create(String className) {
    try {
      // Needs a public no-arg constructor; any reflective failure is rethrown with the class name
      // as its message.
      return Class.forName(className).getConstructor().newInstance();
    } catch (ReflectiveOperationException e) { throw new IllegalStateException(className, e); }
  }

  public void serverStarting(MinecraftServer server) { ServerLifecycleEvents.SERVER_STARTING.invoker().on(server); }

  public void serverTick(MinecraftServer server) { ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server); }

  public void serverStopping(MinecraftServer server) { ServerLifecycleEvents.SERVER_STOPPING.invoker().on(server); }

  /**
   * The disconnect event gets null for the server argument.
   */
  public void playerLeft(ServerPlayer player) { ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, null); }

  public void changedDimension(ServerPlayer player, ServerLevel from, ServerLevel to) {
    ServerEntityLevelChangeEvents.AFTER_PLAYER_CHANGE_LEVEL.invoker().afterChangeLevel(player, from, to);
  }

  public void clientTick(Minecraft client) { ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client); }

  public void afterSky(Minecraft client) {
    for (Method handler : skyHandlers) {
      try {
        // Each call gets a fresh instance of the mixin class, a new SkyRenderState and a
        // non-cancellable CallbackInfo, with null as the first argument. Each handler must
        // therefore take exactly three parameters.
        handler.invoke(create(handler.getDeclaringClass().getName()), null, new SkyRenderState(), new CallbackInfo("render", false));
      } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }
  }

  public void disconnected(Minecraft client) { ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client); }

  /**
   * Uses the modmenu entrypoint stored by load, so load must have run first.
   */
  public Screen settingsScreen(Minecraft client, Screen parent) { return modMenu.getModConfigScreenFactory().create(parent); }
}
