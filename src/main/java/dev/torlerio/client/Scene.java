package dev.torlerio.client;

/** What the painter needs, taken on the main thread; fog rgb 0..1. */
public record Scene(double eye, float[] fog, float daylight, float timeOfDay,
                    BiomeInfo[] palette, int water, double renderDistance) {}
