/*
 * Answers the shared client code's questions about the running game by reading the Minecraft
 * singleton on each call. scene gathers sky light, fog colour, time of day and a biome table for a
 * palette into a Scene. Most getters dereference the player or level directly, so they throw while
 * inWorld is false.
 */
package dev.torlerio.mc.client;

import dev.torlerio.Torlerio;
import dev.torlerio.client.BiomeInfo;
import dev.torlerio.client.ClientView;
import dev.torlerio.client.Gpu;
import dev.torlerio.client.Scene;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Util;
import net.minecraft.world.attribute.EnvironmentAttributeProbe;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.FogType;

import org.joml.Vector4f;

/** The Mojang-mapped binding of {@link ClientView}. */
public final class McClient implements ClientView {
    /**
     * Extra tag ids in the common c: namespace; a biome matching any one tag in a list gets the
     * badlands or sandy flag in biomes.
     */
    private static final List<TagKey<Biome>> BADLANDS = tags("c:is_badlands", "c:badlands", "c:mesa");
    private static final List<TagKey<Biome>> SANDY = tags("c:is_desert", "c:is_sandy", "c:desert");

    static {
        Torlerio.LOGGER.debug("Torlerio: Minecraft 26.3 client adapter");
    }

    /**
     * A single instance per client view, returned by every gpu() call, so all draws share its pass
     * and sampler state.
     */
    private final McGpu gpu = new McGpu();

    private static Minecraft mc() {
        return Minecraft.getInstance();
    }

    @Override
    public boolean inWorld() {
        return mc().level != null && mc().player != null;
    }

    @Override
    public boolean connected() {
        return mc().getConnection() != null;
    }

    @Override
    public int playerTicks() {
        return mc().player.tickCount;
    }

    @Override
    public int blockX() {
        return mc().player.getBlockX();
    }

    @Override
    public int blockZ() {
        return mc().player.getBlockZ();
    }

    @Override
    public double eyeY() {
        return mc().player.getEyeY();
    }

    @Override
    public int renderDistanceChunks() {
        return mc().options.getEffectiveRenderDistance();
    }

    @Override
    public String serverId() {
        // Sessions with no current server entry, such as single-player, report the fixed id local
        // instead of an address.
        return mc().getCurrentServer() != null ? mc().getCurrentServer().ip : "local";
    }

    @Override
    public String dimensionId() {
        return mc().level.dimension().identifier().toString();
    }

    @Override
    public String biomeAtPlayer() {
        return mc().level.getBiome(mc().player.blockPosition()).unwrapKey().orElse(Biomes.PLAINS).identifier().toString();
    }

    @Override
    public boolean shouldDrawSky() {
        var level = mc().level;
        // Only overworld-style skyboxes, and only while the camera is not inside a fluid.
        return level != null
                && level.dimensionType().skybox() == DimensionType.Skybox.OVERWORLD
                && mc().gameRenderer.mainCamera().getFluidInCamera() == FogType.NONE;
    }

    @Override
    public Scene scene(List<String> palette) {
        Minecraft mc = mc();
        ClientLevel level = mc.level;
        EnvironmentAttributeProbe probe = mc.gameRenderer.mainCamera().attributeProbe();
        float skyLight = probe.getValue(EnvironmentAttributes.SKY_LIGHT_FACTOR, 1.0F);
        // Stretch the sky light factor above 0.24 to 0..1, then map it to 0.2..1.0.
        float daylight = 0.2F + 0.8F * Math.max(0.0F, Math.min(1.0F, (skyLight - 0.24F) / 0.76F));
        // Daylight example: a sky light factor of 0.62 gives (0.62 - 0.24) / 0.76 = 0.5, then 0.2
        // + 0.8 * 0.5 = 0.6, and any factor at or below 0.24 gives 0.2. The sun angle is divided
        // by 360, so an angle of 90 becomes 0.25.
        float timeOfDay = probe.getValue(EnvironmentAttributes.SUN_ANGLE, 1.0F) / 360.0F;
        // Only the RGB channels of this fog colour go into the scene; alpha is dropped.
        Vector4f fog = mc.gameRenderer.gameRenderState().levelRenderState.cameraRenderState.fogData.color;
        // The view radius is the render distance in chunks times 16 blocks, e.g. 12 chunks gives
        // 192.0.
        return new Scene(
                mc.gameRenderer.mainCamera().position().y,
                new float[] {fog.x, fog.y, fog.z},
                daylight,
                timeOfDay,
                biomes(level, palette),
                level.getBiome(mc.player.blockPosition()).value().getWaterColor(),
                mc.options.getEffectiveRenderDistance() * 16.0
        );
    }

    /**
     * Entry i describes palette entry i; an empty palette still yields one plains entry, so the
     * array is never empty.
     */
    private static BiomeInfo[] biomes(ClientLevel level, List<String> palette) {
        var registry = level.registryAccess().lookupOrThrow(Registries.BIOME);
        Holder<Biome> fallback = registry.getOrThrow(Biomes.PLAINS);
        var out = new BiomeInfo[Math.max(1, palette.size())];
        for (int i = 0; i < out.length; i++) {
            Holder<Biome> holder = fallback;
            if (i < palette.size()) {
                // Unparseable ids and ids missing from the biome registry both fall back to plains
                // instead of failing.
                var id = Identifier.tryParse(palette.get(i));
                if (id != null) {
                    holder = registry.get(ResourceKey.create(Registries.BIOME, id)).map(h -> (Holder<Biome>) h).orElse(fallback);
                }
            }
            var biome = holder.value();
            out[i] = new BiomeInfo(
                    biome.getFoliageColor(),
                    biome.getWaterColor(),
                    biome.getBaseTemperature(),
                    // Water and badlands flags; badlands and sandy also accept the common c: tags.
                    holder.is(BiomeTags.IS_OCEAN) || holder.is(BiomeTags.IS_DEEP_OCEAN) || holder.is(BiomeTags.IS_RIVER),
                    holder.is(BiomeTags.IS_BADLANDS) || isAny(holder, BADLANDS),
                    isAny(holder, SANDY)
            );
        }
        return out;
    }

    /**
     * Identifier.parse throws on a malformed id, so a mistyped constant here fails when the class
     * initialises.
     */
    private static List<TagKey<Biome>> tags(String... ids) {
        return Arrays.stream(ids)
                .map(id -> TagKey.<Biome>create(Registries.BIOME, Identifier.parse(id)))
                .toList();
    }

    /**
     * Stops at the first matching tag; an empty list gives false.
     */
    private static boolean isAny(Holder<Biome> holder, List<TagKey<Biome>> tags) {
        for (var tag : tags) {
            if (holder.is(tag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Executor background() {
        return Util.backgroundExecutor();
    }

    @Override
    public void runOnMain(Runnable task) {
        mc().execute(task);
    }

    @Override
    public Gpu gpu() {
        return gpu;
    }
}
