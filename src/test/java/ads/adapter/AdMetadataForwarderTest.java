/*
 * Checks that AdMetadataForwarder.a passes the ad's metadata bundle to the adapter's listener,
 * substitutes an empty bundle when there is no metadata source or reading it throws, and forwards
 * nothing when the adapter has no ad or no listener.
 */
package ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.RemoteException;

import c.e.b.a.e.a.bh;
import c.e.b.a.e.a.jj2;

import com.google.ads.mediation.AbstractAdViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMetadataForwarderTest {
    /**
     * Every bundle the stub listener receives, in order, across all forwarders in one test.
     */
    final List<Bundle> forwarded = new ArrayList<>();

    /**
     * Wires a complete chain for one forwarder: the given metadata source sits in adapter.ad.a.e,
     * and the listener's d override records into forwarded.
     */
    AbstractAdViewAdapter adapter(jj2.Metadata metadata) {
        AbstractAdViewAdapter adapter = new AbstractAdViewAdapter();
        adapter.ad = new AbstractAdViewAdapter.Ad();
        adapter.ad.a = new jj2();
        adapter.ad.a.e = metadata;
        bh listener = new bh();
        listener.a = new bh.Listener() {
            @Override
            public void d(Bundle metadata) {
                forwarded.add(metadata);
            }
        };
        adapter.listener = listener;
        return adapter;
    }

    @Test
    public void theAdsMetadataReachesTheListener() {
        final Bundle metadata = new Bundle();
        metadata.putString("id", "ad-1");
        new AdMetadataForwarder(adapter(new jj2.Metadata() {
            @Override
            public Bundle t() {
                return metadata;
            }
        })).a();

        assertEquals(1, forwarded.size());
        assertEquals("ad-1", forwarded.get(0).getString("id"));
    }

    @Test
    public void noMetadataOrAFailedReadForwardsAnEmptyBundle() {
        // The first call has a null source, the second a source whose t throws RemoteException;
        // both must still deliver one bundle each, and both bundles must be empty.
        new AdMetadataForwarder(adapter(null)).a();
        new AdMetadataForwarder(adapter(new jj2.Metadata() {
            @Override
            public Bundle t() throws RemoteException {
                throw new RemoteException("gone");
            }
        })).a();

        assertEquals(2, forwarded.size());
        assertTrue(forwarded.get(0).isEmpty());
        assertTrue(forwarded.get(1).isEmpty());
    }

    @Test
    public void nothingIsForwardedWithoutTheAdOrTheListener() {
        // Each adapter starts complete and then loses one link, so an empty forwarded list shows
        // that either missing link alone stops delivery.
        AbstractAdViewAdapter noAd = adapter(null);
        noAd.ad = null;
        new AdMetadataForwarder(noAd).a();
        AbstractAdViewAdapter noListener = adapter(null);
        noListener.listener = null;
        new AdMetadataForwarder(noListener).a();

        assertTrue(forwarded.isEmpty());
    }
}
