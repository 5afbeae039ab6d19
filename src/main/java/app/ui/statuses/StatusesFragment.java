/*
 * Shows two tabs, status videos and status images, each backed by a MediaListFragment, once write
 * access to external storage is available. onCreateView finds the views and calls setupViewPager
 * at once when the permission is held or the device is older than Android 6.0. Otherwise it
 * requests the permission. onRequestPermissionsResult then sets up the pager if the permission is
 * granted, or shows a toast if it is denied.
 */
package app.ui.statuses;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.media.ui.MediaListFragment;

import com.gatto.wamr.whatsdelete.view.deleted.messages.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Fragment showing status videos and status images in two tabs.
 */
public class StatusesFragment extends Fragment {

    public StatusesFragment() {
    }
    /**
     * The pager adapter that supplies the two status tabs.
     */
    public StatusPagerAdapter adapter;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    public ViewPager viewPager;

    /**
     * Request code matched in onRequestPermissionsResult; results for any other code are ignored
     * there.
     */
    static final int REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 213;
    public TabLayout tabLayout;
    public AppBarLayout appBar;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_statuses, container, false);
        tabLayout = view.findViewById(R.id.tabs);
        appBar = view.findViewById(R.id.appbar);
        // Set up the status page view with the sections adapter.
        viewPager = view.findViewById(R.id.container);
        // Without permission the pager has no adapter until the permission result arrives, so both
        // tabs stay empty in the meantime.
        if (checkStoragePermission()) {
            setupViewPager();
        }
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Needs tabLayout and viewPager already found by onCreateView. The child fragment manager is
     * used so that the tab fragments belong to this fragment.
     */
    public final void setupViewPager() {
        adapter = new StatusPagerAdapter(getChildFragmentManager());
        // This listener and the one below keep the selected tab and the shown page in step in both
        // directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    public boolean checkStoragePermission() {
        // Before API 23 permissions are granted at install time, so this returns true at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int permissionCheck = ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

                // Calling requestPermissions on the Fragment delivers the result to this
                // fragment's onRequestPermissionsResult rather than only to the activity.
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE);

                return false;
            }

        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (requestCode == REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE) {
            // An empty grantResults, as when the request is interrupted, is treated as denied.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setupViewPager();
            } else {
                Toast.makeText(getActivity(), "denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class StatusPagerAdapter extends FragmentPagerAdapter {

        public StatusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 passes 7 and position 1 passes 6 to MediaListFragment.newInstance; getCount
         * keeps positions to 0 and 1.
         */
        @Override
        public Fragment getItem(int position) {

            // Tab 0 lists status videos, tab 1 status images
            return MediaListFragment.newInstance(position == 0 ? 7 : 6);

        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles follow the same order as getItem; null is returned for any position
            // outside 0 and 1.
            switch (position) {
                case 0:
                    return "STATUS VIDEOS";
                case 1:
                    return "STATUS IMAGES";
            }
            return null;
        }

    }
}
