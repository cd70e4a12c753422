/*
 * Serves a Bitmap that is already in memory as a Glide resource: handles always accepts it and
 * decode wraps it without copying, scaling or taking ownership.
 */
package z0;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

/**
 * Wraps an existing {@link Bitmap} in a resource without decoding it.
 */
public final class UnitBitmapDecoder implements ResourceDecoder<Bitmap, Bitmap> {
  /**
   * Every Bitmap is accepted; the options are not consulted.
   */
  @Override
  public boolean handles(Bitmap source, Options options) {
    return true;
  }

  @Override
  public Resource<Bitmap> decode(Bitmap source, int width, int height, Options options) {
    // Width and height are ignored, so the bitmap is returned at its own size.
    return new NonOwnedBitmapResource(source);
  }

  /**
   * Resource whose recycle does nothing, so Glide never returns this bitmap to its pool or
   * recycles it.
   */
  private static final class NonOwnedBitmapResource implements Resource<Bitmap> {
    private final Bitmap bitmap;

    NonOwnedBitmapResource(Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    @Override
    public Class<Bitmap> getResourceClass() {
      return Bitmap.class;
    }

    @Override
    public Bitmap get() {
      return bitmap;
    }

    @Override
    public int getSize() {
      // Reports the bitmap's byte size so Glide's memory accounting counts it, even though it does
      // not own it.
      return Util.getBitmapByteSize(bitmap);
    }

    /**
     * Leaves the wrapped bitmap untouched; it stays with whoever supplied it.
     */
    @Override
    public void recycle() {
      // Do nothing.
    }
  }
}
