/*
 * Wraps any non-null object as a Glide Resource, reporting the object's runtime class and holding
 * nothing to release when recycled.
 */
package app.image;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * Resource that wraps a plain object.
 */
public class ObjectResource
    implements Resource {

    /** Value object. */
    protected final Object value;

    /**
     *
     * @param value object
     */
    public ObjectResource(Object value) {
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public final Object get() {
        return value;
    }

    @Override
    public Class<Object> getResourceClass() {
        @SuppressWarnings(value="unchecked")
        Class<Object> cls = (Class<Object>)value.getClass();
        return cls;
    }

    @Override
    public final int getSize() {
        // A constant size of 1 makes Glide's size accounting count each wrapped object as one
        // unit, whatever memory it really uses.
        return 1;
    }

    @Override
    public void recycle() {
        // do nothing
    }
}
