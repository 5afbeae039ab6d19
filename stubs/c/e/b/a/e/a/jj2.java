package c.e.b.a.e.a;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Stand-in for the Google Mobile Ads SDK's ad manager (a shrunk name no served build has): e, when
 * set, gives the ad's metadata.
 */
public class jj2 {
    public interface Metadata {
        Bundle t() throws RemoteException;
    }

    public Metadata e;
}
