// Stand-in for Minecraft.
package net.minecraft.client.renderer.texture;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.NativeImage;
import org.lwjgl.system.MemoryUtil;

public class DynamicTexture {
  public final String label;
  public final int width;
  public final int[] pixels;
  public int uploads;
  private NativeImage image;
  public DynamicTexture(Supplier<String> label, NativeImage image) {
    this.label = label.get();
    width = image.width;
    pixels = new int[width * image.height];
    this.image = image;
  }
  public NativeImage getPixels() { return image; }
  public DynamicTexture getTextureView() { return this; }
  public void upload() { MemoryUtil.memIntBuffer(image.getPointer(), pixels.length).get(pixels); uploads++; }
  public void close() { image.close(); image = null; }
}
