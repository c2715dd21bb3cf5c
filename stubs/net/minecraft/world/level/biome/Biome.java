// Stand-in for Minecraft's Biome: the climate and colours the mod reads.
package net.minecraft.world.level.biome;

public class Biome {
    private final float temperature;
    private final int foliageColor;
    private final int waterColor;

    public Biome(float temperature, int foliageColor, int waterColor) {
        this.temperature = temperature;
        this.foliageColor = foliageColor;
        this.waterColor = waterColor;
    }

    public float getBaseTemperature() {
        return temperature;
    }

    public int getFoliageColor() {
        return foliageColor;
    }

    public int getWaterColor() {
        return waterColor;
    }
}
