/*
 * Checks that CommonDrawable fills its rounded shape with its colour and draws its border in the
 * stroke colour. NATIVE graphics mode makes Robolectric draw real pixels, so the bitmap can be
 * read back.
 */
package com.veltevio.sdk.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonDrawableTest {
    @Test
    public void fillsItsRoundedShapeAndStrokesItsBorder() {
        CommonDrawable drawable = new CommonDrawable(RuntimeEnvironment.getApplication())
                .setColor(Color.RED).setStrokeColor(Color.BLUE).setStrokeWidth(4).setRadius(12);
        Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 100, 40);
        drawable.draw(new Canvas(bitmap));
        // The 12-pixel radius cuts the corners off the shape, so the corner pixels stay
        // transparent.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(99, 39));
        assertEquals(Color.RED, bitmap.getPixel(50, 20));
        // Pixels one in from the top and left edges lie within the 4-pixel stroke width, so they
        // show the border colour. The centre shows the fill colour.
        assertEquals(Color.BLUE, bitmap.getPixel(50, 1));
        assertEquals(Color.BLUE, bitmap.getPixel(1, 20));
    }
}
