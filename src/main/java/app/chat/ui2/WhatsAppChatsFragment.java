/*
 * Lists one row per sender of the pack that pack() names, keeping each sender's last chat from
 * DatabaseManager, with the newest sender on top. The chats list is shared with MainAdapter, so
 * reload and onDelete edit it in place and then notify the adapter, while clicks and deletes read
 * rows by adapter position. The Msg receiver is registered with the view and removed with it, so
 * reloads only reach a live view.
 */
package app.chat.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MainAdapter;
import app.database.dao.DatabaseManager;
import app.model.ChatModel;

import com.example.deletedchatapplication.ChatActivity;
import com.gatto.wamr.whatsdelete.view.deleted.messages.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of the chat list: a row per sender of this page's pack with its latest message, newest
 * first, reloaded on every "Msg" broadcast.
 */
public class WhatsAppChatsFragment extends Fragment implements MainAdapter.ItemActionListener {
    /**
     * Cleared and refilled, never replaced, because the adapter keeps this exact list.
     */
    public final List<ChatModel> chats = new ArrayList<>();
    public MainAdapter adapter;

    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };

    /** The pack whose chats this page lists. */
    public String pack() {
        return "WhatsApp";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chats, container, false);
        RecyclerView list = view.findViewById(R.id.recycler_view_chats);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new MainAdapter(getContext(), chats, this);
        list.setAdapter(adapter);
        // Must follow the adapter's creation, because reload ends by notifying it.
        reload();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, new IntentFilter("Msg"));
        return view;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    public void reload() {
        // Removing before putting moves a repeated name to the end, so the order follows each
        // sender's last chat; a plain put would keep the name's first spot. Example: Alice a1, Bob
        // b1, Alice a2 gives Bob, Alice a2, which the reverse turns into Alice a2, Bob.
        Map<String, ChatModel> latest = new LinkedHashMap<>();
        for (ChatModel chat : DatabaseManager.INSTANCE.getChatsByPack(pack())) {
            latest.remove(chat.name);
            latest.put(chat.name, chat);
        }
        chats.clear();
        chats.addAll(latest.values());
        Collections.reverse(chats);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("text", chats.get(position).name);
        intent.putExtra("pack", pack());
        startActivity(intent);
    }

    @Override
    public void onDelete(int position) {
        // Only chats of this page's pack are deleted; the same name under another pack stays in
        // the database and on its own page.
        for (ChatModel chat : DatabaseManager.INSTANCE.getChatsByName(chats.get(position).name)) {
            if (pack().equals(chat.pack)) {
                DatabaseManager.INSTANCE.deleteChat(chat);
            }
        }
        chats.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
