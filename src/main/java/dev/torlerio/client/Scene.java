package dev.torlerio.client;

/** What the painter needs from the client, taken on the main thread: eye Y, fog rgb 0..1, light, biomes. */
public record Scene(double eye, float[] fog, float daylight, float timeOfDay,
                    BiomeInfo[] palette, int water, double renderDistance) {}
