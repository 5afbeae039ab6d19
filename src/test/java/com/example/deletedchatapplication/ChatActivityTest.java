/*
 * Opens ChatActivity for one name and pack over rows seeded in the shared DatabaseManager. It then
 * checks the message list, selecting a message and deleting it through a confirm dialog, the reply
 * hand-off and the toolbar's back arrow. setUp seeds three rows for one name, two of them under
 * the pack passed in the intent, so the screen should list exactly two. The static answer helper
 * clicks a button on the latest AlertDialog, and PreviewActivitiesTest reuses it.
 */
package com.example.deletedchatapplication;

import static app.database.dao.DatabaseManagerTest.chat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.database.dao.DatabaseManager;

import com.gatto.wamr.whatsdelete.view.deleted.messages.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    ChatActivity activity;

    @Before
    public void setUp() {
        DatabaseManager.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        DatabaseManager.INSTANCE.insertChat(chat("Alice", "one", "WhatsApp"));
        DatabaseManager.INSTANCE.insertChat(chat("Alice", "two", "WhatsApp"));
        DatabaseManager.INSTANCE.insertChat(chat("Alice", "other app", "Messenger"));
        // The "text" extra carries the name shown in the header, and together with "pack" it
        // selects which rows are listed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("text", "Alice").putExtra("pack", "WhatsApp");
        activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Idles so the list's posted layout work finishes before tests read child views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Idling after the click lets the dialog's handler, and anything it posts, run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheMessagesOfThatNameAndPackEachWithItsOwnMargins() {
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.textViewName)).getText().toString());
        // The pack filters out the Messenger row under the same name, leaving the two WhatsApp
        // rows in insertion order.
        assertEquals(2, activity.chatAdapter.items.size());
        assertEquals("one", activity.chatAdapter.items.get(0).text);
        assertEquals("two", activity.chatAdapter.items.get(1).text);
        ViewGroup.MarginLayoutParams first = (ViewGroup.MarginLayoutParams)
                activity.chatList.getChildAt(0).findViewById(R.id.message).getLayoutParams();
        ViewGroup.MarginLayoutParams last = (ViewGroup.MarginLayoutParams)
                activity.chatList.getChildAt(1).findViewById(R.id.message).getLayoutParams();
        // Only the last message gets the adapter's bottomMargin and earlier ones get none, so each
        // row carries its own margins rather than one shared value.
        assertEquals(0, first.bottomMargin);
        assertEquals(activity.chatAdapter.bottomMargin, last.bottomMargin);
        assertTrue(last.bottomMargin > 0);
    }

    @Test
    public void withoutAPackTheChatStillOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("text", "Alice");
        ChatActivity opened = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("Alice", ((TextView) opened.findViewById(R.id.textViewName)).getText().toString());
        // With no pack the header still shows the name, but no rows match.
        assertEquals(0, opened.chatAdapter.getItemCount());
    }

    @Test
    public void selectedMessageIsDeletedOnYesAndKeptOnNo() {
        // A long click marks the row selected, and the delete button then acts on that row.
        activity.chatList.getChildAt(0).performLongClick();
        assertTrue(activity.chatAdapter.items.get(0).isSelected);

        activity.deleteButton.performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, activity.chatAdapter.items.size());

        activity.deleteButton.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // Yes removes the selected row from the adapter and from the database. The name query
        // drops from 3 rows to 2 and the WhatsApp pack from 2 to 1, while No had left both rows.
        assertEquals(1, activity.chatAdapter.items.size());
        assertEquals("two", activity.chatAdapter.items.get(0).text);
        assertEquals(2, DatabaseManager.INSTANCE.getChatsByName("Alice").size());
        assertEquals(1, DatabaseManager.INSTANCE.getChatsByPack("WhatsApp").size());
    }

    @Test
    public void replyYesSendsTextToThePacksApp() {
        activity.replyButton.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);

        // Confirming the reply starts an ACTION_SEND with plain text aimed at the package for the
        // WhatsApp pack.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("text/plain", sent.getType());
    }

    @Test
    public void backArrowFinishes() {
        View up = null;
        // The navigation button is the toolbar's ImageButton child, and the loop keeps the last
        // one it finds.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) up = activity.toolbar.getChildAt(i);
        }
        up.performClick();
        assertTrue(activity.isFinishing());
    }
}
