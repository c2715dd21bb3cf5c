// Stand-in for Minecraft's NoiseGeneratorSettings: carries the noise router.
package net.minecraft.world.level.levelgen;

public record NoiseGeneratorSettings(NoiseRouter noiseRouter) {}
