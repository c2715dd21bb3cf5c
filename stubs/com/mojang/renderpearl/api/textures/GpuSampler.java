// Stand-in for renderpearl.
package com.mojang.renderpearl.api.textures;

public class GpuSampler {}
