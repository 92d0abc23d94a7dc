/*
 * Encodes an Android bitmap as one-bit BMP bytes. toBytes writes the 62 bytes of headers and
 * palette, then reads the bitmap one row at a time from the bottom, and isBlack decides which bit
 * of each pixel is set.
 */
package usdk.printer;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Encodes a bitmap as a BMP file of 1 bit a pixel: palette index 0 is paper (white), 1 is black.
 * Transparent and light pixels are paper, opaque dark ones black.
 */
public class Bmp {
    /**
     * File header 14, info header 40 and two 4-byte palette entries make 62 bytes, which is also
     * the offset of the pixel data.
     */
    private static final int HEADER_SIZE = 14 + 40 + 2 * 4;

    private Bitmap bitmap;

    public Bmp(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public byte[] toBytes() throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each row is padded to a multiple of 4 bytes.
        int rowSize = (width + 31) / 32 * 4;
        // A width of 10 gives (10 + 31) / 32 * 4 = 4 bytes a row, so 2 rows take 8.
        int imageSize = rowSize * height;

        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.put((byte) 'B').put((byte) 'M').putInt(HEADER_SIZE + imageSize).putInt(0).putInt(HEADER_SIZE);
        header.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 1)
                .putInt(0).putInt(imageSize).putInt(0).putInt(0).putInt(2).putInt(0);
        // Entry 0 is white and entry 1 black, so only set bits print.
        header.putInt(0xFFFFFF).putInt(0);

        ByteArrayOutputStream out = new ByteArrayOutputStream(HEADER_SIZE + imageSize);
        out.write(header.array());
        int[] pixels = new int[width];
        // Rows are stored bottom-up.
        for (int y = height - 1; y >= 0; y--) {
            bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
            byte[] row = new byte[rowSize];
            for (int x = 0; x < width; x++) {
                // Bits fill from the high end of each byte: x = 9 sets 0x40 in byte 1.
                if (isBlack(pixels[x]))
                    row[x / 8] |= 0x80 >> (x % 8);
            }
            out.write(row);
        }
        return out.toByteArray();
    }

    private static boolean isBlack(int pixel) {
        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return Color.alpha(pixel) >= 128 && luminance < 128;
    }
}
