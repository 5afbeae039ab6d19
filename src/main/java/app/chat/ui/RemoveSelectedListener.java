/*
 * Deletes the chats marked as selected when the dialog's confirm button is clicked. Each one is
 * removed from the database and from the activity's chat adapter list.
 */
package app.chat.ui;

import android.content.DialogInterface;

import app.adapter.ChatAdapter;
import app.database.dao.DatabaseManager;
import app.model.ChatModel;

import com.example.deletedchatapplication.ChatActivity;

public class RemoveSelectedListener implements DialogInterface.OnClickListener {
    public final ChatActivity activity;

    public RemoveSelectedListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int i) {
        ChatAdapter chatAdapter = activity.chatAdapter;

        int count = 0;
        // The index advances only when an item is kept, because remove shifts later items down.
        // For [A*, B*, C], index 0 removes A, then B, then stops at C.
        while (count < chatAdapter.items.size()) {
            ChatModel chat = chatAdapter.items.get(count);
            if (chat.isSelected) {
                DatabaseManager.INSTANCE.deleteChat(chat);
                chatAdapter.items.remove(count);
            } else {
                count++;
            }
        }
        // The list is refreshed once, after all removals.
        chatAdapter.notifyDataSetChanged();
    }
}
