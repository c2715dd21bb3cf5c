package dev.torlerio;

/**
 * Surface queries about the world being sampled: the height at a column and the biome there.
 */
public interface Terrain {

  /** The surface Y at the column. */
  int height(int x, int z);

  /** The biome id at the surface column. */
  String biome(int x, int surfaceY, int z);

  /** The level's lowest Y. */
  int minY();
}
