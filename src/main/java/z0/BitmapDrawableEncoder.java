/*
 * Lets Glide write BitmapDrawable results to a file through an existing Bitmap encoder: both the
 * strategy and the actual writing come from that encoder, and this class only unwraps the
 * drawable.
 */
package z0;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.File;

/**
 * An encoder that encodes {@link android.graphics.drawable.BitmapDrawable}s by handing
 * their {@link android.graphics.Bitmap} to a wrapped encoder for
 * {@link android.graphics.Bitmap}.
 */
public class BitmapDrawableEncoder implements ResourceEncoder<BitmapDrawable> {

  /**
   * Only handed to each BitmapResource made in encode; this class never takes bitmaps from it or
   * puts them back.
   */
  private final BitmapPool bitmapPool;
  private final ResourceEncoder<Bitmap> encoder;

  /**
   * Constructor.
   *
   * @param bitmapPool The pool the wrapped bitmap resource is created with.
   * @param bitmapEncoder The wrapped encoder for {@link Bitmap}.
   */
  public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceEncoder<Bitmap> bitmapEncoder) {
    // Unlike the decoder, neither argument is checked, so a null surfaces only when encode or
    // getEncodeStrategy runs.
    this.bitmapPool = bitmapPool;
    this.encoder = bitmapEncoder;
  }

  /**
   * Uses the same encode strategy the wrapped bitmap encoder picks for these options.
   */
  @Override
  public EncodeStrategy getEncodeStrategy(Options options) {
    return encoder.getEncodeStrategy(options);
  }

  @Override
  public boolean encode(Resource<BitmapDrawable> resource, File file, Options options) {
    // The drawable must hold a bitmap, since BitmapResource rejects a null one.
    BitmapDrawable drawable = resource.get();
    // The drawable's bitmap is wrapped with the pool from the constructor so the bitmap encoder
    // can write it. Success is whatever that encoder returns.
    return encoder.encode(new BitmapResource(drawable.getBitmap(), bitmapPool),
        file, options);
  }
}
