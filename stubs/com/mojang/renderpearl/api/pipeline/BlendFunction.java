// Stand-in for renderpearl's BlendFunction (com.mojang.renderpearl.api.pipeline).
package com.mojang.renderpearl.api.pipeline;

public enum BlendFunction { TRANSLUCENT }
