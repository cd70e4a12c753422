package z0;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

/**
 * Wraps an existing {@link Bitmap} in a resource without decoding it.
 */
public final class a0_2 implements ResourceDecoder<Bitmap, Bitmap> {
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
    return new a_2(source);
  }

  private static final class a_2 implements Resource<Bitmap> {
    private final Bitmap e;

    a_2(Bitmap bitmap) {
      this.e = bitmap;
    }

    @Override
    public Class<Bitmap> getResourceClass() {
      return Bitmap.class;
    }

    @Override
    public Bitmap get() {
      return e;
    }

    @Override
    public int getSize() {
      return Util.getBitmapByteSize(e);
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
