/*
 * Tests of Bmp and DivisionLine that read the BMP bytes directly. The width, height and black
 * helpers, which PageTest also uses, read the size from the info header and the bit for one pixel,
 * counting y from the top.
 */
package usdk.printer;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import usdk.printer.page.DivisionLine;

@RunWith(RobolectricTestRunner.class)
public class BmpTest {

    @Test
    public void encodesOneBitRowsBottomUpWithTransparentAsPaper() throws Exception {
        // A new ARGB_8888 bitmap starts transparent, so every pixel not set here must come out as
        // paper.
        Bitmap bitmap = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.BLACK);
        bitmap.setPixel(1, 0, Color.WHITE);
        bitmap.setPixel(9, 1, Color.BLACK);

        byte[] bmp = new Bmp(bitmap).toBytes();

        ByteBuffer header = ByteBuffer.wrap(bmp).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals('B', bmp[0]);
        assertEquals('M', bmp[1]);
        // 62 bytes of headers and palette, then two rows padded to 4 bytes each.
        assertEquals(70, bmp.length);
        assertEquals(70, header.getInt(2));
        assertEquals(62, header.getInt(10));
        assertEquals(1, header.getShort(28));
        assertEquals(0xFFFFFF, header.getInt(54));
        assertEquals(0, header.getInt(58));
        assertEquals(10, width(bmp));
        assertEquals(2, height(bmp));
        // Rows are stored bottom-up. Row y = 1 fills bytes 62 to 65, so its pixel at x = 9 is bit
        // 0x40 of byte 63. Row y = 0 starts at byte 66, with x = 0 as bit 0x80.
        assertEquals((byte) 0x80, bmp[66]);
        assertEquals((byte) 0x40, bmp[63]);
        assertEquals(0, bmp[62] | bmp[64] | bmp[65] | bmp[67] | bmp[68] | bmp[69]);
    }

    @Test
    public void divisionLineIsAPaperWideBarCentredInItsHeight() throws Exception {
        byte[] bmp = new DivisionLine(12).generateBmpImage();

        // DivisionLine(12) is expected to give a paper-wide bitmap 18 rows tall whose bar fills
        // rows 3 to 14: 12 rows, with 3 blank rows above and 3 below.
        assertEquals(384, width(bmp));
        assertEquals(18, height(bmp));
        for (int y = 0; y < 18; y++)
            assertEquals("row " + y, y >= 3 && y <= 14, black(bmp, 0, y) && black(bmp, 383, y));
    }

    public static int width(byte[] bmp) {
        return ByteBuffer.wrap(bmp).order(ByteOrder.LITTLE_ENDIAN).getInt(18);
    }

    public static int height(byte[] bmp) {
        return ByteBuffer.wrap(bmp).order(ByteOrder.LITTLE_ENDIAN).getInt(22);
    }

    /**
     * Whether the pixel at x and y, counted from the top, is black.
     */
    public static boolean black(byte[] bmp, int x, int y) {
        int rowSize = (width(bmp) + 31) / 32 * 4;
        int row = 62 + (height(bmp) - 1 - y) * rowSize;
        return (bmp[row + x / 8] & (0x80 >> (x % 8))) != 0;
    }
}
