// Stand-in for Minecraft.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import javax.imageio.ImageIO;

import org.lwjgl.system.MemoryUtil;

public class NativeImage {
  public final int width, height;
  private final long pointer;
  public NativeImage(int width, int height, boolean useCalloc) {
    this.width = width;
    this.height = height;
    // Ignores useCalloc and always zeroes; Minecraft leaves memory uninitialised when it is false.
    pointer = MemoryUtil.nmemCalloc(width * height, 4);
  }
  public long getPointer() { return pointer; }
  public void writeToFile(Path path) throws IOException {
    var image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    for (int i = 0; i < width * height; i++) {
      image.setRGB(i % width, i / width, Integer.rotateRight(Integer.reverseBytes(MemoryUtil.memGetInt(pointer + 4 * i)), 8));
    }
    ImageIO.write(image, "png", path.toFile());
  }
  public void close() { MemoryUtil.nmemFree(pointer); }
}
