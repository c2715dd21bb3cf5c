/*
 * Draws a panoramic backdrop of distant terrain on a cylinder around the camera. Its input is a
 * profile of heights, distances and biomes for each layer and direction. tick() gets profiles in
 * one of two ways: it requests them from a server that supports the mod, or it builds them
 * locally. It turns each waiting profile into an incoming Skyline and cross-fades that over the
 * current one. It also repaints the current Skyline on a countdown. A Skyline paints its pixel
 * buffers on the background executor, then uploads textures and rebuilds meshes inside a runOnMain
 * callback. render() draws whichever Skylines are ready, with complementary opacity.
 */
package dev.torlerio.client;

import dev.torlerio.SkylineConfig;
import dev.torlerio.SkylineProfile;
import dev.torlerio.SkylineRequest;
import dev.torlerio.Torlerio;

import java.util.Objects;

/**
 * Static-only holder for the skyline state; the private constructor stops anyone creating an
 * instance.
 */
public final class SkylineRenderer {
    private SkylineRenderer() {}

    /**
     * Base texture size of each layer, multiplied by the resolution setting px; with px 2 a layer
     * is 2048x128 pixels.
     */
    private static final int BASE_WIDTH = 1024;
    private static final int BASE_HEIGHT = 64;
    /**
     * Cylinder radius in mesh units; vertex heights are tan(elevation) * RADIUS, so an angle seen
     * from the centre lands at the matching height.
     */
    private static final float RADIUS = 100.0f;
    /**
     * Horizontal segments of both meshes; layerVertices emits SEGMENTS * ROWS = 512 quads.
     */
    private static final int SEGMENTS = 128;
    private static final int ROWS = 4;
    /**
     * Count of bottom rows, times px, over which layer alpha fades to zero.
     */
    private static final int FADE_ROWS = 12;
    private static final int BASE_OCEAN_WIDTH = 512;
    private static final int BASE_OCEAN_HEIGHT = 48;
    /**
     * World Y used as the water surface when the sea of clouds is off.
     */
    private static final double SEA_LEVEL = 63.0;
    /**
     * The cross-fade adds 1/60 per tick once the incoming Skyline is ready.
     */
    private static final int FADE_TICKS = 60;
    /**
     * Repaint interval, multiplied by the current px, so px 2 repaints every 80 ticks.
     */
    private static final int REPAINT_TICKS = 40;

    /**
     * Profile waiting to become a Skyline on the next tick; set by receive, proceduralFallback or
     * a resolution change, and cleared once consumed.
     */
    private static SkylineProfile pending;
    /**
     * current is the Skyline on screen; incoming is being painted or faded in over it.
     */
    private static Skyline current;
    private static Skyline incoming;
    /**
     * Cross-fade progress from 0 to 1 for incoming.
     */
    private static float fade;
    /**
     * Countdown to the next repaint; it starts at 0, so the first tick with a current Skyline
     * repaints at once.
     */
    private static int repaint;

    /**
     * Integer.MIN_VALUE marks that no procedural profile has been built yet; procCenterZ only
     * means something once this is set.
     */
    private static int procCenterX = Integer.MIN_VALUE;
    private static int procCenterZ;

    /**
     * Last request sent to the server, kept so identical requests are not resent.
     */
    private static SkylineRequest sent;
    /**
     * hashCode of the request the last procedural profile was built for; -1 before any build.
     */
    private static int procRequest = -1;

    public static void receive(SkylineProfile profile) {
        // Only the latest profile is kept; if several arrive between ticks, earlier ones are
        // dropped unused.
        pending = profile;
    }

    /**
     * Closes both Skylines (deferred while painting) and restores every sentinel, so the next
     * world triggers a fresh request and a fresh procedural build.
     */
    public static void reset() {
        pending = null;
        if (current != null) current.close();
        if (incoming != null) incoming.close();
        current = incoming = null;
        procCenterX = Integer.MIN_VALUE;
        sent = null;
        procRequest = -1;
    }

    public static void tick() {
        ClientView view = ClientView.get();
        if (!view.inWorld()) {
            // Reset only when something is held, so ticks outside a world do nothing after the
            // first.
            if (current != null || incoming != null || pending != null || sent != null) reset();
            return;
        }

        // Every 20th player tick re-checks the request; sendRequest only transmits when it differs
        // from the last one.
        if (view.playerTicks() % 20 == 0) sendRequest(view);

        // A server profile waiting this tick takes priority; proceduralFallback itself returns
        // early when the server has the mod.
        if (pending == null) proceduralFallback(view);

        // Resolution changed: repaint the current profile at the new size.
        if (pending == null && incoming == null && current != null
                && current.px != SkylineConfig.RESOLUTION.get()) {
            // The same profile is painted again at the new px; because current is non-null, fade
            // starts at 0 and the new size cross-fades in.
            pending = current.profile;
        }

        if (pending != null) {
            // A newer profile replaces an unfinished incoming Skyline, so that one is closed, or
            // its close is deferred if it is mid-paint.
            if (incoming != null) incoming.close();
            incoming = new Skyline(pending, view.gpu());
            incoming.paint(view);
            pending = null;
            // With nothing on screen, fade starts at 1 so the first Skyline becomes current as
            // soon as it is ready, with no fade.
            fade = current == null ? 1.0f : 0.0f;
        }

        // fade only advances after the background paint has been uploaded; when it reaches 1 the
        // old current is closed and incoming takes its place.
        if (incoming != null && incoming.ready) {
            fade += 1f / FADE_TICKS;
            if (fade >= 1.0f) {
                if (current != null) current.close();
                current = incoming;
                incoming = null;
            }
        }

        // Repainting takes a fresh scene snapshot, so lighting and fog follow the time of day;
        // paint ignores the call while a previous paint is still running.
        if (--repaint <= 0) {
            repaint = REPAINT_TICKS * (current != null ? current.px : 1);
            if (current != null) current.paint(view);
        }
    }

    static int startDistance(ClientView view) {
        // A positive configured distance wins; otherwise (render distance in chunks + margin) * 16
        // blocks, at least 16, so 12 chunks with margin 2 gives 224.
        int fixed = SkylineConfig.START_DISTANCE.get();
        return fixed > 0 ? fixed : Math.max(16,
                (view.renderDistanceChunks() + SkylineConfig.AUTO_START_MARGIN.get()) * 16);
    }

    static SkylineRequest request(ClientView view) {
        // equals and hashCode of this request drive change detection in both sendRequest and
        // proceduralFallback.
        return new SkylineRequest(startDistance(view), SkylineConfig.LAYERS.get(),
                SkylineConfig.LAYER_DISTANCE.get());
    }

    private static void sendRequest(ClientView view) {
        // Requests go out only while connected to a server that has the mod; otherwise nothing is
        // recorded in sent.
        if (!view.connected() || !ClientPlatform.get().serverHasTorlerio()) return;
        SkylineRequest request = request(view);
        // A change in render distance or in a layer setting yields an unequal request, which is
        // sent within 20 ticks.
        if (!request.equals(sent)) {
            sent = request;
            ClientPlatform.get().sendRequest(request);
        }
    }

    private static void proceduralFallback(ClientView view) {
        // Runs only when the fallback is enabled, the client is connected, and the server lacks
        // the mod.
        if (!SkylineConfig.PROCEDURAL_FALLBACK.get() || !view.connected()
                || ClientPlatform.get().serverHasTorlerio()) return;

        int x = view.blockX();
        int z = view.blockZ();
        SkylineRequest request = request(view);
        int key = request.hashCode();
        // A rebuild happens on the first call, after moving 512 or more blocks on either axis from
        // the last centre, or when the request hashCode changes.
        if (procCenterX != Integer.MIN_VALUE && Math.abs(x - procCenterX) < 512
                && Math.abs(z - procCenterZ) < 512 && key == procRequest) return;
        procCenterX = x;
        procCenterZ = z;
        procRequest = key;

        // The seed depends only on server and dimension ids, so the same place on the same server
        // yields the same procedural terrain.
        long seed = Objects.hash(view.serverId(), view.dimensionId());
        pending = ProceduralSkyline.make(seed, x, z, (int) view.eyeY(),
                view.biomeAtPlayer(), request);
    }

    public static void render(Object frame) {
        // Nothing exists yet, so skip the config and view lookups.
        if (current == null && incoming == null) return;
        ClientView view = ClientView.get();
        if (!SkylineConfig.ENABLED.get() || !view.shouldDrawSky()) return;

        boolean fading = incoming != null && incoming.ready;
        boolean drawCurrent = current != null && current.ready;
        // Skylines still painting their first pass are not drawn.
        if (!drawCurrent && !fading) return;

        float opacity = SkylineConfig.OPACITY.get().floatValue();
        Gpu gpu = view.gpu();
        gpu.begin(frame);
        // The outgoing layer gets opacity * (1 - fade) and the incoming one opacity * fade; with
        // opacity 0.8 and fade 0.25 they draw at 0.6 and 0.2.
        if (drawCurrent) current.draw(gpu, opacity * (fading ? 1.0f - fade : 1.0f));
        // Without a current Skyline the incoming one draws at full configured opacity whatever
        // fade is.
        if (fading) incoming.draw(gpu, opacity * (current != null ? fade : 1.0f));
        gpu.end();
    }

    // Deterministic integer hash mapped to [0, 1].
    private static float hash(int x, int salt) {
        // Multiply and xor-shift mixing; equal (x, salt) always give equal output, so repainting
        // one profile reproduces the same jitter, speckle and rib patterns.
        int h = (x * 0x27d4eb2d) ^ (salt * 0x165667b1);
        h ^= h >>> 15;
        h *= 0x2c1b3c6d;
        h ^= h >>> 12;
        // Only the low 16 bits are kept, giving steps of 1/65535.
        return (h & 0xFFFF) / 65535.0f;
    }

    /**
     * One painted profile with its GPU textures and meshes. It is created with its textures
     * allocated, painted off the main thread, marked ready after upload, drawn, and finally
     * closed.
     */
    private static final class Skyline {
        private final SkylineProfile profile;
        /**
         * Resolution multiplier captured at construction; tick compares it with the config to
         * detect a change.
         */
        final int px;
        private final int WIDTH;
        private final int HEIGHT;
        private final int OCEAN_WIDTH;
        private final int OCEAN_HEIGHT;

        private final Gpu gpu;
        private final Gpu.Texture[] textures;
        /**
         * CPU-side pixel buffers, one per layer, filled by paintLayers and written to the matching
         * textures.
         */
        private final int[][] pixels;

        /**
         * Vertical range in degrees covered by the layer textures, recomputed on every paint from
         * the profile's elevations.
         */
        private float minElevation = -3f;
        private float maxElevation = 16f;

        private final Gpu.Texture ocean;
        private final int[] oceanPixels;
        /**
         * Angles below the horizon, in degrees, of the near and far edges of the ocean or land
         * band.
         */
        private float oceanNear = -3f;
        private float oceanFar = 0f;
        private boolean oceanVisible;

        /**
         * Set when the band below the ridges shows land colours instead of water.
         */
        private boolean landFloor;

        private boolean clouds;

        /**
         * World Y of the water surface or cloud top that the ocean band and sea lines are measured
         * from.
         */
        private double surfaceLevel = SEA_LEVEL;

        private Gpu.Mesh layerMesh;
        private Gpu.Mesh oceanMesh;
        private Atmosphere air;
        /**
         * Set on the main thread after the first upload and never cleared, so later repaints keep
         * drawing.
         */
        volatile boolean ready;
        /**
         * painting blocks overlapping paints; closeRequested defers close until the paint callback
         * runs.
         */
        private boolean painting;
        private boolean closeRequested;

        /**
         * Allocates a texture and an int buffer per layer plus the ocean pair, even when no band
         * is drawn; with px 1 each layer buffer holds 65536 ints.
         */
        Skyline(SkylineProfile profile, Gpu gpu) {
            this.profile = profile;
            this.gpu = gpu;
            this.px = SkylineConfig.RESOLUTION.get();
            this.WIDTH = BASE_WIDTH * px;
            this.HEIGHT = BASE_HEIGHT * px;
            this.OCEAN_WIDTH = BASE_OCEAN_WIDTH * px;
            this.OCEAN_HEIGHT = BASE_OCEAN_HEIGHT * px;
            textures = new Gpu.Texture[profile.layers()];
            pixels = new int[profile.layers()][];
            for (int layer = 0; layer < profile.layers(); layer++) {
                textures[layer] = gpu.texture("torlerio_layer", WIDTH, HEIGHT);
                pixels[layer] = new int[WIDTH * HEIGHT];
            }
            ocean = gpu.texture("torlerio_ocean", OCEAN_WIDTH, OCEAN_HEIGHT);
            oceanPixels = new int[OCEAN_WIDTH * OCEAN_HEIGHT];
        }

        /**
         * Elevation and band values the current meshes were built from; NaN never compares equal,
         * so the first paint always counts as a change.
         */
        private float shownMin = Float.NaN;
        private float shownMax = Float.NaN;
        private float shownOceanNear = Float.NaN;
        private float shownOceanFar = Float.NaN;
        private boolean shownOcean;

        private static final int SNOW = 0xDDE4F0;
        private static final int SNOW_LIT = 0xF0F2F6;
        private static final int SNOW_SHADE = 0xB2BAC8;
        private static final int ROCK = 0x4E5058;

        void close() {
            // While a paint is running only the flag is set; the paint's main-thread callback
            // calls close again.
            if (painting) {
                closeRequested = true;
                return;
            }
            for (Gpu.Texture texture : textures) texture.close();
            ocean.close();
            if (layerMesh != null) layerMesh.close();
            if (oceanMesh != null) oceanMesh.close();
            // Clearing the meshes makes later draw calls return at once.
            oceanMesh = null;
            layerMesh = null;
        }

        void paint(ClientView view) {
            if (painting) return;
            // The scene is captured on the calling thread before the handoff, so the background
            // job works from one consistent snapshot.
            Scene snapshot = view.scene(profile.palette());
            painting = true;
            view.background().execute(() -> {
                long began = System.nanoTime();
                try {
                    paintLayers(snapshot);
                    for (int layer = 0; layer < textures.length; layer++) textures[layer].write(pixels[layer]);
                    if (oceanVisible || landFloor) ocean.write(oceanPixels);
                } catch (Exception e) {
                    Torlerio.LOGGER.warn("Torlerio: painting failed", e);
                }
                long ms = (System.nanoTime() - began) / 1_000_000;
                view.runOnMain(() -> {
                    painting = false;
                    if (closeRequested) {
                        close();
                        return;
                    }
                    // Uploads run on the main thread inside runOnMain.
                    for (Gpu.Texture texture : textures) texture.upload();
                    if (oceanVisible || landFloor) ocean.upload();
                    // Vertex heights come from shownMin and shownMax via height(), so the layer
                    // mesh is rebuilt only when the elevation range changed.
                    if (layerMesh == null || shownMin != minElevation || shownMax != maxElevation) {
                        shownMin = minElevation;
                        shownMax = maxElevation;
                        if (layerMesh != null) layerMesh.close();
                        layerMesh = gpu.mesh(layerVertices());
                    }
                    if ((oceanVisible || landFloor) && (oceanMesh == null
                            || shownOceanNear != oceanNear || shownOceanFar != oceanFar)) {
                        shownOceanNear = oceanNear;
                        shownOceanFar = oceanFar;
                        if (oceanMesh != null) oceanMesh.close();
                        // bandVertices takes the far angle as top and the near angle as bottom,
                        // since the far edge sits nearer the horizon.
                        oceanMesh = gpu.mesh(bandVertices(shownOceanFar, shownOceanNear));
                    }
                    // Decides whether draw shows the band until the next paint.
                    shownOcean = oceanVisible || landFloor;
                    ready = true;
                    Torlerio.LOGGER.debug("Torlerio: painted {}x{} x {} layers in {} ms (background)",
                            WIDTH, HEIGHT, profile.layers(), ms);
                });
            });
        }

        private void paintLayers(Scene snapshot) {
            double eye = snapshot.eye();
            int directions = profile.directions();
            int layers = profile.layers();

            // Elevation is the angle from eye to terrain top, atan2(height - eye, distance);
            // height 164, eye 64, distance 100 gives 45 degrees. Distance is at least 1, and only
            // positive angles are multiplied by the height scale.
            float[] elevation = new float[layers * directions];
            float lo = Float.MAX_VALUE;
            float hi = -Float.MAX_VALUE;
            float scale = SkylineConfig.HEIGHT_SCALE.get().floatValue();
            SkylineConfig.ColourMode mode = SkylineConfig.COLOUR_MODE.get();
            float strength = SkylineConfig.COLOUR_STRENGTH.get().floatValue();

            clouds = SkylineConfig.SEA_OF_CLOUDS.get();
            int cloudHeight = SkylineConfig.CLOUD_SEA_HEIGHT.get();
            // The surface is the configured cloud height when that is positive, else 24 blocks
            // below the eye with clouds on, else SEA_LEVEL.
            surfaceLevel = clouds ? (cloudHeight > 0 ? cloudHeight : eye - 24.0) : SEA_LEVEL;

            // The band needs the eye more than one block above the surface; land floor is used
            // only when there is no ocean and the eye is above 64.
            oceanVisible = (clouds || SkylineConfig.INFINITE_OCEAN.get()) && eye > surfaceLevel + 1.0;
            landFloor = !oceanVisible && SkylineConfig.EXTEND_DOWN.get() && eye > 64.0;

            for (int i = 0; i < elevation.length; i++) {
                elevation[i] = (float) Math.toDegrees(Math.atan2(profile.heights()[i] - eye,
                        Math.max(1, profile.distances()[i])));
                if (elevation[i] > 0) elevation[i] *= scale;
                lo = Math.min(lo, elevation[i]);
                hi = Math.max(hi, elevation[i]);
            }
            // Two degrees of margin, with the bottom kept between -30 and -3 and the top at most
            // 40 and at least 12 above the bottom; lo -5 and hi 10 give -7 to 12.
            minElevation = Math.max(-30f, Math.min(-3f, lo - 2f));
            maxElevation = Math.min(40f, Math.max(minElevation + 12f, hi + 2f));

            float[] fog = snapshot.fog();
            float daylight = snapshot.daylight();
            BiomeInfo[] palette = snapshot.palette();
            // With Rayleigh scattering off, air is null and the per-layer haze term stands in for
            // it.
            air = SkylineConfig.RAYLEIGH.get()
                    ? new Atmosphere(eye, snapshot.timeOfDay(), fog,
                            SkylineConfig.ATMOSPHERE_THICKNESS.get())
                    : null;
            float[] transmittance = new float[3];
            float[] inscatter = new float[3];

            for (int layer = 0; layer < layers; layer++) {
                int[] image = pixels[layer];
                // Maps daylight 0.2 to 0 and 1.0 to 1, clamped.
                float dayness = Math.max(0f, Math.min(1f, (daylight - 0.2f) / 0.8f));
                // 0 for the nearest layer and 1 for the farthest; a single layer gets 0, which
                // avoids dividing by zero.
                float depthFraction = layers == 1 ? 0f : (float) layer / (layers - 1);
                // Haze grows with depth and daylight; the farthest layer in full day gets 0.82,
                // and it is 0 whenever air is used.
                float haze = air != null ? 0f : (0.30f + 0.52f * depthFraction) * (0.35f + 0.65f * dayness);
                // Jitter amplitude falls from 0.45 on the nearest layer to 0.12 on the farthest.
                float crags = 0.45f - 0.33f * depthFraction;

                float[] red = new float[directions];
                float[] green = new float[directions];
                float[] blue = new float[directions];
                float[] cap = new float[directions];
                float[] sea = new float[directions];
                float[] snowLine = new float[directions];
                float[] peak = new float[directions];
                float[] reach = new float[directions];
                for (int b = 0; b < directions; b++) {
                    int i = profile.index(layer, b);
                    // The biome byte is read as 0..255 and clamped to the palette's last entry.
                    BiomeInfo biome = palette[Math.min(palette.length - 1, profile.biomes()[i] & 0xFF)];
                    int h = profile.heights()[i];
                    int c = groundColour(biome, h);
                    red[b] = (c >> 16) & 0xFF;
                    green[b] = (c >> 8) & 0xFF;
                    blue[b] = c & 0xFF;
                    cap[b] = snowCap(biome, h, layer);
                    snowLine[b] = snowLine(biome);
                    peak[b] = h;
                    reach[b] = profile.distances()[i];
                    sea[b] = biome.watery() && h <= 64.0 ? 1f : 0f;
                }
                // Blurring each attribute across neighbouring directions softens hard edges
                // between biomes.
                red = blur(red);
                green = blur(green);
                blue = blur(blue);
                cap = blur(cap);
                sea = blur(sea);
                snowLine = blur(snowLine);
                peak = blur(peak);
                reach = blur(reach);

                boolean realistic = SkylineConfig.REALISTIC_SNOW.get();
                // Ridge elevation without jitter, kept only to measure slope.
                float[] ridge = new float[WIDTH];
                for (int x = 0; x < WIDTH; x++) {
                    double f = x / (double) WIDTH * directions;
                    // f maps a column to a fractional direction, and b1 wraps to 0 so the panorama
                    // joins seamlessly. With 1024 columns and 256 directions, x = 1023 gives f =
                    // 255.75, b0 = 255, b1 = 0.
                    int b0 = (int) f % directions;
                    int b1 = (b0 + 1) % directions;
                    ridge[x] = lerp(elevation[profile.index(layer, b0)],
                            elevation[profile.index(layer, b1)], (float) (f - Math.floor(f)));
                }
                // One full sun turn per day; sunX is the horizontal part and sunUp the vertical
                // part.
                double sunAngle = snapshot.timeOfDay() * Math.PI * 2.0;
                double sunX = -Math.sin(sunAngle);
                double sunUp = Math.cos(sunAngle);
                // With a range of -7 to 12 and 64 rows this is about 0.297 degrees per row.
                float degreesPerPixel = (maxElevation - minElevation) / HEIGHT;
                // Not clamped: daylight below about 0.06 makes light negative, and scaleRgb then
                // clamps channels to 0.
                float light = 0.08f + 0.58f * (daylight - 0.2f) / 0.8f;

                for (int x = 0; x < WIDTH; x++) {
                    double f = x / (double) WIDTH * directions;
                    int b0 = (int) f % directions;
                    int b1 = (b0 + 1) % directions;
                    double t = f - Math.floor(f);
                    int i0 = profile.index(layer, b0);
                    int i1 = profile.index(layer, b1);

                    // Per-column hash jitter of up to plus or minus crags * scale degrees roughens
                    // the ridge.
                    float e = (float) (elevation[i0] + (elevation[i1] - elevation[i0]) * t)
                            + crags * scale * (hash(x, layer) - 0.5f) * 2f;
                    float ft = (float) t;
                    int ground = (int) lerp(red[b0], red[b1], ft) << 16
                            | (int) lerp(green[b0], green[b1], ft) << 8
                            | (int) lerp(blue[b0], blue[b1], ft);
                    float snowDepth = lerp(cap[b0], cap[b1], ft);
                    float line = lerp(snowLine[b0], snowLine[b1], ft);
                    float peakHeight = lerp(peak[b0], peak[b1], ft);
                    // World blocks per pixel row at this column's distance, with the height scale
                    // divided out, so snow can be compared against world Y.
                    double blocksPerPixel = lerp(reach[b0], reach[b1], ft)
                            * Math.tan(Math.toRadians(degreesPerPixel)) / scale;
                    // Two octaves of wrapping noise that move the local snow line along the ridge.
                    float streak = valueNoise(x, 7f * px, layer) * 0.65f
                            + valueNoise(x, 2.5f * px, layer + 3) * 0.35f;
                    // Ridge rise over 8*px columns centred on x, in degrees per column; the modulo
                    // wraps at the seam.
                    float slope = (ridge[(x + 4 * px) % WIDTH] - ridge[(x + WIDTH - 4 * px) % WIDTH])
                            / (8 * px);
                    double yaw = Math.PI * 2.0 * x / WIDTH;
                    double faceX = Math.cos(yaw) * Math.signum(slope);
                    // Face direction times sun direction, clamped to [-1, 1] and weakened on
                    // gentle slopes.
                    float sunlit = (float) Math.max(-1,
                            Math.min(1, faceX * sunX * Math.min(1, Math.abs(slope) / degreesPerPixel * 1.5)));
                    float ribSlant = Math.signum(slope) * 0.6f;
                    // Steep means the ridge moves more than 2.5 rows per column.
                    boolean steep = Math.abs(slope) > degreesPerPixel * 2.5f;
                    float water = lerp(sea[b0], sea[b1], ft);
                    float seaAlpha = 1f - 0.85f * water;
                    // First row below the ridge line; rows above it are cleared to transparent.
                    int top = Math.round((maxElevation - e) / (maxElevation - minElevation) * HEIGHT);
                    double columnDistance = lerp(reach[b0], reach[b1], ft);
                    if (air != null) air.inscatter(yaw, inscatter);
                    float seaLine = Float.NEGATIVE_INFINITY;
                    if (oceanVisible) {
                        double dist = profile.distances()[i0]
                                + (profile.distances()[i1] - profile.distances()[i0]) * t;
                        // Angle of the water surface seen at this column's distance.
                        seaLine = (float) Math.toDegrees(Math.atan2(surfaceLevel - eye, Math.max(1, dist)));
                    }
                    for (int y = 0; y < HEIGHT; y++) {
                        if (y < top) {
                            image[y * WIDTH + x] = 0;
                            continue;
                        }
                        int depth = y - top;
                        int rgb;
                        float snowy = 0f;
                        // Warm biomes return a snow line of 5000, so they skip realistic snow.
                        if (realistic && line < 1000f) {
                            // World height estimated by walking down from the blurred peak at
                            // blocksPerPixel per row.
                            double worldY = peakHeight - depth * blocksPerPixel;
                            int ribColumn = Math.round(x - depth * ribSlant);
                            // Rib cells are taken at base resolution, so the rib pattern is the
                            // same at any px; about 7% of cells carry a rib 3 to 17 base pixels
                            // long.
                            int ribCell = Math.floorMod(Math.floorDiv(ribColumn, px), BASE_WIDTH);
                            float ribAt = hash(ribCell, layer + 5);
                            float ribLength = (3f + hash(ribCell, layer + 9) * 14f) * px;
                            boolean rib = ribAt > 0.93f && depth > px && depth < ribLength;
                            int snowRgb = realisticSnow(ground, x, y, depth, layer, worldY, line,
                                    streak, steep, sunlit, sunUp, rib);
                            // realisticSnow hands back the ground colour unchanged when there is
                            // no snow or rock, and that marks the pixel as snow-free.
                            snowy = snowRgb == ground ? 0f : 1f;
                            rgb = scaleRgb(snowRgb, snowy > 0 ? Math.min(1f, light * 1.3f) : light);
                        } else {
                            // Snow covers snowDepth * px rows from the top, with a one-row soft
                            // edge.
                            float snow = Math.max(0f, Math.min(1f, snowDepth * px - depth));
                            rgb = scaleRgb(mixRgb(ground, SNOW, snow), light);
                        }
                        rgb = recolour(rgb, mode, strength, fog);
                        // The first row in daylight is brightened, except on snow.
                        float rim = depth < px && daylight > 0.45f && snowy == 0f ? 1.18f : 1f;
                        float grain = 1f + (hash(x * 31 + y, layer + 7) - 0.5f) * 0.07f;
                        rgb = scaleRgb(rgb, rim * grain);
                        float pixelElevation = maxElevation - (y + 0.5f) / HEIGHT * (maxElevation - minElevation);
                        // Extra haze at the foot of the ridge: just above the sea line when there
                        // is ocean, otherwise around and below 2 degrees.
                        float foot = oceanVisible
                                ? 0.4f * Math.max(0f, Math.min(1f,
                                        (seaLine + 1f - pixelElevation) / 2f))
                                : Math.max(0f, Math.min(1f, (2f - pixelElevation) / 5f));
                        // Water areas get at least 0.92 fog; snow on nearer layers gets up to 15%
                        // less.
                        float h = Math.max(Math.min(1f, haze + (1f - haze) * foot * 0.9f), water * 0.92f);
                        h *= 1f - 0.15f * snowy * (1f - depthFraction);
                        if (air != null) {
                            // Positive angles are un-scaled so the transmittance altitude uses the
                            // real slope.
                            double trueElevation = pixelElevation > 0 ? pixelElevation / scale : pixelElevation;
                            air.transmittance(columnDistance,
                                    eye + columnDistance * Math.tan(Math.toRadians(trueElevation)),
                                    transmittance);
                            rgb = air.apply(rgb, transmittance, inscatter);
                        }
                        int r = mix((rgb >> 16) & 0xFF, fog[0] * 255, h);
                        int g = mix((rgb >> 8) & 0xFF, fog[1] * 255, h);
                        int bl = mix(rgb & 0xFF, fog[2] * 255, h);
                        float bottom = Math.min(1f, (HEIGHT - y - 0.5f) / (float) (FADE_ROWS * px));
                        // The last FADE_ROWS*px rows fade out quadratically; water lowers alpha by
                        // up to 85%.
                        int alpha = (int) (255 * seaAlpha * bottom * bottom);
                        if (oceanVisible) {
                            if (clouds) {
                                // Cloud edges feather over 4*px rows, with hash noise making the
                                // edge ragged.
                                float wisp = (pixelElevation - seaLine) / (degreesPerPixel * 4f * px)
                                        - hash(x * 7 + y * 13, layer + 23) * 0.8f;
                                if (wisp < 0f) alpha = 0;
                                else if (wisp < 1f) alpha *= wisp;
                            } else if (pixelElevation < seaLine) {
                                // Rows below the sea line are transparent, and the one row just
                                // above is forced opaque to give a crisp shore.
                                alpha = 0;
                            } else if (pixelElevation < seaLine + degreesPerPixel) {
                                alpha = 255;
                            }
                        }
                        // Texture pixels are packed as ABGR.
                        image[y * WIDTH + x] = (alpha << 24) | (bl << 16) | (g << 8) | r;
                    }
                }
            }

            if (oceanVisible || landFloor) paintOcean(snapshot, eye, daylight, fog);
        }

        private void paintOcean(Scene snapshot, double eye, float daylight, float[] fog) {
            double height = eye - surfaceLevel;
            double fogEnd = snapshot.renderDistance();
            // The near edge is at 90% of render distance and the far edge at 60000 blocks; 37
            // blocks above the surface with 256 distance gives about -9.1 and -0.035 degrees.
            oceanNear = (float) -Math.toDegrees(Math.atan2(height, fogEnd * 0.9));
            oceanFar = (float) -Math.toDegrees(Math.atan2(height, 60000.0));

            int[] image = oceanPixels;
            int water = snapshot.water();
            float light = 0.22f + 0.62f * Math.max(0f, (daylight - 0.2f) / 0.8f);
            int deep = scaleRgb(mixRgb(water, 0x1C3C78, 0.35f), light);
            int fogColour = fogRgb(fog);
            int[] land = landFloor ? landColours(snapshot, daylight, fog) : null;

            float[][] columnInscatter = null;
            float[] transmittance = new float[3];
            if (air != null) {
                columnInscatter = new float[OCEAN_WIDTH][3];
                for (int x = 0; x < OCEAN_WIDTH; x++) {
                    air.inscatter(Math.PI * 2.0 * x / OCEAN_WIDTH, columnInscatter[x]);
                }
            }

            for (int y = 0; y < OCEAN_HEIGHT; y++) {
                float v = (y + 0.5f) / OCEAN_HEIGHT;
                // v runs from the far edge at the top to the near edge at the bottom; the angle
                // clamp avoids dividing by zero in the distance.
                double elevation = Math.toRadians(-(oceanFar + (oceanNear - oceanFar) * v));
                double distance = height / Math.tan(Math.max(0.0001, elevation));
                // fogged rises from 0 at fogEnd to 1 at 4 * fogEnd; aerial haze grows
                // exponentially with distance, capped at 0.92.
                float fogged = 1f - smooth((float) fogEnd, (float) (fogEnd * 4.0), (float) distance);
                float aerial = (float) (0.92 * (1.0 - Math.exp(-distance / 2600.0)));
                float haze = Math.max(fogged, aerial);
                if (clouds) {
                    paintCloudRow(image, y, distance, v, haze, daylight, fog);
                } else if (land != null) {
                    // Land rows are opaque except where fog fades them.
                    int alpha = (int) (255 * (1f - fogged));
                    if (air != null) air.transmittance(distance, surfaceLevel, transmittance);
                    for (int x = 0; x < OCEAN_WIDTH; x++) {
                        int rgb = air != null
                                ? air.apply(land[x], transmittance, columnInscatter[x])
                                : mixRgb(land[x], fogColour, aerial);
                        // Red and blue are swapped to pack RGB as ABGR.
                        image[y * OCEAN_WIDTH + x] = (alpha << 24)
                                | ((rgb & 0xFF) << 16) | (rgb & 0xFF00) | ((rgb >> 16) & 0xFF);
                    }
                } else {
                    if (air != null) air.transmittance(distance, surfaceLevel, transmittance);
                    for (int x = 0; x < OCEAN_WIDTH; x++) {
                        int rgb = air != null
                                ? mixRgb(air.apply(deep, transmittance, columnInscatter[x]),
                                        fogColour, fogged)
                                : mixRgb(deep, fogColour, haze);
                        // Sparse glints on the nearer, less hazy rows.
                        if (haze < 0.6f) {
                            // Rows are grouped into bands and glint cells widen with the band;
                            // about 5% of cells get a faint glint.
                            int band = (int) (Math.pow(v, 1.6) * 40.0);
                            float h = hash(x / px / Math.max(1, 1 + band / 6) + band * 977, 31);
                            if (h > 0.95f) {
                                rgb = mixRgb(rgb, daylight > 0.45f ? 0xE8F2FF : 0x8FA6C8,
                                        0.12f * (1f - haze / 0.6f));
                            }
                        }
                        image[y * OCEAN_WIDTH + x] = 0xFF000000 | ((rgb & 0xFF) << 16)
                                | (rgb & 0xFF00) | ((rgb >> 16) & 0xFF);
                    }
                }
            }
        }

        private int[] landColours(Scene snapshot, float daylight, float[] fog) {
            int directions = profile.directions();
            BiomeInfo[] palette = snapshot.palette();
            float[] red = new float[directions];
            float[] green = new float[directions];
            float[] blue = new float[directions];
            for (int b = 0; b < directions; b++) {
                // Only layer 0 is sampled, and non-water ground uses a fixed height of 72.
                int i = profile.index(0, b);
                BiomeInfo biome = palette[Math.min(palette.length - 1, profile.biomes()[i] & 0xFF)];
                int c = biome.watery() && profile.heights()[i] <= 64.0
                        ? mixRgb(biome.water(), 0x1C3C78, 0.35f)
                        : groundColour(biome, 72);
                red[b] = (c >> 16) & 0xFF;
                green[b] = (c >> 8) & 0xFF;
                blue[b] = c & 0xFF;
            }
            // Three blur passes smooth the floor far more than a single ridge blur.
            for (int pass = 0; pass < 3; pass++) {
                red = blur(red);
                green = blur(green);
                blue = blur(blue);
            }
            float light = 0.08f + 0.58f * (daylight - 0.2f) / 0.8f;
            SkylineConfig.ColourMode mode = SkylineConfig.COLOUR_MODE.get();
            float strength = SkylineConfig.COLOUR_STRENGTH.get().floatValue();
            int[] out = new int[OCEAN_WIDTH];
            for (int x = 0; x < OCEAN_WIDTH; x++) {
                double f = x / (double) OCEAN_WIDTH * directions;
                int b0 = (int) f % directions;
                int b1 = (b0 + 1) % directions;
                float t = (float) (f - Math.floor(f));
                int rgb = (int) lerp(red[b0], red[b1], t) << 16
                        | (int) lerp(green[b0], green[b1], t) << 8
                        | (int) lerp(blue[b0], blue[b1], t);
                out[x] = recolour(scaleRgb(rgb, light), mode, strength, fog);
            }
            return out;
        }

        private void paintCloudRow(int[] image, int y, double distance, float v, float haze,
                float daylight, float[] fog) {
            float dayness = Math.max(0f, Math.min(1f, (daylight - 0.2f) / 0.8f));
            int skyTint = fogRgb(fog);
            int lit = scaleRgb(mixRgb(0xFFFFFF, skyTint, 0.25f), 0.30f + 0.75f * dayness);
            int shade = scaleRgb(mixRgb(0xB4C0D6, skyTint, 0.3f), 0.25f + 0.65f * dayness);
            // A puff spans about 140 blocks at this distance, measured in columns, and never less
            // than 1.5 columns; the row coordinate advances once per 140 blocks.
            float puff = (float) Math.max(1.5,
                    140.0 / distance * OCEAN_WIDTH / (Math.PI * 2.0));
            float row = (float) (distance / 140.0);
            for (int x = 0; x < OCEAN_WIDTH; x++) {
                // Periods of OCEAN_WIDTH / puff keep the noise seamless around the cylinder.
                float n = noise2(x / puff, row, OCEAN_WIDTH / puff) * 0.7f
                        + noise2(x / (puff * 0.4f), row * 2.5f, OCEAN_WIDTH / (puff * 0.4f)) * 0.3f;
                float light = Math.max(0f, Math.min(1f, (n - 0.30f) / 0.45f));
                int rgb = mixRgb(shade, lit, light);
                rgb = mixRgb(rgb, skyTint, haze * 0.85f);
                image[y * OCEAN_WIDTH + x] = 0xFF000000 | ((rgb & 0xFF) << 16)
                        | (rgb & 0xFF00) | ((rgb >> 16) & 0xFF);
            }
        }

        // 2D value noise, wrapping horizontally with the given period.
        private static float noise2(float x, float z, float period) {
            int ix = (int) Math.floor(x);
            int iz = (int) Math.floor(z);
            float fx = x - ix;
            float fz = z - iz;
            // The period is rounded and kept at least 1 so floorMod is always valid.
            int p = Math.max(1, Math.round(period));
            // Smoothstep on both fractions removes creases at cell edges.
            fx = fx * fx * (3f - 2f * fx);
            fz = fz * fz * (3f - 2f * fz);
            float a = hash(Math.floorMod(ix, p) + iz * 7919, 41);
            float b = hash(Math.floorMod(ix + 1, p) + iz * 7919, 41);
            float c = hash(Math.floorMod(ix, p) + (iz + 1) * 7919, 41);
            float d = hash(Math.floorMod(ix + 1, p) + (iz + 1) * 7919, 41);
            return lerp(lerp(a, b, fx), lerp(c, d, fx), fz);
        }

        private static float smooth(float a, float b, float x) {
            float t = Math.max(0f, Math.min(1f, (x - a) / (b - a)));
            // Smoothstep of x clamped between a and b.
            return t * t * (3f - 2f * t);
        }

        private static int fogRgb(float[] fog) {
            return (int) (fog[0] * 255) << 16 | (int) (fog[1] * 255) << 8 | (int) (fog[2] * 255);
        }

        private static int recolour(int rgb, SkylineConfig.ColourMode mode, float strength,
                                    float[] fog) {
            // BIOME mode or a non-positive strength returns the colour untouched; otherwise
            // luminance picks a tinted target that is mixed in by strength.
            if (mode == SkylineConfig.ColourMode.BIOME || strength <= 0f) return rgb;
            float lum = (0.30f * ((rgb >> 16) & 0xFF) + 0.59f * ((rgb >> 8) & 0xFF)
                    + 0.11f * (rgb & 0xFF)) / 255f;
            int target = switch (mode) {
                case GREY -> scaleRgb(0xFFFFFF, lum * 1.05f);
                case BLUE -> scaleRgb(0x8CA8E0, Math.min(1.4f, lum * 1.5f + 0.08f));
                case SKY -> scaleRgb(fogRgb(fog), Math.min(1.3f, 0.45f + lum * 1.1f));
                default -> rgb;
            };
            return mixRgb(rgb, target, strength);
        }

        private static float snowLine(BiomeInfo biome) {
            // Colder biomes get a lower line; temperature 0.3 gives 149, and 0.9 or more gives
            // 5000, which disables snow.
            float t = biome.temperature();
            if (t < 0.15f) return 78f;
            if (t < 0.5f) return 140f + (t - 0.15f) * 60f;
            if (t < 0.9f) return 190f;
            return 5000f;
        }

        private int realisticSnow(int ground, int x, int y, int depth, int layer, double worldY,
                                  float line, float streak, boolean steep, float sunlit,
                                  double sunUp, boolean rib) {
            // The streak noise moves the line between 10 blocks above and 28 blocks below the
            // biome line.
            double localLine = line + 10f - streak * 38f;
            double above = worldY - localLine;
            float speckle = hash(x * 131 + y * 17, layer + 11);
            // Check order matters. At 6 or more blocks below the line, ground shows. Near the
            // line, ground shows where speckle exceeds 0.5 + above * 0.1; at above = 0 that is
            // about half the pixels.
            if (above < -6.0 || (above < 4.0 && speckle > 0.5 + above * 0.1f)) return ground;
            if (steep && speckle < 0.42f && depth > 0) return mixRgb(ground, ROCK, 0.6f);
            if (above < 0.0) return mixRgb(ground, SNOW, 0.55f);
            if (rib && speckle < 0.85f) return mixRgb(ground, ROCK, 0.7f);
            // Snow brightness rises with sun-facing slope and sun height and dims slightly with
            // depth below the ridge.
            float light = (float) Math.max(0, Math.min(1,
                    0.45f + 0.55f * sunlit + 0.2f * Math.max(0, sunUp) - depth * 0.012f / px));
            return mixRgb(SNOW_SHADE, SNOW_LIT, light);
        }

        private float valueNoise(int column, float size, int salt) {
            float x = column / size;
            int i = (int) Math.floor(x);
            float f = x - i;
            // The period is the cell count across WIDTH, so the noise wraps at the panorama seam.
            int period = Math.max(1, Math.round(WIDTH / size));
            float a = hash(Math.floorMod(i, period), salt);
            float b = hash(Math.floorMod(i + 1, period), salt);
            f = f * f * (3f - 2f * f);
            return a + (b - a) * f;
        }

        private static int groundColour(BiomeInfo biome, int height) {
            if (biome.badlands()) return 0xB05C36;
            if (biome.sandy()) return 0xC4AA76;
            if (biome.watery() && height <= 64.0) return biome.water();
            // Rock mix is 0.15 up to height 110, then rises to 0.75 at 170 (0.5 at 150); cold
            // biomes get at least 0.45.
            float rock = height > 110 ? Math.min(0.75f, (height - 110) / 80f) : 0.15f;
            if (biome.temperature() < 0.15f) rock = Math.max(rock, 0.45f);
            return mixRgb(biome.foliage(), 0x76767A, rock);
        }

        private static float snowCap(BiomeInfo biome, int height, int layer) {
            float t = biome.temperature();
            float cap = 0f;
            // Cold biomes get 4 rows plus one per 30 blocks above 90; temperature 0.1 at height
            // 150 on layer 2 gives 4 + 2 - 1 = 5.
            if (t < 0.15f) cap = 4f + Math.max(0f, (height - 90) / 30f);
            else if (t < 0.5f && height > 150) cap = 1f + (height - 150) / 40f;
            return Math.max(0f, cap - layer * 0.5f);
        }

        // Circular triangular-weighted blur over the direction samples.
        private static float[] blur(float[] values) {
            int n = values.length;
            // Weights run 1..5..1 over 9 samples and sum to 25; floorMod wraps around the circle.
            int radius = 4;
            float[] out = new float[n];
            for (int i = 0; i < n; i++) {
                float sum = 0;
                float weight = 0;
                for (int k = -radius; k <= radius; k++) {
                    float w = radius + 1 - Math.abs(k);
                    sum += values[Math.floorMod(i + k, n)] * w;
                    weight += w;
                }
                out[i] = sum / weight;
            }
            return out;
        }

        private static float lerp(float a, float b, float t) {
            return a + (b - a) * t;
        }

        void draw(Gpu gpu, float alpha) {
            // Near-zero alpha and Skylines whose meshes are not yet built are skipped.
            if (alpha <= 0.01f || layerMesh == null) return;
            if (shownOcean && oceanMesh != null) {
                gpu.draw(oceanMesh, ocean, alpha);
            }
            // The band goes first and layers run farthest to nearest, so nearer ridges cover
            // farther ones.
            for (int layer = profile.layers() - 1; layer >= 0; layer--) {
                gpu.draw(layerMesh, textures[layer], alpha);
            }
        }

        private float[] layerVertices() {
            // 512 quads of 4 vertices of 5 floats each make 10240 floats.
            float[] out = new float[SEGMENTS * ROWS * 4 * 5];
            int n = 0;
            for (int s = 0; s < SEGMENTS; s++) {
                float u0 = s / (float) SEGMENTS;
                float u1 = (s + 1) / (float) SEGMENTS;
                for (int r = 0; r < ROWS; r++) {
                    float v0 = r / (float) ROWS;
                    float v1 = (r + 1) / (float) ROWS;
                    n = quad(out, n, u0, u1, v0, v1, height(v0), height(v1));
                }
            }
            return out;
        }

        private static float[] bandVertices(float top, float bottom) {
            float[] out = new float[SEGMENTS * 8 * 4 * 5];
            int n = 0;
            for (int s = 0; s < SEGMENTS; s++) {
                float u0 = s / (float) SEGMENTS;
                float u1 = (s + 1) / (float) SEGMENTS;
                for (int r = 0; r < 8; r++) {
                    float v0 = r / 8.0f;
                    float v1 = (r + 1) / 8.0f;
                    // Row heights follow tan of the angle, so the far edge sits near the horizon.
                    float y0 = (float) (Math.tan(Math.toRadians(top + (bottom - top) * v0)) * RADIUS);
                    float y1 = (float) (Math.tan(Math.toRadians(top + (bottom - top) * v1)) * RADIUS);
                    n = quad(out, n, u0, u1, v0, v1, y0, y1);
                }
            }
            return out;
        }

        // Writes one cylinder quad (4 vertices of x, y, z, u, v) and returns the next offset.
        private static int quad(float[] out, int n, float u0, float u1, float v0, float v1,
                                float y0, float y1) {
            double a0 = u0 * Math.PI * 2.0;
            double a1 = u1 * Math.PI * 2.0;
            // u maps to azimuth: u = 0 is (0, RADIUS) on +z and u = 0.25 is (-RADIUS, 0).
            float x0 = (float) (-Math.sin(a0)) * RADIUS;
            float z0 = (float) Math.cos(a0) * RADIUS;
            float x1 = (float) (-Math.sin(a1)) * RADIUS;
            float z1 = (float) Math.cos(a1) * RADIUS;
            n = vertex(out, n, x0, y0, z0, u0, v0);
            n = vertex(out, n, x0, y1, z0, u0, v1);
            n = vertex(out, n, x1, y1, z1, u1, v1);
            n = vertex(out, n, x1, y0, z1, u1, v0);
            return n;
        }

        private static int vertex(float[] out, int n, float x, float y, float z, float u, float v) {
            out[n] = x;
            out[n + 1] = y;
            out[n + 2] = z;
            out[n + 3] = u;
            out[n + 4] = v;
            return n + 5;
        }

        private float height(float v) {
            // v = 0 maps to shownMax and v = 1 to shownMin, the same range the texture was painted
            // with.
            double elevation = Math.toRadians(shownMax - v * (shownMax - shownMin));
            return (float) (Math.tan(elevation) * RADIUS);
        }
    }

    private static int mix(float a, float b, float t) {
        // Interpolates, truncates and clamps to one 0..255 channel.
        return Math.max(0, Math.min(255, (int) (a + (b - a) * t)));
    }

    private static int mixRgb(int a, int b, float t) {
        return mix((a >> 16) & 0xFF, (b >> 16) & 0xFF, t) << 16
                | mix((a >> 8) & 0xFF, (b >> 8) & 0xFF, t) << 8
                | mix(a & 0xFF, b & 0xFF, t);
    }

    private static int scaleRgb(int rgb, float f) {
        // mix with t = 0 only clamps, so 200 * 1.3 = 260 becomes 255.
        return mix(((rgb >> 16) & 0xFF) * f, 0, 0) << 16
                | mix(((rgb >> 8) & 0xFF) * f, 0, 0) << 8
                | mix((rgb & 0xFF) * f, 0, 0);
    }
}
