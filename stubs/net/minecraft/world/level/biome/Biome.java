// Stand-in for Minecraft.
package net.minecraft.world.level.biome;

public class Biome {
  private final float temperature;
  private final int foliage, water;
  public Biome(float temperature, int foliage, int water) { this.temperature = temperature; this.foliage = foliage; this.water = water; }
  public float getBaseTemperature() { return temperature; }
  public int getFoliageColor() { return foliage; }
  public int getWaterColor() { return water; }
}
