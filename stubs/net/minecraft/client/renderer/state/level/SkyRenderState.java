// Stand-in for Minecraft's SkyRenderState (net.minecraft.client.renderer.state.level): the sky's frame state.
package net.minecraft.client.renderer.state.level;

public class SkyRenderState {}
