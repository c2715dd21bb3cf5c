// Stand-in for Minecraft's Camera: where the view is, the fluid it is in, and the environment there.
package net.minecraft.client;

import net.minecraft.world.attribute.EnvironmentAttributeProbe;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 pos = new Vec3(0, 0, 0);
    public FogType fluid = FogType.NONE;
    public final EnvironmentAttributeProbe probe = new EnvironmentAttributeProbe();

    public Vec3 position() {
        return pos;
    }

    public FogType getFluidInCamera() {
        return fluid;
    }

    public EnvironmentAttributeProbe attributeProbe() {
        return probe;
    }
}
