package c.c.a.s;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * Cache key wrapping one object. Equality, hash and digest all come from that object, so keys
 * around equal objects match.
 */
public final class b_2 implements Key {
    public final Object b_4;

    @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The digest uses only the object's toString bytes, so objects with the same string feed
        // identical bytes.
        messageDigest.update(b_4.toString().getBytes(CHARSET));
    }

    public b_2(Object object) {
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.b_4 = object;
    }

    @Override public String toString() {
        return "ObjectKey{"
                + "object=" + b_4
                + '}';
    }

    @Override public boolean equals(Object o) {
        if (o instanceof b_2) {
            b_2 other = (b_2) o;
            return b_4.equals(other.b_4);
        }
        return false;
    }

    @Override public int hashCode() {
        return b_4.hashCode();
    }
}
