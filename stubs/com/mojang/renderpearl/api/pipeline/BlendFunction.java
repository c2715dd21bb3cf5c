// Stand-in for renderpearl.
package com.mojang.renderpearl.api.pipeline;

public enum BlendFunction { TRANSLUCENT }
