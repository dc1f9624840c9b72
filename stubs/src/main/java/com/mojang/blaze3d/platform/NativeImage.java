// Stand-in for com.mojang.blaze3d.platform.NativeImage (written from the mod's callers): an image held as an int array;
// each pixel reads back as written. A read PNG gives ABGR ints (alpha high, red low), the order the image keeps.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    /**
     * useCalloc is ignored: the array always starts zeroed, whereas Minecraft's image made without
     * calloc may hold leftover bytes.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** read(InputStream): a PNG image */
    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage read = ImageIO.read(in);
        if (read == null)
            throw new IOException("Not an image");
        NativeImage image = new NativeImage(read.getWidth(), read.getHeight(), false);
        for (int y = 0; y < image.height; y++)
            for (int x = 0; x < image.width; x++) {
                int argb = read.getRGB(x, y);
                int abgr = (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
                image.pixels[y * image.width + x] = abgr;
            }
        return image;
    }

    /** getWidth */
    public int m_84982_() {
        return width;
    }

    /** getHeight */
    public int m_85084_() {
        return height;
    }

    /** getPixelRGBA */
    public int m_84985_(int x, int y) {
        check(x, y);
        return pixels[y * width + x];
    }

    /** setPixelRGBA */
    public void m_84988_(int x, int y, int color) {
        check(x, y);
        pixels[y * width + x] = color;
    }

    /** fillRect(x, y, width, height, color) */
    public void m_84997_(int x, int y, int w, int h, int color) {
        for (int j = y; j < y + h; j++)
            for (int i = x; i < x + w; i++)
                m_84988_(i, j, color);
    }

    private void check(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height)
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside the image " + width + "x" + height);
    }

    /** upload(level, x, y, skipX, skipY, width, height, blur, clamp, mipmap, autoClose): nothing is uploaded; counted */
    public void m_85013_(int level, int x, int y, int skipX, int skipY, int w, int h, boolean blur, boolean clamp, boolean mipmap, boolean autoClose) {
        uploads++;
    }

    /** How many times this image was uploaded (the stand-in has no GPU). */
    public int uploads;

    @Override
    public void close() {
    }

    /** copyFrom: takes the pixels of another image of the same size */
    public void m_85054_(NativeImage other) {
        if (other.width != width || other.height != height)
            throw new IllegalArgumentException("Image size mismatch");
        System.arraycopy(other.pixels, 0, pixels, 0, pixels.length);
    }

    /** downloadTexture(level, opaque): reads the bound texture into this image; no GL here, so the pixels stay as they are */
    public void m_85045_(int level, boolean opaque) {
    }
}
