package c.c.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import c.c.a.s.b_2;
import c.c.a.t.k.a_2;
import c.c.a.t.k.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    static class Pooled implements a_2.d_2 {
        final d_2.b_2 verifier = new d_2.b_2();

        @Override
        public d_2 d() {
            return verifier;
        }
    }

    @Test
    public void objectKeysMatchForEqualObjectsAndDigestTheirText() throws Exception {
        assertEquals(new b_2("a.jpg"), new b_2("a.jpg"));
        assertEquals(new b_2("a.jpg").hashCode(), new b_2("a.jpg").hashCode());
        assertNotEquals(new b_2("a.jpg"), new b_2("b.jpg"));

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        new b_2(42).updateDiskCacheKey(digest);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("42".getBytes(StandardCharsets.UTF_8)), digest.digest());
    }

    @Test
    public void factoryPoolCreatesWhenEmptyAndHandsBackWhatItTookWithTheFlagToggled() {
        Pools.Pool<Pooled> pool = a_2.a(2, new a_2.b_2<Pooled>() {
            @Override
            public Pooled a() {
                return new Pooled();
            }
        });
        Pooled first = pool.acquire();
        Pooled second = pool.acquire();
        assertNotSame(first, second);
        assertFalse(first.verifier.a);

        assertTrue(pool.release(first));
        assertTrue(first.verifier.a);
        assertSame(first, pool.acquire());
        assertFalse(first.verifier.a);
    }

    @Test
    public void listPoolHandsListsBackEmpty() {
        Pools.Pool<List<String>> pool = a_2.a();
        List<String> list = pool.acquire();
        list.add("x");
        pool.release(list);

        assertSame(list, pool.acquire());
        assertTrue(list.isEmpty());
    }
}
