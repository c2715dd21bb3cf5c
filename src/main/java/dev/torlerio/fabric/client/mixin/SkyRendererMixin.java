package dev.torlerio.fabric.client.mixin;

import com.mojang.renderpearl.api.buffers.GpuBufferSlice;

import dev.torlerio.client.SkylineRenderer;

import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.client.renderer.state.level.SkyRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the skyline silhouettes at the end of {@code SkyRenderer.render}, after the sky itself has been drawn.
 */
@Mixin(SkyRenderer.class)
public class SkyRendererMixin {
    /**
     * Mixin only applies this handler if its parameters match the target render method's
     * arguments, followed by the CallbackInfo.
     */
    @Inject(
            method = "render",
            at = @At("TAIL")
    )
    private void torlerio$afterSky(GpuBufferSlice skyFog, SkyRenderState state, CallbackInfo ci) {
        // Neither skyFog nor state is forwarded to the skyline renderer.
        SkylineRenderer.render(null);
    }
}
