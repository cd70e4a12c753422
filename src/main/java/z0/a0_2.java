package z0;

import android.graphics.Bitmap;

/**
 * Wraps an existing {@link Bitmap} in a resource without decoding it.
 */
public final class a0_2 implements q0.j_2<Bitmap, Bitmap> {
  /**
   * Every Bitmap is accepted; the options are not consulted.
   */
  @Override
  public boolean b(Bitmap source, q0.h_2 options) {
    return true;
  }

  @Override
  public s0.v_2<Bitmap> a(Bitmap source, int width, int height, q0.h_2 options) {
    // Width and height are ignored, so the bitmap is returned at its own size.
    return new a_2(source);
  }

  private static final class a_2 implements s0.v_2<Bitmap> {
    private final Bitmap e;

    a_2(Bitmap bitmap) {
      this.e = bitmap;
    }

    @Override
    public Class<Bitmap> c() {
      return Bitmap.class;
    }

    @Override
    public Bitmap get() {
      return e;
    }

    @Override
    public int b() {
      return l1.l_2.g(e);
    }

    /**
     * Leaves the wrapped bitmap untouched; it stays with whoever supplied it.
     */
    @Override
    public void e() {
      // Do nothing.
    }
  }
}
