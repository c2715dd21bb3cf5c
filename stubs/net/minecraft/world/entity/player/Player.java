// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.UUID;

public class Player {
  private final UUID uuid;
  public double x, y, z;
  public int tickCount;
  public Player(UUID uuid) { this.uuid = uuid; }
  public UUID getUUID() { return uuid; }
  public UUID m_20148_() { return uuid; }
  public int getBlockX() { return (int) Math.floor(x); }
  public int getBlockZ() { return (int) Math.floor(z); }
  /**
   * Always standing height here; the game uses the eye height of the entity's current pose.
   */
  public double getEyeY() { return y + 1.62; }
  public BlockPos blockPosition() { return new BlockPos(getBlockX(), (int) Math.floor(y), getBlockZ()); }
  public record BlockPos(int x, int y, int z) {}
}
