// Stand-in for renderpearl's GpuSampler (com.mojang.renderpearl.api.textures): a sampling setting.
package com.mojang.renderpearl.api.textures;

public record GpuSampler(AddressMode u, AddressMode v, FilterMode min, FilterMode mag, boolean mipmaps) {}
