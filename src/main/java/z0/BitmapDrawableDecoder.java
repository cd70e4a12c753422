/*
 * Glide calls handles before decode; both go straight to the wrapped decoder, so this class adds
 * no checks of its own and only changes the result type from Bitmap to BitmapDrawable.
 */
package z0;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;

/**
 * Decodes {@link android.graphics.drawable.BitmapDrawable}s from the
 * {@link android.graphics.Bitmap}s produced by a wrapped decoder.
 *
 * @param <DataType> The type of data that will be loaded into a
 * {@link android.graphics.Bitmap}.
 */
public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {

  /**
   * Passed to the drawable so it is created with these resources' display density.
   */
  private final Resources resources;
  private final ResourceDecoder<DataType, Bitmap> decoder;

  public BitmapDrawableDecoder(Resources resources, ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
    // Null arguments fail here, at construction, rather than later during a decode.
    this.resources = Preconditions.checkNotNull(resources);
    this.decoder = Preconditions.checkNotNull(bitmapDecoder);
  }

  @Override
  public boolean handles(DataType source, Options options) throws IOException {
    // Whether a source can be handled is decided entirely by the wrapped bitmap decoder.
    return decoder.handles(source, options);
  }

  @Override
  public Resource<BitmapDrawable> decode(DataType source, int width, int height,
      Options options) throws IOException {
    // Decoding is delegated with the same target size and options. The resulting bitmap resource
    // is then wrapped by LazyBitmapDrawableResource.obtain together with the resources given to the constructor.
    Resource<Bitmap> bitmapResource = decoder.decode(source, width, height, options);
    // If the wrapped decoder returns null, obtain returns null too, so a failed decode passes
    // through as null.
    return LazyBitmapDrawableResource.obtain(resources, bitmapResource);
  }

}
