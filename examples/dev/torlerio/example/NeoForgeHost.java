package dev.torlerio.example;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.joml.Matrix4f;

/** NeoForge's part: the @Mod classes for this side built with the mod bus and container, events on real buses. */
public final class NeoForgeHost implements Host.Loader {
    public final IEventBus modBus = BusBuilder.builder().build();
    public ModContainer container;

    @Override
    public void load(Host host) {
        for (Class<?> type : Host.modClasses(Mod.class)) {
            Mod mod = type.getAnnotation(Mod.class);
            if (container == null) container = new ModContainer(mod.value());
            if (mod.dist().length > 0 && !Arrays.asList(mod.dist()).contains(Dist.CLIENT)) continue;
            try {
                Constructor<?> constructor = type.getConstructors()[0];
                Object[] args = Arrays.stream(constructor.getParameterTypes())
                        .map(p -> p == IEventBus.class ? modBus : p == ModContainer.class ? container : null).toArray();
                constructor.newInstance(args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct " + type, e);
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    @Override
    public void serverStarting(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    @Override
    public void serverTick(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
    }

    @Override
    public void serverStopping(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent());
    }

    @Override
    public void playerLeft(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    @Override
    public void changedDimension(ServerPlayer player, ServerLevel from, ServerLevel to) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    @Override
    public void clientTick(Minecraft client) {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @Override
    public void afterSky(Minecraft client) {
        for (var stage : RenderLevelStageEvent.Stage.values()) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new Matrix4f()));
        }
    }

    @Override
    public void disconnected(Minecraft client) {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    @Override
    public Screen settingsScreen(Minecraft client, Screen parent) {
        return container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, parent);
    }

    @Override
    public List<GuiGraphicsExtractor.Text> draw(Screen screen) {
        var graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        return graphics.drawn;
    }
}
