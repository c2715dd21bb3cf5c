// Stand-in for Minecraft's DensitySampler: evaluates a density function at points and over volumes.
package net.minecraft.world.level.levelgen.densityfunction;

public class DensitySampler {
    private final DensityFunction function;

    public DensitySampler(DensityFunction function) {
        this.function = function;
    }

    public double sampleValue(SamplerContext context, int x, int y, int z) {
        return function.compute(x, y, z);
    }

    public Bound bind(SamplerContext context) {
        return new Bound();
    }

    public final class Bound {
        public Values sampleVolume(DensityVolume volume) {
            double[] values = new double[volume.sizeX() * volume.sizeY() * volume.sizeZ()];
            for (int x = 0; x < volume.sizeX(); x++) {
                for (int y = 0; y < volume.sizeY(); y++) {
                    for (int z = 0; z < volume.sizeZ(); z++) {
                        values[volume.indexUnchecked(x, y, z)] = function.compute(
                                volume.originX() + x * volume.stepX(), volume.blockY(y), volume.originZ() + z * volume.stepZ());
                    }
                }
            }
            return new Values(values);
        }
    }

    public record Values(double[] values) implements AutoCloseable {
        public double get(int index) {
            return values[index];
        }

        @Override
        public void close() {}
    }
}
