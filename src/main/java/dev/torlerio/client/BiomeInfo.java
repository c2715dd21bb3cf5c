package dev.torlerio.client;

/** The colours and kind of a palette biome (colours 0xRRGGBB). */
public record BiomeInfo(int foliage, int water, float temperature,
                        boolean watery, boolean badlands, boolean sandy) {}
