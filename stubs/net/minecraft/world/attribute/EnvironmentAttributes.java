// Stand-in for Minecraft's EnvironmentAttributes: sky light and sun angle.
package net.minecraft.world.attribute;

public final class EnvironmentAttributes {
    /** Sky brightness, 0 (night) to 1 (day). */
    public static final EnvironmentAttribute<Float> SKY_LIGHT_FACTOR = new EnvironmentAttribute<>("sky_light_factor", 1.0F);
    /** Sun angle in degrees, 0 = noon. */
    public static final EnvironmentAttribute<Float> SUN_ANGLE = new EnvironmentAttribute<>("sun_angle", 0.0F);

    private EnvironmentAttributes() {}
}
