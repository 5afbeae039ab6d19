/*
 * Checks three small library pieces on their own. ObjectKey must compare equal for equal objects
 * and feed a fixed set of bytes to a cache digest. A factory-backed pool creates objects on demand
 * and flags them while they sit in the pool. A pooled list comes back cleared. No view or database
 * is involved.
 */
package c.c.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import c.c.a.s.ObjectKey;
import c.c.a.t.k.FactoryPools;
import c.c.a.t.k.StateVerifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    /**
     * Minimal poolable object whose verifier lets the test read the released flag that the pool
     * sets and clears.
     */
    static class Pooled implements FactoryPools.Poolable {
        final StateVerifier.DefaultStateVerifier verifier = new StateVerifier.DefaultStateVerifier();

        @Override
        public StateVerifier getVerifier() {
            return verifier;
        }
    }

    @Test
    public void objectKeysMatchForEqualObjectsAndDigestTheirText() throws Exception {
        assertEquals(new ObjectKey("a.jpg"), new ObjectKey("a.jpg"));
        assertEquals(new ObjectKey("a.jpg").hashCode(), new ObjectKey("a.jpg").hashCode());
        assertNotEquals(new ObjectKey("a.jpg"), new ObjectKey("b.jpg"));

        // Digesting ObjectKey(42) must equal digesting the UTF-8 text "42", so the key writes its
        // object's string form into the digest.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        new ObjectKey(42).updateDiskCacheKey(digest);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("42".getBytes(StandardCharsets.UTF_8)), digest.digest());
    }

    @Test
    public void factoryPoolCreatesWhenEmptyAndHandsBackWhatItTookWithTheFlagToggled() {
        // Pool with capacity 2 that calls the factory only when it has nothing to hand out.
        Pools.Pool<Pooled> pool = FactoryPools.threadSafe(2, new FactoryPools.Factory<Pooled>() {
            @Override
            public Pooled create() {
                return new Pooled();
            }
        });
        Pooled first = pool.acquire();
        Pooled second = pool.acquire();
        // The pool starts empty, so both acquires go to the factory and give distinct objects.
        assertNotSame(first, second);
        assertFalse(first.verifier.isReleased);

        // Release marks the object as released, and the next acquire returns that same object with
        // the flag cleared.
        assertTrue(pool.release(first));
        assertTrue(first.verifier.isReleased);
        assertSame(first, pool.acquire());
        assertFalse(first.verifier.isReleased);
    }

    @Test
    public void listPoolHandsListsBackEmpty() {
        Pools.Pool<List<String>> pool = FactoryPools.threadSafeList();
        List<String> list = pool.acquire();
        list.add("x");
        pool.release(list);

        // The released list comes back as the same instance but emptied, so callers never see an
        // earlier user's items.
        assertSame(list, pool.acquire());
        assertTrue(list.isEmpty());
    }
}
