// Stand-in for renderpearl.
package com.mojang.renderpearl.api.textures;

public enum AddressMode { REPEAT, CLAMP_TO_EDGE }
