// Stand-in for Minecraft's BindGroupLayouts (net.minecraft.client.renderer): the standard bindings.
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.pipeline.BindGroupLayout;

public final class BindGroupLayouts {
    public static final BindGroupLayout GLOBALS = new BindGroupLayout("Globals", false);
    public static final BindGroupLayout PROJECTION = new BindGroupLayout("Projection", false);
    public static final BindGroupLayout DYNAMIC_TRANSFORMS = new BindGroupLayout("DynamicTransforms", false);
    public static final BindGroupLayout SAMPLER0 = new BindGroupLayout("Sampler0", true);

    private BindGroupLayouts() {}
}
