/*
 * Calls library code directly with no screen involved. The DrawableUtils tests check how it layers
 * a foreground over a background, adds the checked state to a state array and tints a drawable.
 * The decoder and encoder tests check that one bitmap is passed unchanged between Glide's Bitmap
 * and BitmapDrawable resources. Drawables are built with fixed intrinsic sizes so the layer sizes
 * can be checked exactly.
 */
package ir.peltalio.peltalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.holder.ValueWrapper;
import drawable.DrawableUtils;
import z0.BitmapDrawableDecoder;
import z0.BitmapDrawableEncoder;
import z0.UnitBitmapDecoder;

/** The public calls that no screen makes: DrawableUtils and the Glide resource classes. */
public class PublicCallsTest extends AppTestCase {

    private static Drawable sized(int width, int height) {
        // A ShapeDrawable with no shape draws nothing but reports the given intrinsic size.
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        return drawable;
    }

    private static void assertForeground(Drawable layers, int width, int height) {
        // Layer 1 is the foreground, and its layer width and height are the sizes overlay chose.
        LayerDrawable layer = (LayerDrawable) layers;
        assertEquals(width, layer.getLayerWidth(1));
        assertEquals(height, layer.getLayerHeight(1));
    }

    @Test
    public void overlayFitsTheForegroundInsideTheBackground() {
        Drawable background = sized(100, 100);
        // A ColorDrawable has no intrinsic size and fills the background; a larger foreground
        // shrinks with its ratio kept, 200 x 100 by half to 100 x 50 and 100 x 400 by a quarter to
        // 25 x 100, while the smaller 40 x 20 keeps its size.
        assertForeground(DrawableUtils.overlay(background, new ColorDrawable(Color.RED)), 100, 100);
        assertForeground(DrawableUtils.overlay(background, sized(200, 100)), 100, 50);
        assertForeground(DrawableUtils.overlay(background, sized(100, 400)), 25, 100);
        assertForeground(DrawableUtils.overlay(background, sized(40, 20)), 40, 20);
        Drawable only = sized(1, 1);
        // With one side null, overlay returns the other drawable itself instead of a
        // LayerDrawable.
        assertSame(only, DrawableUtils.overlay(null, only));
        assertSame(only, DrawableUtils.overlay(only, null));
    }

    @Test
    public void addCheckedStateAddsTheStateOnceWithoutChangingTheInput() {
        int checked = android.R.attr.state_checked;
        int enabled = android.R.attr.state_enabled;
        int[] already = {enabled, checked};
        // An array that already holds the state is returned itself; a zero slot is filled in a
        // copy and the input stays untouched; with no free slot the copy grows by one.
        assertSame(already, DrawableUtils.addCheckedState(already));
        int[] freeSlot = {enabled, 0, 0};
        assertArrayEquals(new int[]{enabled, checked, 0}, DrawableUtils.addCheckedState(freeSlot));
        assertArrayEquals(new int[]{enabled, 0, 0}, freeSlot);
        assertArrayEquals(new int[]{enabled, checked}, DrawableUtils.addCheckedState(new int[]{enabled}));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wrapTintTintsTheDrawable() {
        // SRC_IN keeps the tint colour wherever the white source draws, so the single pixel reads
        // pure red; native graphics mode makes the draw write real pixels.
        Drawable tinted = DrawableUtils.wrapTint(new ColorDrawable(Color.WHITE), ColorStateList.valueOf(Color.RED), PorterDuff.Mode.SRC_IN);
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        tinted.setBounds(0, 0, 1, 1);
        tinted.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(0, 0));
    }

    @Test
    public void bitmapDecoderWrapsTheSameBitmapInADrawable() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        // UnitBitmapDecoder passes the bitmap on unchanged, so the drawable must wrap the same
        // object that was passed in.
        BitmapDrawableDecoder<Bitmap> decoder = new BitmapDrawableDecoder<>(app().getResources(), new UnitBitmapDecoder());
        assertTrue(decoder.handles(bitmap, new Options()));
        Resource<BitmapDrawable> resource = decoder.decode(bitmap, 100, 100, new Options());
        assertSame(bitmap, resource.get().getBitmap());
        assertEquals(BitmapDrawable.class, resource.getResourceClass());
    }

    @Test
    public void drawableEncoderHandsItsBitmapToTheWrappedEncoder() {
        Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        Bitmap[] handed = new Bitmap[1];
        // The anonymous encoder records the bitmap it is handed and writes no file.
        ResourceEncoder<Bitmap> bitmapEncoder = new ResourceEncoder<Bitmap>() {
            @Override
            public EncodeStrategy getEncodeStrategy(Options options) {
                return EncodeStrategy.TRANSFORMED;
            }

            @Override
            public boolean encode(Resource<Bitmap> data, File file, Options options) {
                handed[0] = data.get();
                return true;
            }
        };
        BitmapDrawableEncoder encoder = new BitmapDrawableEncoder(new BitmapPoolAdapter(), bitmapEncoder);
        // The strategy is taken from the wrapped encoder.
        assertEquals(EncodeStrategy.TRANSFORMED, encoder.getEncodeStrategy(new Options()));
        BitmapDrawable drawable = new BitmapDrawable(app().getResources(), bitmap);
        // ValueWrapper serves the drawable as a Resource, and the encoder must hand on the
        // drawable's own bitmap.
        assertTrue(encoder.encode(new ValueWrapper<>(drawable), new File("unused"), new Options()));
        assertSame(bitmap, handed[0]);
    }
}
