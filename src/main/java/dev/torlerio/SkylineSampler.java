package dev.torlerio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.jetbrains.annotations.Nullable;

/**
 * Horizon scan: for each direction and each range layer, find the sample with the steepest apparent
 * elevation among jittered samples spread across that layer's extent.
 */
public final class SkylineSampler {

  private SkylineSampler() {}

  /**
   * @param centerX the player's horizontal block X
   * @param centerZ the player's horizontal block Z
   * @param eyeY the player's eye height
   * @param bandEdges distances (blocks) between layers, near to far, length layers + 1
   * @param cancelled bail-out check, polled between directions
   * @return the profile, or {@code null} if cancelled
   */
  @Nullable
  public static SkylineProfile sample(
      Terrain surface,
      int centerX,
      int centerZ,
      int eyeY,
      int directions,
      int samplesPerLayer,
      double[] bandEdges,
      BooleanSupplier cancelled) {
    // Arrays use the same layer-major indexing as SkylineProfile.index.
    int layers = bandEdges.length - 1;
    short[] heights = new short[layers * directions];
    short[] distances = new short[layers * directions];
    byte[] biomes = new byte[layers * directions];
    Map<String, Integer> paletteIndex = new HashMap<>();
    List<String> palette = new ArrayList<>();

    for (int b = 0; b < directions; b++) {
      // Polled once per direction, so cancelling drops everything done so far.
      if (cancelled.getAsBoolean()) {
        return null;
      }
      // [0, TAU) around.
      double yaw = 2.0 * Math.PI * b / directions;
      // Yaw 0 points along +Z, and increasing yaw turns towards -X.
      double dx = -Math.sin(yaw);
      double dz = Math.cos(yaw);

      for (int layer = 0; layer < layers; layer++) {
        double near = bandEdges[layer];
        double far = bandEdges[layer + 1];
        // The first sample always replaces this. bestH stays at minY only when samplesPerLayer is
        // 0.
        double best = -Double.MAX_VALUE;
        int bestH = surface.minY();
        int bestD = (int) near;
        int bestX = centerX;
        int bestZ = centerZ;

        for (int k = 0; k < samplesPerLayer; k++) {
          // Stratified across the layer (geometrically spaced), plus a deterministic per-direction
          // jitter so adjacent bearings don't sample the same ribbon.
          double f = (k + 0.5 + 0.35 * Math.sin(b * 12.9898 + layer * 78.233)) / samplesPerLayer;
          double d = near * Math.pow(far / near, Math.max(0.0, Math.min(1.0, f)));
          int x = (int) Math.floor(centerX + dx * d);
          int z = (int) Math.floor(centerZ + dz * d);
          int h = surface.height(x, z);
          // Dividing by distance compares view angles, so a near low hill can hide a taller far
          // one.
          double elevation = (h - eyeY) / d; // apparent angle, not raw height
          if (elevation > best) {
            best = elevation;
            bestH = h;
            bestD = (int) d;
            bestX = x;
            bestZ = z;
          }
        }

        int i = layer * directions + b;
        heights[i] = (short) bestH;
        // Capped to fit a short. Heights are cast directly.
        distances[i] = (short) Math.min(Short.MAX_VALUE, bestD);
        String biome = surface.biome(bestX, bestH, bestZ);
        Integer idx = paletteIndex.get(biome);
        // After 255 distinct biomes, new ones fall back to index 0, the first biome recorded.
        // Indices above 127 are stored as negative bytes.
        if (idx == null && palette.size() < 255) {
          idx = palette.size();
          palette.add(biome);
          paletteIndex.put(biome, idx);
        }
        biomes[i] = (byte) (idx == null ? 0 : idx);
      }
      // Yield between directions so a large sample never holds the thread for long.
      Thread.yield();
    }
    return new SkylineProfile(centerX, centerZ, directions, layers, heights, distances, biomes, palette, true);
  }
}
