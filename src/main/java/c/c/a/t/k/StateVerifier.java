/*
 * Holds the in-pool flag that FactoryPool writes on each acquire and release.
 */
package c.c.a.t.k;

/** Tells whether a pooled object is in its pool; the pools of FactoryPools keep it up to date. */
public abstract class StateVerifier {

    /**
     * The plain verifier: isReleased is true while the object is in its pool, false once handed
     * out.
     */
    public static final class DefaultStateVerifier extends StateVerifier {
        /**
         * Volatile, so a flag set on one thread is seen by the others.
         */
        public volatile boolean isReleased;
    }
}
