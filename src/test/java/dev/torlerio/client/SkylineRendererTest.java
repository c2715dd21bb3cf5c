package dev.torlerio.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.torlerio.SkylineConfig;
import dev.torlerio.SkylineProfile;
import dev.torlerio.example.Example;
import dev.torlerio.example.FabricHost;
import dev.torlerio.example.Host;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.IntStream;

import net.minecraft.client.renderer.texture.DynamicTexture;

import org.joml.Vector4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

/** J4, the procedural fallback, then the painting rules, on a server without the mod. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class SkylineRendererTest {
    Host host;

    @BeforeAll
    void start() throws Exception {
        host = new Host(new FabricHost(), Files.createTempDirectory("torlerio"));
        host.start();
        host.client.gameRenderer.gameRenderState().levelRenderState.cameraRenderState.fogData.color = new Vector4f(0.8F, 0.8F, 0.8F, 1);
        host.joinVanillaServer(2000, 1000);
        assertTrue(host.tickUntil(() -> profile() != null, 800));
    }

    static SkylineProfile profile() {
        Object skyline = Example.field(SkylineRenderer.class, null, "current");
        return skyline == null ? null : (SkylineProfile) Example.field(skyline.getClass(), skyline, "profile");
    }

    /** The uploaded pixels (ABGR) of the live textures whose name holds {@code name}. */
    int[] pixels(String name) {
        return host.client.getTextureManager().textures.values().stream().map(t -> ((DynamicTexture) t).getTextureView())
                .filter(v -> v.label.contains(name) && v.uploads > 0).flatMapToInt(v -> Arrays.stream(v.pixels)).toArray();
    }

    /** Ticks until the skyline has been painted twice more (the first may have begun before a change). */
    void repaint() {
        int before = uploads();
        assertTrue(host.tickUntil(() -> uploads() >= before + 2 * profile().layers(), 800));
    }

    int uploads() {
        return host.client.getTextureManager().textures.values().stream().map(t -> ((DynamicTexture) t).getTextureView())
                .filter(v -> v.label.contains("layer")).mapToInt(v -> v.uploads).sum();
    }

    /** Mean red and blue of the opaque pixels. */
    double[] redBlue(int[] abgr) {
        int[] opaque = Arrays.stream(abgr).filter(p -> p >>> 24 > 0).toArray();
        return new double[] {IntStream.of(opaque).map(p -> p & 0xFF).average().orElse(0),
                IntStream.of(opaque).map(p -> p >> 16 & 0xFF).average().orElse(0)};
    }

    @Test
    void proceduralRangesFollowTheRequestOnAServerWithoutTheMod() {
        assertFalse(profile().real());
        SkylineConfig.LAYERS.set(4);
        assertTrue(host.tickUntil(() -> profile().layers() == 4
                && RenderSystem.DRAWS.stream().filter(d -> "Torlerio torlerio_layer".equals(d.texture())).count() == 4, 400));
        assertFalse(profile().real());
    }

    @Test
    void colourModesRecolourTheBiomes() {
        SkylineConfig.RAYLEIGH.set(false);
        SkylineConfig.COLOUR_STRENGTH.set(1.0);
        SkylineConfig.COLOUR_MODE.set(SkylineConfig.ColourMode.GREY);
        repaint();
        assertTrue(Arrays.stream(pixels("layer")).filter(p -> p >>> 24 > 0)
                .allMatch(p -> (p & 0xFF) == (p >> 8 & 0xFF) && (p & 0xFF) == (p >> 16 & 0xFF)));
        SkylineConfig.COLOUR_MODE.set(SkylineConfig.ColourMode.BIOME);
        repaint();
        assertFalse(Arrays.stream(pixels("layer")).filter(p -> p >>> 24 > 0).allMatch(p -> (p & 0xFF) == (p >> 16 & 0xFF)));
    }

    @Test
    void theFloorIsAnOceanASeaOfCloudsOrLand() {
        SkylineConfig.RAYLEIGH.set(false);
        SkylineConfig.INFINITE_OCEAN.set(true);
        repaint();
        double[] ocean = redBlue(pixels("ocean"));
        assertTrue(ocean[1] > ocean[0] + 20, Arrays.toString(ocean)); // blue water under the grey haze
        assertTrue(RenderSystem.DRAWS.stream().anyMatch(d -> "Torlerio torlerio_ocean".equals(d.texture())));
        SkylineConfig.SEA_OF_CLOUDS.set(true);
        repaint();
        double[] clouds = redBlue(pixels("ocean"));
        assertTrue(clouds[1] < clouds[0] + 10 && clouds[0] > 180, Arrays.toString(clouds)); // white cloud tops
        SkylineConfig.INFINITE_OCEAN.set(false);
        SkylineConfig.SEA_OF_CLOUDS.set(false);
        SkylineConfig.EXTEND_DOWN.set(true);
        repaint();
        assertTrue(Arrays.stream(pixels("ocean")).anyMatch(p -> p >>> 24 > 0 && p >>> 24 < 255)); // land fading into the fog
        SkylineConfig.EXTEND_DOWN.set(false);
    }

    @Test
    void aNewResolutionRepaintsTheSkylineFiner() {
        SkylineConfig.RESOLUTION.set(2);
        assertTrue(host.tickUntil(() -> host.client.getTextureManager().textures.values().stream()
                .anyMatch(t -> ((DynamicTexture) t).getTextureView().width == 2048 && ((DynamicTexture) t).getTextureView().uploads > 0), 400));
        SkylineConfig.RESOLUTION.set(1);
    }
}
