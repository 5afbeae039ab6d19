/*
 * Drives a real ChatFragment inside a Robolectric activity over four seeded chats to check its two
 * tabs, the per-sender rows of each page, the Msg refresh, row clicks and the long-press delete.
 * Pages are fetched through the fragment's pager adapter and rows are read from the laid-out
 * RecyclerView children, so each step that posts work idles the main looper before asserting.
 */
package app.chat.ui;

import static app.database.dao.DatabaseManagerTest.chat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui2.MessengerChatsFragment;
import app.chat.ui2.WhatsAppChatsFragment;
import app.database.dao.DatabaseManager;

import com.example.deletedchatapplication.ChatActivity;
import com.gatto.wamr.whatsdelete.view.deleted.messages.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    AppCompatActivity activity;
    ChatFragment fragment;

    @Before
    public void setUp() {
        // The seed order matters: Alice a1, Bob b1 and then Alice a2 on WhatsApp, plus Alice m1 on
        // Messenger, so the WhatsApp page should show Alice with a2 above Bob.
        DatabaseManager.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        DatabaseManager.INSTANCE.insertChat(chat("Alice", "a1", "WhatsApp"));
        DatabaseManager.INSTANCE.insertChat(chat("Bob", "b1", "WhatsApp"));
        DatabaseManager.INSTANCE.insertChat(chat("Alice", "a2", "WhatsApp"));
        DatabaseManager.INSTANCE.insertChat(chat("Alice", "m1", "Messenger"));
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new ChatFragment();
        // commitNow attaches the fragment at once, and the idle that follows lets the pager build
        // its pages before the tests read them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    WhatsAppChatsFragment page(int position) {
        // Reads a page through the pager adapter, so the test sees the fragment the pager manages.
        return (WhatsAppChatsFragment) fragment.pagerAdapter.instantiateItem(fragment.viewPager, position);
    }

    RecyclerView rows(int position) {
        return page(position).getView().findViewById(R.id.recycler_view_chats);
    }

    /**
     * getChildAt counts laid-out children, so row 0 is the top row shown.
     */
    static String title(RecyclerView rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    static String text(RecyclerView rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void twoTabsListOneRowPerSenderWithTheLatestText() {
        TabLayout tabs = fragment.tabLayout;
        assertEquals(2, tabs.getTabCount());
        assertEquals("WhatsApp", tabs.getTabAt(0).getText().toString());
        assertEquals("Messenger", tabs.getTabAt(1).getText().toString());
        assertTrue(page(1) instanceof MessengerChatsFragment);

        RecyclerView whatsApp = rows(0);
        // Two rows, not three: Alice's two WhatsApp chats collapse into one row showing her latest
        // text, a2, and her Messenger chat stays on the other page.
        assertEquals(2, whatsApp.getChildCount());
        assertEquals("Alice", title(whatsApp, 0));
        assertEquals("a2", text(whatsApp, 0));
        assertEquals("Bob", title(whatsApp, 1));
        assertEquals("A", ((TextView) whatsApp.getChildAt(0).findViewById(R.id.first_letter)).getText().toString());
        RecyclerView messenger = rows(1);
        assertEquals(1, messenger.getChildCount());
        assertEquals("m1", text(messenger, 0));
    }

    @Test
    public void msgBroadcastReloadsThePage() {
        // The new sender has the newest chat, so after the broadcast and an idle it tops three
        // WhatsApp rows.
        DatabaseManager.INSTANCE.insertChat(chat("Contact5", "new", "WhatsApp"));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("Msg"));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView whatsApp = rows(0);
        assertEquals(3, whatsApp.getChildCount());
        assertEquals("Contact5", title(whatsApp, 0));
        assertEquals("U", ((TextView) whatsApp.getChildAt(0).findViewById(R.id.first_letter)).getText().toString());
    }

    @Test
    public void clickOpensTheChatWithNameAndPack() {
        // Clicks Alice's row on the Messenger page, so the intent must carry her name with the
        // Messenger pack rather than WhatsApp.
        rows(1).getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Alice", started.getStringExtra("text"));
        assertEquals("Messenger", started.getStringExtra("pack"));
    }

    @Test
    public void longPressThenDeleteRemovesThatSendersChatsOfThePageOnly() {
        View row = rows(0).getChildAt(0);
        // The delete control must be visible after the long press before it is clicked.
        row.performLongClick();
        View delete = row.findViewById(R.id.delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Alice's two WhatsApp chats are gone from both the page and the database, while her
        // Messenger chat remains as the only Alice row.
        assertEquals(1, page(0).chats.size());
        assertEquals("Bob", page(0).chats.get(0).name);
        assertEquals(1, DatabaseManager.INSTANCE.getChatsByName("Alice").size());
        assertEquals("Messenger", DatabaseManager.INSTANCE.getChatsByName("Alice").get(0).pack);
    }
}
