package z0;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * Decodes {@link android.graphics.drawable.BitmapDrawable}s from the
 * {@link android.graphics.Bitmap}s produced by a wrapped decoder.
 *
 * @param <DataType> The type of data that will be loaded into a
 * {@link android.graphics.Bitmap}.
 */
public class a_2<DataType> implements q0.j_2<DataType, BitmapDrawable> {

  private final Resources b;
  private final q0.j_2<DataType, Bitmap> a;

  public a_2(Resources resources, q0.j_2<DataType, Bitmap> bitmapDecoder) {
    this.b = l1.k_2.d(resources);
    this.a = l1.k_2.d(bitmapDecoder);
  }

  @Override
  public boolean b(DataType source, q0.h_2 options) throws IOException {
    // Whether a source can be handled is decided entirely by the wrapped bitmap decoder.
    return a.b(source, options);
  }

  @Override
  public s0.v_2<BitmapDrawable> a(DataType source, int width, int height,
      q0.h_2 options) throws IOException {
    // Decoding is delegated with the same target size and options. The resulting bitmap resource
    // is then wrapped by u_2.f together with the resources given to the constructor.
    s0.v_2<Bitmap> bitmapResource = a.a(source, width, height, options);
    return u_2.f(b, bitmapResource);
  }

}
