/*
 * Lets any non-null object serve as a cache key: equals and hashCode delegate to the wrapped
 * object, and the disk-cache digest is fed from its toString.
 */
package c.c.a.s;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * Cache key wrapping one object. Equality, hash and digest all come from that object, so keys
 * around equal objects match.
 */
public final class ObjectKey implements Key {
    public final Object object;

    @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The digest uses only the object's toString bytes, so objects with the same string feed
        // identical bytes.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    public ObjectKey(Object object) {
        // Rejecting null here lets equals, hashCode and the digest call the object without further
        // checks.
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override public String toString() {
        return "ObjectKey{"
                + "object=" + object
                + '}';
    }

    @Override public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            // A key never equals a raw object or another Key type, only an ObjectKey whose object
            // is equal.
            return object.equals(other.object);
        }
        return false;
    }

    @Override public int hashCode() {
        return object.hashCode();
    }
}
