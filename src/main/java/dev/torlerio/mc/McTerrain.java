package dev.torlerio.mc;

import dev.torlerio.Terrain;

import net.minecraft.core.QuartPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseRouter;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.densityfunction.DensitySampler;
import net.minecraft.world.level.levelgen.densityfunction.DensityVolume;
import net.minecraft.world.level.levelgen.densityfunction.SamplerContext;

import org.jetbrains.annotations.Nullable;

/**
 * The Mojang-mapped binding of {@link Terrain}: biomes straight from the biome source, ground heights by
 * scanning and bisecting the solidity of {@code final_density}, or the {@code WORLD_SURFACE_WG} base height
 * when the generator has no noise router.
 */
record McTerrain(
        ServerLevel level,
        ChunkGenerator generator,
        RandomState random,
        @Nullable DensitySampler finalDensity,
        @Nullable DensitySampler depth,
        BiomeResolver biomes,
        SamplerContext context,
        int minY,
        int maxY,
        int seaLevel
) implements Terrain {
    /**
     * Caps the downward scan at 97 samples 4 blocks apart, which covers at most 96 * 4 = 384
     * blocks below the start.
     */
    private static final int COLUMN_STEPS = 97;

    static McTerrain of(ServerLevel level) {
        var generator = level.getChunkSource().getGenerator();
        var random = level.getChunkSource().randomState();
        DensitySampler finalDensity = null;
        DensitySampler depth = null;
        // Only noise-based generators provide density samplers. For any other generator both stay
        // null, and height() uses the base-height path instead.
        if (generator instanceof NoiseBasedChunkGenerator noise) {
            NoiseRouter router = noise.generatorSettings().value().noiseRouter();
            finalDensity = random.getSampler(router.finalDensity());
            depth = random.getSampler(router.depth());
        }
        return new McTerrain(
                level,
                generator,
                random,
                finalDensity,
                depth,
                generator.getBiomeSource().createUncachedResolver(random),
                SamplerContext.builder().enableCaches().build(),
                level.getMinY(),
                level.getMaxY(),
                generator.getSeaLevel()
        );
    }

    @Override
    public int height(int x, int z) {
        // Start from an estimate derived from depth, climb out of solid ground if needed, then scan the
        // column downward and bisect for the topmost final_density crossing.
        if (finalDensity == null || depth == null) {
            // Subtracting 1 steps down from the heightmap value. The result is never below sea
            // level.
            return Math.max(seaLevel, generator.getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, level, random) - 1);
        }
        double relativeDepth = depth.sampleValue(context, x, 64, z);
        // For example, a relativeDepth of 0.25 gives 64 + 32 + 40 = 136, clamped to minY + 1
        // through maxY.
        int y = Mth.clamp((int) (64 + 128 * relativeDepth) + 40, minY + 1, maxY);
        // If the estimate lands inside solid ground, climb in 8-block steps until air or the build limit.
        if (solid(x, y, z)) {
            // Stops at maxY even if that block is still solid.
            while (y < maxY && solid(x, y, z)) {
                y = Math.min(maxY, y + 8);
            }
        }
        // Sample the column downward on a 4-block grid in one volume and keep the topmost solid sample.
        int count = Math.min(COLUMN_STEPS, (y - minY) / 4 + 1);
        // Samples rise from the lowest y to y itself, so index count - 1 is the start. With y =
        // 100 and minY = -64, count is 42 and the lowest sample sits at -64.
        DensityVolume column = new DensityVolume(1, count, 1, x, y - 4 * (count - 1), z, 1, 4, 1);
        int found = Integer.MIN_VALUE;
        try (var values = finalDensity.bind(context).sampleVolume(column)) {
            // Walking from the top index down makes the first hit the topmost solid sample.
            for (int i = count - 1; i >= 0; i--) {
                if (values.get(column.indexUnchecked(0, i, 0)) > 0.0F) {
                    found = column.blockY(i);
                    break;
                }
            }
        }
        if (found == Integer.MIN_VALUE) {
            // No solid sample in the column: fall back to sea level.
            return seaLevel;
        }
        // Bisect between the topmost solid sample and the grid step above it for the exact crossing.
        y = found;
        int lo = y;
        int hi = Math.min(maxY, y + 4);
        // lo stays on a solid position. The 4-block gap shrinks to 1 in two probes.
        while (hi - lo > 1) {
            int mid = (lo + hi) >>> 1;
            if (solid(x, mid, z)) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        // Terrain below sea level is reported as sea level.
        return Math.max(lo, seaLevel);
    }

    /**
     * @return {@code true} when {@code final_density} is positive, i.e. solid, at this position.
     */
    private boolean solid(int x, int y, int z) {
        // Only called once finalDensity has been checked non-null.
        return finalDensity.sampleValue(context, x, y, z) > 0.0F;
    }

    @Override
    public String biome(int x, int y, int z) {
        var biome = biomes.getNoiseBiome(QuartPos.fromBlock(x), QuartPos.fromBlock(y), QuartPos.fromBlock(z));
        // A biome without a registry key reports the plains id.
        return biome.unwrapKey().orElse(Biomes.PLAINS).identifier().toString();
    }
}
