package app.chat.ui;

import android.util.Log;

import com.google.android.material.tabs.TabLayout;

/**
 * Only logs tab events. The fragment passed in is not kept.
 */
public class TabLogListener implements TabLayout.d_2 {

    public TabLogListener(ChatFragment fragment) {
    }

    @Override
    public void c(TabLayout.g tab) {
        Log.i("TAG", "onTabSelected : " + tab.b);
    }

    @Override
    public void a(TabLayout.g tab) {
        Log.i("TAG", "onTabReselected : " + tab.toString());
    }

    @Override
    public void b(TabLayout.g tab) {
        Log.i("TAG", "onTabUnselected : " + tab.toString());
    }
}
