// Stand-in for renderpearl's AddressMode (com.mojang.renderpearl.api.textures).
package com.mojang.renderpearl.api.textures;

public enum AddressMode { REPEAT, CLAMP_TO_EDGE }
