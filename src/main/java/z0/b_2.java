package z0;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

/**
 * An encoder that encodes {@link android.graphics.drawable.BitmapDrawable}s by handing
 * their {@link android.graphics.Bitmap} to a wrapped encoder for
 * {@link android.graphics.Bitmap}.
 */
public class b_2 implements q0.k_2<BitmapDrawable> {

  private final t0.d_2 a;
  private final q0.k_2<Bitmap> b;

  /**
   * Constructor.
   *
   * @param bitmapPool The pool the wrapped bitmap resource is created with.
   * @param bitmapEncoder The wrapped encoder for {@link Bitmap}.
   */
  public b_2(t0.d_2 bitmapPool, q0.k_2<Bitmap> bitmapEncoder) {
    this.a = bitmapPool;
    this.b = bitmapEncoder;
  }

  /**
   * Uses the same encode strategy the wrapped bitmap encoder picks for these options.
   */
  @Override
  public q0.c_2 b(q0.h_2 options) {
    return b.b(options);
  }

  @Override
  public boolean a(s0.v_2<BitmapDrawable> resource, File file, q0.h_2 options) {
    BitmapDrawable drawable = resource.get();
    // The drawable's bitmap is wrapped with the pool from the constructor so the bitmap encoder
    // can write it. Success is whatever that encoder returns.
    return b.a(new e_2(drawable.getBitmap(), a),
        file, options);
  }
}
