// Stand-in for Minecraft's NativeImage (com.mojang.blaze3d.platform): RGBA pixels in native memory.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import org.lwjgl.system.MemoryUtil;

public class NativeImage implements AutoCloseable {
    public final int width, height;
    private long pointer;

    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        long bytes = 4L * width * height;
        pointer = useCalloc ? MemoryUtil.nmemCalloc(1, bytes) : MemoryUtil.nmemAlloc(bytes);
    }

    public long getPointer() {
        if (pointer == 0) throw new IllegalStateException("Image is not allocated");
        return pointer;
    }

    /** The pixel as stored: 0xAABBGGRR. */
    public int getPixel(int x, int y) {
        return MemoryUtil.memGetInt(getPointer() + 4L * (x + (long) y * width));
    }

    public void writeToFile(Path path) throws IOException {
        var image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = getPixel(x, y);
                image.setRGB(x, y, p & 0xFF00FF00 | (p >> 16 & 0xFF) | (p & 0xFF) << 16);
            }
        }
        ImageIO.write(image, "png", path.toFile());
    }

    @Override
    public void close() {
        if (pointer != 0) MemoryUtil.nmemFree(pointer);
        pointer = 0;
    }
}
