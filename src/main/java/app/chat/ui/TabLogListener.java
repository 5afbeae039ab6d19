/*
 * Logs tab selection events at info level under the tag "TAG". The ChatFragment constructor
 * argument is not stored.
 */
package app.chat.ui;

import android.util.Log;

import com.google.android.material.tabs.TabLayout;

public class TabLogListener implements TabLayout.OnTabSelectedListener {

    public TabLogListener(ChatFragment fragment) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A selection logs the tab's index, while reselection and unselection log the tab's
        // toString.
        Log.i("TAG", "onTabSelected : " + tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Log.i("TAG", "onTabReselected : " + tab.toString());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Log.i("TAG", "onTabUnselected : " + tab.toString());
    }
}
