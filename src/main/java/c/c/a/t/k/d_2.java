package c.c.a.t.k;

/** Tells whether a pooled object is in its pool; the pools of a_2 keep it up to date. */
public abstract class d_2 {

    /** The plain verifier: a is true while the object is in its pool, false once handed out. */
    public static final class b_2 extends d_2 {
        public volatile boolean a;
    }
}
