package dev.torlerio;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * The sampled silhouettes around a point: a landmark in each horizontal direction, for each of a set
 * of layers, ordered near to far.
 */
public record SkylineProfile(
    /** Horizontal block coordinates the sampling was centred on. */
    int centerX,
    int centerZ,
    /** Directions per layer. */
    int directions,
    /** How many layers follow, nearest first. */
    int layers,
    /** Height of the landmark in each direction, per layer: index [layer * directions + dir]. */
    short[] heights,
    /** How far away that landmark is (blocks), per layer: index [layer * directions + dir]. */
    short[] distances,
    /** Index into {@link #palette} of the biome at the landmark, same indexing. */
    byte[] biomes,
    /** Biome resource ids ("minecraft:taiga"). */
    List<String> palette,
    /** Authored by a real sampler ({@link SkylineSampler}) rather than the procedural fallback. */
    boolean real) {

  /**
   * Layer-major order. With 256 directions, layer 2 and direction 10 give index 522.
   */
  public int index(int layer, int direction) {
    return layer * directions + direction;
  }

  /**
   * Must stay in step with read(), field for field. No array lengths are written: the reader
   * derives them from directions x layers, so each array must be exactly that long.
   */
  public void write(ByteBuf buf) {
    Wire.writeVarInt(buf, centerX);
    Wire.writeVarInt(buf, centerZ);
    Wire.writeVarInt(buf, directions);
    Wire.writeVarInt(buf, layers);
    for (short h : heights) {
      buf.writeShort(h);
    }
    for (short d : distances) {
      buf.writeShort(d);
    }
    buf.writeBytes(biomes);
    Wire.writeVarInt(buf, palette.size());
    for (String id : palette) {
      Wire.writeString(buf, id);
    }
  }

  public static SkylineProfile read(ByteBuf buf) {
    int cx = Wire.readVarInt(buf);
    int cz = Wire.readVarInt(buf);
    int directions = Wire.readVarInt(buf);
    int layers = Wire.readVarInt(buf);
    int n = directions * layers;
    // This also rejects zero or negative counts, and caps the allocation at 65536 entries per
    // array.
    if (n <= 0 || n > 65536) { // defend against bad frames rather than trust them
      throw new IllegalArgumentException("Bad skyline size " + n);
    }
    short[] heights = new short[n];
    short[] distances = new short[n];
    for (int i = 0; i < n; i++) {
      heights[i] = buf.readShort();
    }
    for (int i = 0; i < n; i++) {
      distances[i] = buf.readShort();
    }
    byte[] biomes = new byte[n];
    buf.readBytes(biomes);
    int paletteSize = Wire.readVarInt(buf);
    // The biome bytes can address at most 256 entries, and the sampler fills no more than 255.
    if (paletteSize < 0 || paletteSize > 256) {
      throw new IllegalArgumentException("Bad palette size " + paletteSize);
    }
    List<String> palette = new ArrayList<>(paletteSize);
    for (int i = 0; i < paletteSize; i++) {
      palette.add(Wire.readString(buf, 32767));
    }
    // real is not on the wire, so anything read here counts as sampled.
    return new SkylineProfile(cx, cz, directions, layers, heights, distances, biomes, palette, true);
  }
}
