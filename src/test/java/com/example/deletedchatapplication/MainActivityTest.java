/*
 * Boots the app as the launcher would, from SplashActivity through to MainActivity. It then checks
 * what MainActivity does on start and through its drawer: four services started in a fixed order,
 * the notification-access dialog, switching sections, the rating and feedback dialogs, back
 * handling and the exit screen. start is static and shared with RunApp, and setUp gets each test's
 * MainActivity from it. Each started intent can be read only once from the activity's shadow, so
 * several tests drain that queue before the step they check.
 */
package com.example.deletedchatapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.chat.ui.ChatFragment;
import app.media.ui.MediaListFragment;
import app.ui.statuses.StatusesFragment;

import com.example.deletedchatapplication.services.BackupImagesService;
import com.example.deletedchatapplication.services.BackupVideosService;
import com.example.deletedchatapplication.services.BackupVoiceService;
import com.example.deletedchatapplication.services.DetectorService;
import com.gatto.wamr.whatsdelete.view.deleted.messages.R;
import com.kikt.view.CustomRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity main;

    /** The app's start: the launcher's splash, its delay, then the MainActivity it opened. */
    public static MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper by exactly the splash delay runs the splash's delayed
        // hand-off, which finishes the splash and queues the MainActivity intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY_MS));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // MainActivity is built from the intent the splash started, so whatever that intent
        // carries reaches main as in a real launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Before
    public void setUp() {
        main = start();
    }

    Fragment select(int item) {
        // Triggers the drawer item as a tap would. The idle lets the fragment transaction commit
        // before the content frame is read.
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static Intent nextStarted() {
        // Reads from the application's shadow, so it sees activities started through the
        // application context rather than through main.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashOpensMainWhichStartsTheServicesAndAsksForNotificationAccess() {
        Application app = RuntimeEnvironment.getApplication();
        // Services are read in start order: the detector first, then the image, video and voice
        // backups. The chats section is the initial content.
        assertEquals(DetectorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(BackupImagesService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(BackupVideosService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(BackupVoiceService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ChatFragment);

        // The latest dialog at this point is the notification-access prompt. Allow opens the
        // notification listener settings and dismisses the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.allow).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachDrawerEntryShowsItsSection() {
        assertTrue(select(R.id.nav_statuses) instanceof StatusesFragment);
        // The drawer's media entries map, in order, to media types 1 to 5, and the action bar
        // title follows the last selection.
        int[] media = {R.id.nav_images, R.id.nav_videos, R.id.nav_audio, R.id.nav_documents, R.id.nav_voice_notes};
        for (int i = 0; i < media.length; i++) {
            MediaListFragment section = (MediaListFragment) select(media[i]);
            assertEquals(i + 1, section.fileList.mediaType);
        }
        assertEquals("Voice notes", main.getSupportActionBar().getTitle().toString());
        assertTrue(select(R.id.nav_chats) instanceof ChatFragment);
    }

    @Test
    public void ratingOfThreeOrMoreOpensTheStoreAndLessThanksTheUser() {
        select(R.id.nav_rate);
        CustomRatingBar stars = ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar);
        // Drains any intent queued before the rating, so the null check below sees only what the
        // rating does.
        shadowOf(main).getNextStartedActivity();

        // Two stars thank the user, start nothing and keep the dialog open. Three stars open this
        // package's store page and dismiss the dialog, so the threshold lies between 2 and 3.
        stars.setRating(2);
        assertEquals("Thanks..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        stars.setRating(3);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackNeedsTenCharactersBeforeItMails() {
        select(R.id.nav_feedback);
        EditText text = ShadowDialog.getLatestDialog().findViewById(R.id.feedback_text);
        // Drains earlier intents, as in the rating test.
        shadowOf(main).getNextStartedActivity();

        // "too short" has 9 characters, one under the minimum, so sending is refused with a toast
        // and no intent.
        text.setText("too short");
        ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
        assertEquals("Please explain the issue", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        text.setText("the list does not refresh");
        ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
        // The mail intent is wrapped in a chooser. The inner ACTION_SENDTO carries the developer
        // address from resources and the typed text.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(main.getString(R.string.developer_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("the list does not refresh", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesAnOpenDrawerElseOpensTheExitScreen() {
        // Passing false skips the animation, so the drawer is open at once. The drain then clears
        // earlier intents.
        main.drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).getNextStartedActivity();
        // With the drawer open, back only closes it and starts nothing.
        main.onBackPressed();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Robolectric draws no frames, so the closing slide is ended by hand.
        main.drawer.closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        // With the drawer closed, back opens the exit screen.
        main.onBackPressed();
        assertEquals(Exit_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitScreenRatingLabelsAndTheNoButton() {
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        TextView label = exit.findViewById(R.id.tv_rating_scale);
        RatingBar stars = exit.findViewById(R.id.ratingBar);

        // Below three stars the label shows the need-improve text and only a toast follows. Four
        // stars show the great label and open the store page.
        stars.setRating(2);
        assertEquals(exit.getString(R.string.rat_need_improve), label.getText().toString());
        assertEquals("Thanks..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(exit).getNextStartedActivity());

        stars.setRating(4);
        assertEquals(exit.getString(R.string.rat_great), label.getText().toString());
        assertEquals("market://details?id=" + exit.getPackageName(), shadowOf(exit).getNextStartedActivity().getDataString());

        // The no-rate button finishes the exit screen.
        exit.findViewById(R.id.btn_no_rate).performClick();
        assertTrue(exit.isFinishing());
    }
}
