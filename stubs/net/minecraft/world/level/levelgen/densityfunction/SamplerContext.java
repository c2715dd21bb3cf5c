// Stand-in for Minecraft's SamplerContext: sampling options.
package net.minecraft.world.level.levelgen.densityfunction;

public record SamplerContext(boolean caches) {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean caches;

        public Builder enableCaches() {
            caches = true;
            return this;
        }

        public SamplerContext build() {
            return new SamplerContext(caches);
        }
    }
}
