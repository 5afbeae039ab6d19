/*
 * Passes a Bundle from the adapter's state on to the adapter's listener. The single method a()
 * does nothing unless both zzb and zza return non-null for the adapter. It reads the Bundle from
 * the e field of zzb's a, or uses an empty one, and hands it to the listener's a.d.
 */
package ads.adapter;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import c.e.b.a.e.a.bh;
import c.e.b.a.e.a.jj2;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdMetadataForwarder extends c.e.b.a.a.x.a_2 {
    public static final String TAG = "AdMetadataForwarder";
    public final AbstractAdViewAdapter adapter;

    public AdMetadataForwarder(AbstractAdViewAdapter adViewAdapter) {
        this.adapter = adViewAdapter;
    }


    @Override
    public final void a() {
        if (!(AbstractAdViewAdapter.zzb(this.adapter) == null || AbstractAdViewAdapter.zza(this.adapter) == null)) {
            Bundle bundle;
            jj2 adManager = AbstractAdViewAdapter.zzb(this.adapter).a;
            try {
                // When e is null, or its t() call throws RemoteException, an empty Bundle is sent
                // instead, so the listener is still called.
                if (adManager.e != null) {
                    bundle = adManager.e.t();
                } else {
                    bundle = new Bundle();
                }
            } catch (RemoteException e) {
                Log.e(TAG, "#008 Must be called on the main UI thread.", e);
                bundle = new Bundle();
            }
            bh listener = (bh) AbstractAdViewAdapter.zza(this.adapter);
            Log.d(TAG, "#008 Must be called on the main UI thread.");
            Log.i(TAG, "Adapter called onAdMetadataChanged.");
            try {
                listener.a.d(bundle);
            } catch (RemoteException e) {
                Log.e(TAG, "#007 Could not call remote method.", e);
            }
        }

    }
}
