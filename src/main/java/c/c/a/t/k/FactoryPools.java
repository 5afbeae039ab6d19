/*
 * Builds pools that still hand out an object when they are empty. FactoryPool asks its delegate
 * first, makes a new object through the Factory when the delegate gives null, and runs the
 * Resetter before giving an object back to the delegate. For Poolable objects it also flips the
 * DefaultStateVerifier flag on every acquire and release. threadSafe builds such a pool with a
 * resetter that does nothing, and threadSafeList builds one that clears lists.
 */
package c.c.a.t.k;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.List;

/**
 * Helpers that build pools which fall back to a factory when the underlying pool has nothing to
 * give.
 */
public final class FactoryPools {
    /** Returns a pool of the given size whose factory creates an object when the pool is empty. */
    public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, Factory<T> factory) {
        // The SynchronizedPool holds at most size idle objects; callers can still acquire more,
        // because a miss creates a new one.
        Pools.Pool<T> spinPool = new Pools.SynchronizedPool<>(size);
        // One shared no-op resetter serves every T; the unchecked cast works because reset never
        // reads its argument.
        @SuppressWarnings("unchecked")
        Resetter<T> noOpResetter = (Resetter<T>) (Resetter<?>) EMPTY_RESETTER;
        return new FactoryPool<>(spinPool, factory, noOpResetter);
    }

    /** Returns a pool of up to 20 lists. */
    public static <T> Pools.Pool<List<T>> threadSafeList() {
        // Up to 20 idle lists are kept, and ListResetter empties each one on release, so acquired
        // lists start empty.
        Pools.Pool<List<T>> pool = new Pools.SynchronizedPool<>(20);
        Factory<List<T>> factory = new ListFactory<>();
        Resetter<List<T>> resetter = new ListResetter<>();
        return new FactoryPool<>(pool, factory, resetter);
    }

    /** A resetter that does nothing. */
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    /** An object that exposes the state verifier used to track whether it is in a pool. */
    public interface Poolable {
        /**
         * FactoryPool casts this verifier to DefaultStateVerifier, so implementations must return
         * one.
         */
        StateVerifier getVerifier();
    }

    /**
     * Creates new instances of the objects a pool stores.
     *
     * @param <T> The type of object that will be stored.
     */
    public interface Factory<T> {
        T create();
    }

    /**
     * Resets an object before it is returned to the pool.
     *
     * @param <T> The type of object that will be reset.
     */
    public interface Resetter<T> {
        void reset(T object);
    }

    /** Pool that creates objects through its factory and resets them on release. */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(
                Pools.Pool<T> delegate,
                Factory<T> factory,
                Resetter<T> resetter) {
            this.pool = delegate;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // An empty delegate yields null here. The factory then makes a fresh object, so misses
            // never return null unless the factory does.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Clears the object's state-verifier flag before handing it out, marking it as no
            // longer in the pool.
            if (result instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getVerifier()).isReleased = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The flag is set before reset and release, so the object counts as pooled even if the
            // delegate refuses it. The delegate's result is returned unchanged.
            if (instance instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getVerifier()).isReleased = true;
            }
            // Resetting before the delegate sees the object means a list acquired later is already
            // empty.
            resetter.reset(instance);
            // Returns false when the delegate is full; the object is then dropped but stays marked
            // released.
            return pool.release(instance);
        }
    }
}
