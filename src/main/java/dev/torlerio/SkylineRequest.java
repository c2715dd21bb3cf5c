package dev.torlerio;

import io.netty.buffer.ByteBuf;

/**
 * The player telling the server how far out to look. Wire shape:
 *
 * <pre>
 * varInt startDistance   blocks until the nearest silhouettes begin
 * varInt layers          how many layers follow, near to far (clamped by the server)
 * varInt farDistance     how far away (blocks) the farthest layer reaches (clamped by the server)
 * </pre>
 */
public record SkylineRequest(int startDistance, int layers, int farDistance) {

  /**
   * Field order must match read().
   */
  public void write(ByteBuf buf) {
    Wire.writeVarInt(buf, startDistance);
    Wire.writeVarInt(buf, layers);
    Wire.writeVarInt(buf, farDistance);
  }

  public static SkylineRequest read(ByteBuf buf) {
    return new SkylineRequest(Wire.readVarInt(buf), Wire.readVarInt(buf), Wire.readVarInt(buf));
  }

  /**
   * Geometrically spaced band edges from {@code start} to {@code far}, stretched so the bands span at
   * least 200 blocks per layer in total.
   */
  public static double[] bands(double start, double far, int layers) {
    // Example: bands(400, 3200, 3) gives 400, 800, 1600, 3200. With far 800 instead, end becomes
    // 1000. start must be above zero: 0 gives NaN edges. Both callers' starts are at least 16.
    double end = Math.max(far, start + 200.0 * layers);
    double[] edges = new double[layers + 1];
    for (int i = 0; i <= layers; i++) {
      edges[i] = start * Math.pow(end / start, (double) i / layers);
    }
    return edges;
  }
}
