// Stand-in for Minecraft's Player (with the Entity members the mod reads): id, position, age.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;

public class Player {
    private final UUID uuid;
    public double x;
    public double y;
    public double z;
    public int tickCount;

    public Player(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public double getEyeY() {
        return y + 1.62;
    }

    public BlockPos blockPosition() {
        return new BlockPos(getBlockX(), (int) Math.floor(y), getBlockZ());
    }
}
