package c.c.a.t.k;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.List;

/**
 * Helpers that build pools which fall back to a factory when the underlying pool has nothing to
 * give.
 */
public final class a_2 {
    /** Returns a pool of the given size whose factory creates an object when the pool is empty. */
    public static <T extends d_2> Pools.Pool<T> a(int size, b_2<T> factory) {
        Pools.Pool<T> spinPool = new Pools.SynchronizedPool<>(size);
        @SuppressWarnings("unchecked")
        e_2<T> noOpResetter = (e_2<T>) (e_2<?>) a;
        return new c_2<>(spinPool, factory, noOpResetter);
    }

    /** Returns a pool of up to 20 lists. */
    public static <T> Pools.Pool<List<T>> a() {
        Pools.Pool<List<T>> pool = new Pools.SynchronizedPool<>(20);
        @SuppressWarnings("unchecked")
        b_2<List<T>> factory = new c.c.a.t.k.b_2();
        @SuppressWarnings("unchecked")
        e_2<List<T>> resetter = new c.c.a.t.k.c_2();
        return new c_2<>(pool, factory, resetter);
    }

    /** A resetter that does nothing. */
    public static final e_2<Object> a = new e_2<Object>() {
        @Override
        public void a(Object object) {
            // Do nothing.
        }
    };

    /** An object that exposes the state verifier used to track whether it is in a pool. */
    public interface d_2 {
        c.c.a.t.k.d_2 d();
    }

    /**
     * Creates new instances of the objects a pool stores.
     *
     * @param <T> The type of object that will be stored.
     */
    public interface b_2<T> {
        T a();
    }

    /**
     * Resets an object before it is returned to the pool.
     *
     * @param <T> The type of object that will be reset.
     */
    public interface e_2<T> {
        void a(T object);
    }

    /** Pool that creates objects through its factory and resets them on release. */
    public static final class c_2<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> c_4;
        public final b_2<T> a;
        public final e_2<T> b;

        public c_2(
                Pools.Pool<T> delegate,
                b_2<T> factory,
                e_2<T> resetter) {
            this.c_4 = delegate;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public T acquire() {
            T result = c_4.acquire();
            // An empty delegate yields null here. The factory then makes a fresh object, so misses
            // never return null unless the factory does.
            if (result == null) {
                result = a.a();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Clears the object's state-verifier flag before handing it out, marking it as no
            // longer in the pool.
            if (result instanceof d_2) {
                ((c.c.a.t.k.d_2.b_2) ((d_2) result).d()).a = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The flag is set before reset and release, so the object counts as pooled even if the
            // delegate refuses it. The delegate's result is returned unchanged.
            if (instance instanceof d_2) {
                ((c.c.a.t.k.d_2.b_2) ((d_2) instance).d()).a = true;
            }
            b.a(instance);
            return c_4.release(instance);
        }
    }
}
