package com.google.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads SDK's adapter, whose shrunk pieces no served build has: it
 * holds the adapter's ad (zzb) and its listener (zza), which AdMetadataForwarder reads.
 */
public class AbstractAdViewAdapter {
    /** The loaded ad: a holds its ad manager. */
    public static class Ad {
        public c.e.b.a.e.a.jj2 a;
    }

    public Ad ad;
    public Object listener;

    public static Object zza(AbstractAdViewAdapter adapter) {
        return adapter.listener;
    }

    public static Ad zzb(AbstractAdViewAdapter adapter) {
        return adapter.ad;
    }
}
