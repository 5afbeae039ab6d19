/*
 * Hosts a two-page ViewPager driven by a TabLayout. onCreateView inflates the layout and stores
 * the tab bar, app bar, pager and coordinator in public fields. onViewCreated then builds a
 * ChatPagerAdapter on the child fragment manager, binds pager and tabs in both directions, adds a
 * logging tab listener and opens page 0. onViewCreated reads the fields that onCreateView sets, so
 * it depends on the framework calling them in that order.
 */
package app.chat.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.chat.ui2.MessengerChatsFragment;
import app.chat.ui2.WhatsAppChatsFragment;

import com.gatto.wamr.whatsdelete.view.deleted.messages.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class ChatFragment extends Fragment {
    public ViewPager viewPager;
    public ChatPagerAdapter pagerAdapter;
    public AppBarLayout appBarLayout;
    public CoordinatorLayout coordinatorLayout;
    public TabLayout tabLayout;

    /**
     * Supplies page fragments by index. getCount and getPageTitle must agree with getItem on two
     * pages, or the pager and the tabs fall out of step.
     */
    public class ChatPagerAdapter extends FragmentPagerAdapter {
        public ChatPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The adapter calls this only when it holds no fragment for the position yet. Position
            // 0 gets one page type, and every other index gets the second type with an empty
            // argument Bundle.
            if (position == 0) {

                return new WhatsAppChatsFragment();
            } else {
                MessengerChatsFragment fragment =new MessengerChatsFragment();
                fragment.setArguments(new Bundle());
                return fragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "WhatsApp";
                case 1:
                    return "Messenger";
                default:
                    // Any index above 1 gets an empty title.
                    return "";
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_chat_fragment, container, false);
        tabLayout = view.findViewById(R.id.tabs);
        appBarLayout = view.findViewById(R.id.appbar);
        viewPager = view.findViewById(R.id.container);
        coordinatorLayout = view.findViewById(R.id.main_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Using the child fragment manager ties the page fragments to this fragment's lifecycle
        // rather than to the activity's.
        pagerAdapter = new ChatPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Register each tab listener only once.
        TabLayout.ViewPagerOnTabSelectedListener viewPagerListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
        tabLayout.addOnTabSelectedListener(viewPagerListener);
        TabLogListener tabLogListener = new TabLogListener(this);
        tabLayout.addOnTabSelectedListener(tabLogListener);
        // Opens on the first page, index 0.
        viewPager.setCurrentItem(0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
