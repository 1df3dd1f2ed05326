/*
 * Converts a planar I420 frame into an interleaved int array of red, green and blue values, three
 * entries per pixel. I420ToRGB walks every pixel, takes its luma and the chroma shared by its 2x2
 * block, and passes them to yuvTorgb. yuvTorgb applies fixed coefficients and clamps each channel
 * to 0..255.
 */
package com.tang.gnettangsdkui.utils;

/**
 * I420 转 RGB 工具
 */
public class YuvToRGBUtil {

    /**
     * Offsets of each channel within a pixel's three-entry group in the output.
     */
    private static int R = 1 * 0;
    private static int G = 1 * 1;
    private static int B = 1 * 2;

    public static int[] I420ToRGB(byte[] yuv,int width,int height) {
        int[] rgb;
        int len = width * height;
        // The Y plane fills the first width*height bytes, then the quarter-size U plane, then V;
        // xStart marks U and uStart marks V, so for 4x2 they are 8 and 10.
        int xStart = len;
        int uStart = (len * 5 / 4);

        rgb = new int[width * height * 1 * 3];

        for (int i = 0; i < height; ++i)
        {
            int posY = i * width;
            // Each chroma row serves two image rows and each chroma sample two columns, so width
            // and height are expected to be even.
            int indexU = ((i / 2) * (width / 2));
            int indexV = ((i / 2) * (width / 2));

            for (int j = 0; j < width; ++j)
            {
                int posX = j;
                int x = yuv[posY + posX]; // 0-255
                int u = yuv[xStart + indexU + posX / 2]; //128
                int v = yuv[uStart + indexV + posX / 2]; //128

                RGB yy = yuvTorgb(x, u, v);

                rgb[1 * ((posY + posX) * 3) + R] = yy.r; // R
                rgb[1 * ((posY + posX) * 3) + G] = yy.g; // G
                rgb[1 * ((posY + posX) * 3) + B] = yy.b; // B
            }
        }

        return rgb;
    }

    /**
     * YUV转RGB值 其中，Y=0.299R + 0.587G + 0.114B ； V=0.500R - 0.419G - 0.0813B ；U=- 0.169R - 0.331G + 0.500B；
     */
    private static RGB yuvTorgb(int y, int u, int v) {
        RGB rgb = new RGB();

        // Masking undoes Java's signed bytes, and chroma is centred on 128; for example y=100,
        // u=128, v=200 gives v=72, r≈201, g≈48, b=100.
        y = (y & 0xff);
        u = (u & 0xff) - 128;
        v = (v & 0xff) - 128;

        rgb.r = (int) (y + 1.4075 * v);
        rgb.g = (int) (y - 0.3455 * u - 0.7169 * v);
        rgb.b = (int) (y + 1.7790 * u);

        // Clamping keeps each channel within 0..255, since bright luma with strong chroma can
        // overshoot.
        rgb.r = (rgb.r < 0) ? 0 : (rgb.r > 255 ? 255 : rgb.r);
        rgb.g = (rgb.g < 0) ? 0 : (rgb.g > 255 ? 255 : rgb.g);
        rgb.b = (rgb.b < 0) ? 0 : (rgb.b > 255 ? 255 : rgb.b);

        return rgb;
    }

    private static class RGB {
        public int r = 0;
        public int g = 0;
        public int b = 0;
    }
}
