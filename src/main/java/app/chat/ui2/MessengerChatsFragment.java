/*
 * Reuses the whole chat page, swapping only the pack to Messenger, which steers its query, clicks
 * and deletes.
 */
package app.chat.ui2;

/**
 * The Messenger page of the chat list.
 */
public class MessengerChatsFragment extends WhatsAppChatsFragment {
    @Override
    public String pack() {
        return "Messenger";
    }
}
