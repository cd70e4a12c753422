package app.holder;

import l1.k_2;

import s0.v_2;

/**
 * Holds one value, fixed at construction, and b() always reports a count of 1.
 */
public class ValueWrapper<T> implements v_2<T> {
    protected final T value;
    public ValueWrapper(T value) {
        this.value = k_2.d(value);
    }


    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int b() {
        return 1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<T> c() {
        // Returns the runtime class of the held value, which may be a subclass of T.
        return (Class<T>) value.getClass();
    }

    // Do nothing.
    @Override
    public void e() { }
}
