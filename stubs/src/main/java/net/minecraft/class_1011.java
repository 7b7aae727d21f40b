// Stand-in for Minecraft's NativeImage: pixels as ints, read from a PNG.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width, height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) { this.width = width; this.height = height; this.pixels = new int[width * height]; }

    public static class_1011 method_4309(InputStream stream) throws IOException {
        BufferedImage read = ImageIO.read(stream);
        if (read == null) throw new IOException("Not an image");
        class_1011 image = new class_1011(read.getWidth(), read.getHeight(), true);
        for (int y = 0; y < image.height; y++) for (int x = 0; x < image.width; x++) image.method_4305(x, y, read.getRGB(x, y));
        return image;
    }

    public int method_4307() { return this.width; }
    public int method_4323() { return this.height; }
    public int method_4315(int x, int y) { return this.pixels[y * this.width + x]; }
    /**
     * No bounds check: an x past the width lands in the next row; NativeImage throws.
     */
    public void method_4305(int x, int y, int color) { this.pixels[y * this.width + x] = color; }
    public void method_4326(int x, int y, int width, int height, int color) { for (int j = y; j < y + height; j++) for (int i = x; i < x + width; i++) method_4305(i, j, color); }
    /**
     * Frees nothing; NativeImage releases native memory.
     */
    @Override public void close() { }
}
