package dev.torlerio.example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Fabric's part: entrypoints from fabric.mod.json, the mixin woven at the tail of SkyRenderer.render, Fabric API events. */
public final class FabricHost implements Host.Loader {
    private final List<Object[]> skyHandlers = new ArrayList<>(); // {mixin instance, handler}
    private ModMenuApi modMenu;

    @Override
    public void load(Host host) {
        FabricLoader.getInstance().configDir = host.configDir;
        JsonObject mod = json("fabric.mod.json");
        var entrypoints = mod.getAsJsonObject("entrypoints");
        for (var e : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(e.getAsString())).onInitialize();
        for (var e : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(e.getAsString())).onInitializeClient();
        modMenu = (ModMenuApi) create(entrypoints.getAsJsonArray("modmenu").get(0).getAsString());
        for (var config : mod.getAsJsonArray("mixins")) weave(json(config.getAsString()));
    }

    /** What Mixin does with the config's client mixins that inject at the TAIL of SkyRenderer.render. */
    private void weave(JsonObject config) {
        for (var name : config.getAsJsonArray("client")) {
            String className = config.get("package").getAsString() + "." + name.getAsString();
            try (var in = FabricHost.class.getResourceAsStream("/" + className.replace('.', '/') + ".class")) {
                var node = new ClassNode();
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                boolean targetsSky = node.invisibleAnnotations.stream()
                        .filter(a -> a.desc.equals(Type.getDescriptor(Mixin.class)))
                        .anyMatch(a -> ((List<?>) a.values.get(1)).contains(Type.getType(SkyRenderer.class)));
                Object mixin = create(className);
                for (Method m : mixin.getClass().getDeclaredMethods()) {
                    Inject inject = m.getAnnotation(Inject.class);
                    if (targetsSky && inject != null && List.of(inject.method()).contains("render")
                            && inject.at()[0].value().equals("TAIL")) {
                        m.setAccessible(true);
                        skyHandlers.add(new Object[] {mixin, m});
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read mixin " + className, e);
            }
        }
    }

    static JsonObject json(String resource) {
        try (var in = FabricHost.class.getResourceAsStream("/" + resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("Missing " + resource, e);
        }
    }

    static Object create(String className) {
        try {
            return Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }

    @Override
    public void serverStarting(MinecraftServer server) {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
    }

    @Override
    public void serverTick(MinecraftServer server) {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
    }

    @Override
    public void serverStopping(MinecraftServer server) {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
    }

    @Override
    public void playerLeft(ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, null);
    }

    @Override
    public void changedDimension(ServerPlayer player, ServerLevel from, ServerLevel to) {
        ServerEntityLevelChangeEvents.AFTER_PLAYER_CHANGE_LEVEL.invoker().afterChangeLevel(player, from, to);
    }

    @Override
    public void clientTick(Minecraft client) {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    @Override
    public void afterSky(Minecraft client) {
        for (Object[] handler : skyHandlers) {
            try {
                ((Method) handler[1]).invoke(handler[0], null, new SkyRenderState(), new CallbackInfo("render", false));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void disconnected(Minecraft client) {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
    }

    @Override
    public Screen settingsScreen(Minecraft client, Screen parent) {
        return modMenu.getModConfigScreenFactory().create(parent);
    }

    @Override
    public List<GuiGraphicsExtractor.Text> draw(Screen screen) {
        var graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        return graphics.drawn;
    }
}
