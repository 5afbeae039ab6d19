package app.chat.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.chat.ui2.MessengerChatsFragment;
import app.chat.ui2.WhatsAppChatsFragment;

import b.m.a.q;

import com.gatto.wamr.whatsdelete.view.deleted.messages.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Hosts a two-page pager, WhatsApp then Messenger, with the tabs bound to it.
 */
public class ChatFragment extends Fragment {
    public ViewPager viewPager;
    public ChatPagerAdapter pagerAdapter;
    public AppBarLayout appBarLayout;
    public CoordinatorLayout coordinatorLayout;
    public TabLayout tabLayout;

    public class ChatPagerAdapter extends q {
        public ChatPagerAdapter(b.m.a.j fm) {
            super(fm);
        }

        @Override
        public Fragment b(int position) {
            // Any position other than 0 yields the Messenger page. Since the count is 2, only
            // position 1 reaches it.
            if (position == 0) {

                return new WhatsAppChatsFragment();
            } else {
                MessengerChatsFragment fragment =new MessengerChatsFragment();
                fragment.d(new Bundle());
                return fragment;
            }
        }

        @Override
        public int a() {
            // Must agree with the pages and titles above. Raising it would make every extra
            // position another Messenger page with an empty title.
            return 2;
        }

        @Override
        public CharSequence a(int position) {
            switch (position) {
                case 0:
                    return "WhatsApp";
                case 1:
                    return "Messenger";
                default:
                    // Positions beyond 1 get an empty title.
                    return "";
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ratingView = inflater.inflate(R.layout.activity_chat_fragment, container, false);
        tabLayout = ratingView.findViewById(R.id.tabs);
        appBarLayout = ratingView.findViewById(R.id.appbar);
        viewPager = ratingView.findViewById(R.id.container);
        coordinatorLayout = ratingView.findViewById(R.id.main_content);
        return ratingView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, which must already have set viewPager and tabLayout.
        pagerAdapter = new ChatPagerAdapter(j());
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = this.tabLayout;
        tabLayout.setupWithViewPager(viewPager);
        viewPager.a(new TabLayout.h(tabLayout));
        // Register each tab listener only once.
        TabLayout.j viewPagerListener = new TabLayout.j(viewPager);
        if (!tabLayout.F.contains(viewPagerListener)) {
            tabLayout.F.add(viewPagerListener);
        }
        TabLogListener tabLogListener = new TabLogListener(this);
        if (!tabLayout.F.contains(tabLogListener)) {
            tabLayout.F.add(tabLogListener);
        }
        // Opens on the WhatsApp page.
        viewPager.setCurrentItem(0);
    }


    @Override
    public void y() {
        F = true;
    }
}
