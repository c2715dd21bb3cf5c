/*
 * Declares every Torlerio setting as a static Option and, while the class initialises, registers
 * each one in order into a single list that is exposed read-only as ALL. The COMMON options steer
 * the server's sampling. SkylineService reads SAMPLING, MOVE_DISTANCE and REFRESH_SECONDS to
 * decide when to re-sample. It uses MAX_LAYERS and FAR_DISTANCE to clamp a player's request, and
 * DIRECTIONS and SAMPLES_PER_LAYER to size each scan. Options passed the experimental group share
 * the one help line kept in GROUP_COMMENTS.
 */
package dev.torlerio;

import dev.torlerio.config.Option;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Torlerio's settings. The server reads the {@code common} options (how hard to sample), and each
 * client reads its {@code client} options (how the distant ranges are drawn); in singleplayer both are
 * in the one process.
 */
public final class SkylineConfig {

  private SkylineConfig() {}

  /**
   * Must be declared above the static block: static initialisers run in textual order, so add()
   * would otherwise append to a null list.
   */
  private static final List<Option<?>> OPTIONS = new ArrayList<>();

  /**
   * A read-only view of OPTIONS rather than a copy, so it holds every option the static block
   * registers, in registration order: common options first, then client, then the experimental
   * ones.
   */
  public static final List<Option<?>> ALL = Collections.unmodifiableList(OPTIONS);

  /** One line of help text for each option group. */
  public static final Map<String, String> GROUP_COMMENTS =
      Map.of(
          "experimental", "Experimental features: may still look rough in some places.");

  /**
   * Same text as the key in GROUP_COMMENTS, so the experimental options and their help line share
   * one group name; ungrouped options pass null instead.
   */
  private static final String EXPERIMENTAL = "experimental";

  static {
    // --- server side: how the skylines are sampled ---
    SAMPLING = add(new Option.Bool(Option.Side.COMMON, null, "sampling", true, "Sample the real terrain for players' torlerio (the server needs the mod; singleplayer always has it)."));
    // Each scan does directions × layers × samplesPerLayer height lookups in SkylineSampler. With
    // the defaults, a player who sent no request gets 3 layers, so 256 × 3 × 4 = 3072 lookups per
    // scan.
    DIRECTIONS = add(new Option.Int(Option.Side.COMMON, null, "directions", 256, 64, 1024, "Directions sampled around the horizon. More = finer silhouettes, more work per update."));
    SAMPLES_PER_LAYER = add(new Option.Int(Option.Side.COMMON, null, "samplesPerLayer", 4, 1, 12, "Height samples per direction and layer (at increasing distances within the layer)."));
    // SkylineService.setRequest clamps a player's requested layer count to between 2 and this
    // value, so the lower bound of 2 holds even if this were set lower.
    MAX_LAYERS = add(new Option.Int(Option.Side.COMMON, null, "maxLayers", 8, 2, 8, "Most silhouette layers a player may ask for (each layer is more sampling work)."));
    // SkylineService.setRequest keeps a requested far distance between 800 and this value, and
    // players without a request use this as their far edge. SkylineRequest.bands may still stretch
    // the last edge: a start of 3000 with 8 layers gives max(3200, 3000 + 1600) = 4600.
    FAR_DISTANCE = add(new Option.Int(Option.Side.COMMON, null, "farDistance", 3200, 800, 12000, "Farthest a player's layers may reach (blocks); also used for players who don't ask."));
    // Compared squared against horizontal movement since the last scan. Moving 60 and 80 blocks
    // gives 3600 + 6400 = 10000, which is above 96² = 9216, so a re-sample is due. Eye height uses
    // its own fixed threshold of 24 blocks instead.
    MOVE_DISTANCE = add(new Option.Int(Option.Side.COMMON, null, "moveDistance", 96, 16, 2048, "Re-sample after a player has moved this many blocks."));
    // Multiplied by 20 and compared with the game-time ticks since the last scan, so 60 seconds
    // means 1200 ticks. SkylineService only checks on every 20th server tick, and not while a scan
    // is running, so a refresh can start later than this.
    REFRESH_SECONDS = add(new Option.Int(Option.Side.COMMON, null, "refreshSeconds", 60, 5, 3600, "Re-sample at least this often (seconds), even when standing still."));
    // --- client side: how the skylines are drawn ---
    ENABLED = add(new Option.Bool(Option.Side.CLIENT, null, "enabled", true, "Draw torlerio."));
    OPACITY = add(new Option.Dbl(Option.Side.CLIENT, null, "opacity", 1.0, 0.1, 1.0, "Overall opacity of the silhouettes."));
    HEIGHT_SCALE = add(new Option.Dbl(Option.Side.CLIENT, null, "heightScale", 0.6, 0.2, 1.5,
        "How tall the silhouettes rise above the horizon: 1.0 = true terrain height, lower = flatter.",
        "Each range shows the highest points in its band, so true height tends to look a bit imposing."));
    PROCEDURAL_FALLBACK = add(new Option.Bool(Option.Side.CLIENT, null, "proceduralFallback", true,
        "On servers without Torlerio, draw procedural (seeded, not real) ranges instead."));
    // The server clamps a requested start to between 16 and 8192 blocks. With no request, it
    // starts at (the smaller of the server and player view distances + 1) × 16, so a view distance
    // of 12 chunks gives 208 blocks.
    START_DISTANCE = add(new Option.Int(Option.Side.CLIENT, null, "startDistance", 0, 0, 4096,
        "Where the nearest silhouettes begin, in blocks from you. 0 = automatic: at the edge of your render distance."));
    AUTO_START_MARGIN = add(new Option.Int(Option.Side.CLIENT, null, "autoStartMargin", 0, -4, 8,
        "In automatic mode: chunks added to your render distance. Negative values start the silhouettes a little",
        "inside the fog, so there is never a gap (real terrain always covers them)."));
    RAYLEIGH = add(new Option.Bool(Option.Side.CLIENT, null, "rayleigh", true,
        "Rayleigh scattering: physically based aerial perspective. Air scatters blue light most, so nearer ranges turn blue",
        "and far ones fade into the horizon; sunlight reddens through the air, so ranges glow at sunset and the haze towards",
        "the sun is warmer than away from it. Off = the plain haze."));
    ATMOSPHERE_THICKNESS = add(new Option.Int(Option.Side.CLIENT, null, "atmosphereThickness", 15, 1, 50,
        "Rayleigh scattering: how many times thicker than real air. 1 = real air (very subtle: Minecraft's distances are",
        "about a tenth of real mountain views); higher = hazier, bluer distant ranges."));
    COLOUR_MODE = add(new Option.Choice<>(Option.Side.CLIENT, null, "colourMode", ColourMode.BIOME,
        "How the silhouettes are coloured: BIOME follows the biomes out there; GREY, BLUE (hazy blue",
        "distant mountains) and SKY (tinted in the sky's colour) recolour them, keeping their light and shade."));
    COLOUR_STRENGTH = add(new Option.Dbl(Option.Side.CLIENT, null, "colourStrength", 0.75, 0.0, 1.0,
        "How strongly GREY / BLUE / SKY replace the biome colours (0 = biome colours, 1 = fully)."));
    REALISTIC_SNOW = add(new Option.Bool(Option.Side.CLIENT, null, "realisticSnow", true,
        "Snow-covered peaks like real distant mountains: snow above a snow line, streaking down gullies,",
        "with rock showing through on steep faces and sunlit / shadowed sides. Off = a simple snow cap along the ridge."));
    // Without a request from the client, the server samples 3 layers. A requested count is clamped
    // by MAX_LAYERS on the server.
    LAYERS = add(new Option.Int(Option.Side.CLIENT, null, "layers", 3, 2, 8, "How many silhouette layers to draw, near to far. More layers give more depth."));
    LAYER_DISTANCE = add(new Option.Int(Option.Side.CLIENT, null, "layerDistance", 3200, 800, 12000, "How far away (blocks) the farthest layer reaches. The server may cap this."));

    INFINITE_OCEAN =
        add(
            new Option.Bool(
                Option.Side.CLIENT,
                EXPERIMENTAL,
                "infiniteOcean",
                false,
                "EXPERIMENTAL: an endless ocean from the edge of the world to the horizon, with the silhouettes rising out of it."));
    SEA_OF_CLOUDS =
        add(
            new Option.Bool(
                Option.Side.CLIENT,
                EXPERIMENTAL,
                "seaOfClouds",
                false,
                "EXPERIMENTAL: a sea of clouds below you out to the horizon, with the peaks rising out of it, as if you",
                "stood high on a mountain. Replaces the infinite ocean when both are on."));
    CLOUD_SEA_HEIGHT =
        add(
            new Option.Int(
                Option.Side.CLIENT,
                EXPERIMENTAL,
                "cloudSeaHeight",
                0,
                0,
                320,
                "Sea of clouds: the height (Y) of the cloud tops. 0 = always a little below you."));
    EXTEND_DOWN =
        add(
            new Option.Bool(
                Option.Side.CLIENT,
                EXPERIMENTAL,
                "extendDown",
                false,
                "EXPERIMENTAL: extend the skyline down to the bottom of the screen: hazy land (from the biomes out there) runs from the",
                "edge of the world to the foot of the ranges, so when you're high up there's no gap of sky in between."));
    RESOLUTION =
        add(
            new Option.Int(
                Option.Side.CLIENT,
                EXPERIMENTAL,
                "resolution",
                1,
                1,
                4,
                "EXPERIMENTAL: high-res mode. Multiplies the resolution of the skyline (finer pixels): 1 = classic",
                "pixel art, 2-4 = sharper. Higher values use more memory and take longer to repaint (it then repaints less often)."));
  }

  /**
   * Registers the option and returns it unchanged, so each field is assigned and listed in one
   * expression. The order of these calls is the order of ALL.
   */
  private static <O extends Option<?>> O add(O option) {
    OPTIONS.add(option);
    return option;
  }

  // --- client side: drawing ---
  public static final Option.Bool ENABLED;
  public static final Option.Dbl OPACITY;
  /** No server on the other end? Show procedural ranges. */
  public static final Option.Bool PROCEDURAL_FALLBACK;
  /** Depth of the draw distance (how many silhouette layers, and how far). The server may cap it. */
  public static final Option.Int LAYERS;
  public static final Option.Int LAYER_DISTANCE;
  /** How tall the silhouettes rise above the horizon. */
  public static final Option.Dbl HEIGHT_SCALE;
  /** Where the nearest silhouettes begin, blocks from the player; 0 = auto. */
  public static final Option.Int START_DISTANCE;
  /** Auto mode: chunks added to the render distance when tying the start to it. */
  public static final Option.Int AUTO_START_MARGIN;
  public static final Option.Bool RAYLEIGH;
  public static final Option.Int ATMOSPHERE_THICKNESS;

  /** How the silhouettes are coloured: the biome palette, or tinted in grey / blue / the sky colour. */
  public enum ColourMode { BIOME, GREY, BLUE, SKY }

  public static final Option.Choice<ColourMode> COLOUR_MODE;
  public static final Option.Dbl COLOUR_STRENGTH;
  /** Snow-covered peaks: snow above a snow line, streaking down gullies with rock showing through. */
  public static final Option.Bool REALISTIC_SNOW;

  // --- server side: sampling (singleplayer always has this server) ---
  public static final Option.Int DIRECTIONS;
  public static final Option.Int SAMPLES_PER_LAYER;
  public static final Option.Int MAX_LAYERS;
  public static final Option.Int FAR_DISTANCE;
  /**
   * When false, SkylineService.tick returns before looking at any player, so no new scans start; a
   * scan already running still finishes. The setting is read again at each check.
   */
  public static final Option.Bool SAMPLING;
  public static final Option.Int MOVE_DISTANCE;
  public static final Option.Int REFRESH_SECONDS;

  public static final Option.Bool INFINITE_OCEAN;
  public static final Option.Bool SEA_OF_CLOUDS;
  public static final Option.Int CLOUD_SEA_HEIGHT;
  public static final Option.Bool EXTEND_DOWN;
  public static final Option.Int RESOLUTION;
}
