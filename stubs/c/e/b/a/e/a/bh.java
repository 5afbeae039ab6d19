package c.e.b.a.e.a;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Stand-in for the Google Mobile Ads SDK's mediation listener (a shrunk name no served build has):
 * a takes the ad metadata that the adapter passes on.
 */
public class bh {
    public interface Listener {
        void d(Bundle metadata) throws RemoteException;
    }

    public Listener a;
}
