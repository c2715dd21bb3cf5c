// Stand-in for renderpearl's CommandEncoder (com.mojang.renderpearl.api.commands): opens render passes.
package com.mojang.renderpearl.api.commands;

import com.mojang.renderpearl.api.textures.GpuTextureView;
import java.util.Arrays;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.function.Supplier;

public class CommandEncoder {
    /** Clears the colour target to clearColor (ARGB) if given; depth is not kept. */
    public RenderPass createRenderPass(Supplier<String> label, GpuTextureView color, Optional<Integer> clearColor,
                                       GpuTextureView depth, OptionalDouble clearDepth) {
        clearColor.ifPresent(c -> Arrays.fill(color.pixels, c));
        return new RenderPass();
    }
}
