// Stand-in for renderpearl's FilterMode (com.mojang.renderpearl.api.textures).
package com.mojang.renderpearl.api.textures;

public enum FilterMode { NEAREST }
