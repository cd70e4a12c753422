package app.holder;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * Holds one value, fixed at construction, and getSize() always reports a size of 1.
 */
public class ValueWrapper<T> implements Resource<T> {
    protected final T value;
    public ValueWrapper(T value) {
        this.value = Preconditions.checkNotNull(value);
    }


    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<T> getResourceClass() {
        // Returns the runtime class of the held value, which may be a subclass of T.
        return (Class<T>) value.getClass();
    }

    // Do nothing.
    @Override
    public void recycle() { }
}
