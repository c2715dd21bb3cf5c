/*
 * Builds a skyline profile without server data. It samples a seeded terrain whose height is
 * layered value noise and whose biome is the one biome passed in. Sampling uses the configured
 * directions and samples per layer, over distance bands taken from the request, and is never
 * cancelled. The result is copied with its last flag set to false, marking it as not real terrain.
 */
package dev.torlerio.client;

import dev.torlerio.SkylineConfig;
import dev.torlerio.SkylineProfile;
import dev.torlerio.SkylineRequest;
import dev.torlerio.SkylineSampler;
import dev.torlerio.Terrain;

import java.util.SplittableRandom;

/** The fallback on servers without Torlerio: seeded ranges from a value-noise height field. */
final class ProceduralSkyline {
    private ProceduralSkyline() {}

    static SkylineProfile make(long seed, int x, int z, int eyeY, String biome, SkylineRequest request) {
        Terrain field = new Terrain() {
            @Override
            public int height(int hx, int hz) { return ProceduralSkyline.height(seed, hx, hz); }

            @Override
            public String biome(int bx, int surfaceY, int bz) { return biome; }

            @Override
            public int minY() { return -64; }
        };
        // The supplier that always returns false means sampling never stops early.
        SkylineProfile p = SkylineSampler.sample(field, x, z, eyeY, SkylineConfig.DIRECTIONS.get(),
                SkylineConfig.SAMPLES_PER_LAYER.get(),
                SkylineRequest.bands(request.startDistance(), request.farDistance(), request.layers()),
                () -> false);
        // Every sampled field is copied as is except the final flag, which becomes false.
        return new SkylineProfile(p.centerX(), p.centerZ(), p.directions(), p.layers(), p.heights(),
                p.distances(), p.biomes(), p.palette(), false);
    }

    /** Four octaves from 3000 blocks down; the upper part rises into mountains. */
    private static int height(long seed, int x, int z) {
        double sum = 0.0;
        double amplitude = 1.0;
        double wavelength = 3000.0;
        // Amplitudes 1, 0.5, 0.25 and 0.125 over wavelengths 3000, 1200, 480 and 192 blocks.
        for (int octave = 0; octave < 4; octave++) {
            // Each octave gets its own seed, so the layers are not copies of each other at
            // different scales.
            sum += amplitude * noise(seed + octave * 0x632BE59BD9B4E019L, x / wavelength, z / wavelength);
            amplitude *= 0.5;
            wavelength /= 2.5;
        }
        // The amplitudes sum to 1.875, so h stays in 0..1.
        double h = sum / 1.875;
        double mountain = Math.max(0.0, h - 0.45) / 0.55;
        // h 0 gives 44 and h 1 gives 354. Mountains start above 0.45: h 0.725 gives 44 + 29 + 270
        // × 0.25, or 140 after truncation.
        return (int) (44.0 + 40.0 * h + 270.0 * mountain * mountain);
    }

    // Smoothly interpolated hash values on a unit lattice, 0..1.
    private static double noise(long seed, double x, double z) {
        // floor keeps negative coordinates on the right cell: -0.5 gives cell -1 with fraction
        // 0.5.
        long ix = (long) Math.floor(x);
        long iz = (long) Math.floor(z);
        double fx = x - ix;
        double fz = z - iz;
        // The smoothstep 3f² − 2f³ flattens the slope at lattice points, so cell edges show no
        // creases.
        fx = fx * fx * (3.0 - 2.0 * fx);
        fz = fz * fz * (3.0 - 2.0 * fz);
        double a = lattice(seed, ix, iz);
        double b = lattice(seed, ix + 1, iz);
        double c = lattice(seed, ix, iz + 1);
        double d = lattice(seed, ix + 1, iz + 1);
        // Bilinear blend of the four corners with the smoothed weights; at fx = fz = 0 it returns
        // a exactly.
        return a + (b - a) * fx + (c - a) * fz + (a - b - c + d) * fx * fz;
    }

    private static double lattice(long seed, long x, long z) {
        // The same seed and cell always give the same value in 0..1, so heights repeat across
        // calls and runs.
        return new SplittableRandom(seed * 0x9E3779B97F4A7C15L + x * 0xC2B2AE3D27D4EB4FL + z * 0x165667B19E3779F9L).nextDouble();
    }
}
