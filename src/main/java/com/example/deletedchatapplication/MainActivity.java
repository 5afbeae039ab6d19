/*
 * Boots the app and hosts its sections. onCreate opens the database, starts four background
 * services, wires the drawer, shows Chats on a first launch, and shows a notification-access
 * prompt while the app is not an enabled listener. Drawer picks go through
 * onNavigationItemSelected, which either swaps the fragment and title of the content frame or
 * opens a rate or feedback dialog built by dialog().
 */
package com.example.deletedchatapplication;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.chat.ui.ChatFragment;
import app.chat.ui.CloseDialogListener;
import app.chat.ui.DismissDialogListener;
import app.chat.ui.DismissDialogOnClickListener;
import app.chat.ui.FeedbackEmailListener;
import app.chat.ui.RatingBarListener;
import app.database.dao.DatabaseManager;
import app.media.ui.MediaListFragment;
import app.ui.statuses.StatusesFragment;

import com.example.deletedchatapplication.services.BackupImagesService;
import com.example.deletedchatapplication.services.BackupVideosService;
import com.example.deletedchatapplication.services.BackupVoiceService;
import com.example.deletedchatapplication.services.DetectorService;
import com.gatto.wamr.whatsdelete.view.deleted.messages.R;
import com.google.android.material.navigation.NavigationView;
import com.kikt.view.CustomRatingBar;
import com.rom4ek.arcnavigationview.ArcNavigationView;

/**
 * The main screen: opens the database, starts the watcher and backup services, asks for
 * notification access while the app lacks it, and shows the drawer's sections, Chats first.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public DrawerLayout drawer;
    public ArcNavigationView navigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before anything else here, since the Chats section that may be shown next reads
        // DatabaseManager to fill its pages.
        DatabaseManager.INSTANCE.initialize(this);
        // Called on every onCreate; startService on an already running service only delivers a new
        // start to it, so a recreation does not add copies.
        startService(new Intent(this, DetectorService.class));
        startService(new Intent(this, BackupImagesService.class));
        startService(new Intent(this, BackupVideosService.class));
        startService(new Intent(this, BackupVoiceService.class));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Only on a first creation: after a recreation the fragment manager restores the section
        // already shown, and replacing it would lose that state.
        if (savedInstanceState == null) {
            onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_chats));
        }

        // The prompt appears each time the activity is created, until the package shows up among
        // the enabled notification listeners.
        if (!NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            final Dialog dialog = dialog(R.layout.dialog_notification_access);
            dialog.findViewById(R.id.allow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the user to the system screen where the listener can be turned on,
                    // then closes the prompt.
                    startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.later).setOnClickListener(new DismissDialogOnClickListener(this, dialog));
        }
    }

    /**
     * Shows the dialog at once and returns it, so callers can find and wire the views of its
     * layout.
     */
    public Dialog dialog(int layout) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Stays null for the rate and feedback items, so the fragment and title are left alone and
        // only a dialog opens.
        Fragment section = null;
        switch (item.getItemId()) {
            case R.id.nav_chats:
                section = new ChatFragment();
                break;
            case R.id.nav_statuses:
                section = new StatusesFragment();
                break;
            case R.id.nav_images:
                // Drawer items map to MediaListFragment types 1 to 5; status types 6 and 7 are not
                // reached from here.
                section = MediaListFragment.newInstance(1);
                break;
            case R.id.nav_videos:
                section = MediaListFragment.newInstance(2);
                break;
            case R.id.nav_audio:
                section = MediaListFragment.newInstance(3);
                break;
            case R.id.nav_documents:
                section = MediaListFragment.newInstance(4);
                break;
            case R.id.nav_voice_notes:
                section = MediaListFragment.newInstance(5);
                break;
            case R.id.nav_rate:
                Dialog rate = dialog(R.layout.dialog_rate);
                ((CustomRatingBar) rate.findViewById(R.id.rating_bar)).setOnRatingChangeListener(new RatingBarListener(this, rate));
                rate.findViewById(R.id.close).setOnClickListener(new CloseDialogListener(this, rate));
                break;
            case R.id.nav_feedback:
                Dialog feedback = dialog(R.layout.dialog_feedback);
                EditText text = feedback.findViewById(R.id.feedback_text);
                feedback.findViewById(R.id.send).setOnClickListener(new FeedbackEmailListener(this, text));
                feedback.findViewById(R.id.cancel).setOnClickListener(new DismissDialogListener(this, feedback));
                break;
        }
        if (section != null) {
            // replace drops the previous section instead of stacking it, and no back-stack entry
            // is added, so Back never returns to an earlier section.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, section).commit();
            setTitle(item.getTitle());
        }
        // Runs for every item, dialogs included, so the drawer is out of the way.
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the picked item as selected in the drawer.
        return true;
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // With the drawer closed, Back opens Exit_Activity instead of finishing this activity.
            startActivity(new Intent(this, Exit_Activity.class));
        }
    }
}
