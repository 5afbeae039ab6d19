/*
 * Prints what the started app shows, for reading rather than for assertions: the action bar title,
 * the tab labels, every drawer entry and the visible text of any dialog still open. It reuses
 * MainActivityTest.start, so the screen is in the same state the tests see.
 */
package com.example.deletedchatapplication;

import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gatto.wamr.whatsdelete.view.deleted.messages.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of starting the app (README's run command, left out of the test run): the
 * launcher's SplashActivity under Robolectric, its delay, the MainActivity it opens, then what the
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped along with all its
     * children, and every visible TextView with text is printed, buttons included since they are
     * TextViews. The indent is passed down unchanged, so the output stays flat.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    @Test
    public void run() {
        MainActivity main = MainActivityTest.start();
        System.out.println("== " + main.getSupportActionBar().getTitle());
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab: " + tabs.getTabAt(i).getText());
        }
        Menu drawer = main.navigationView.getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("drawer: " + drawer.getItem(i).getTitle());
        }
        // Only a dialog still showing after start is printed, such as the notification-access
        // prompt.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }
}
