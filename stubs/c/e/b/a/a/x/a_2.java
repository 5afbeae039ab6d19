package c.e.b.a.a.x;

/**
 * Stand-in for the Google Mobile Ads SDK's ad metadata listener (a shrunk name no served build
 * has): a() is called when an ad's metadata changes.
 */
public abstract class a_2 {
    public abstract void a();
}
