package app.image;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import java.security.MessageDigest;

/**
 * Transformation which does nothing, returning the passed resource as is.
 */
public final class UnitTransformation
    implements Transformation {

    /**
     * One stateless instance serves every resource type, and the private constructor keeps it the
     * only one.
     */
    private static final Transformation instance = new UnitTransformation();

    private UnitTransformation() {
        // do nothing
    }

    /**
     * The singleton.
     *
     * @param <T> resource type
     * @return Transformation
     */
    @SuppressWarnings(value="unchecked")
    public static <T> UnitTransformation get() {
        return (UnitTransformation)instance;
    }

    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        // Returns the same object, and width and height are ignored.
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        // do nothing
    }
}
