// Stand-in for Minecraft.
package net.minecraft.world.level.material;

public enum FogType { NONE, WATER }
