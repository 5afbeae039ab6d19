/*
 * Shows the stored messages of one chat, picked by the "text" (chat name) and "pack" intent
 * extras. onCreate runs a raw Room query through the generated DAO's database and maps each cursor
 * row into a ChatModel. It then hands the list to a ChatAdapter in a vertical RecyclerView and
 * scrolls to the last row. A banner ad is loaded at the top. The reply and delete buttons open
 * confirmation dialogs, and their answers go to listener classes that are given this activity.
 */
package com.example.deletedchatapplication;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.chat.ui.IgnoreClickListener;
import app.chat.ui.NoOpClickListener;
import app.chat.ui.RemoveSelectedListener;
import app.chat.ui.ShareMessageListener;
import app.adapter.ChatAdapter;
import app.database.dao.ChatDao_Impl;
import app.database.dao.DatabaseManager;
import app.model.ChatModel;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.gatto.wamr.whatsdelete.view.deleted.messages.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity class that loads the chat page.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener{

    public RecyclerView chatList;
    public ChatAdapter chatAdapter;
    /**
     * Filled once in onCreate and passed to the adapter, in the order the query returned the rows.
     */
    public List<ChatModel> chats;
    public ImageView deleteButton;
    public Toolbar toolbar;
    /**
     * Holds the "pack" extra. It picks the background colour and the reply button text.
     */
    public String packName;
    public RelativeLayout rootLayout;
    public Button replyButton;

    public AdView adView;

    public FrameLayout bannerContainer;

    @Override
    public void onClick(View view) {
        // Only the reply button is handled here; clicks from any other view are ignored.
        int buttonId = view.getId();

        if (buttonId == R.id.reply){
            AlertDialog.Builder builder;

            // From Lollipop on, the dialog uses the platform Material alert theme; older versions
            // get the default dialog style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                builder = new AlertDialog.Builder(ChatActivity.this, android.R.style.Theme_Material_Dialog_Alert);

            } else {

                builder = new AlertDialog.Builder(ChatActivity.this);

            }

            // The dialog cannot be cancelled, so the user must choose: yes goes to
            // ShareMessageListener, no goes to IgnoreClickListener.
            builder.setTitle("Information")

                    .setMessage("your message will be seen if you reply")

                    .setPositiveButton(android.R.string.yes, new ShareMessageListener(ChatActivity.this))

                    .setNegativeButton(android.R.string.no, new IgnoreClickListener(ChatActivity.this))

                    .setIcon(android.R.drawable.ic_dialog_alert)

                    .setCancelable(false)

                    .show();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // Called before DatabaseManager.INSTANCE.database is read below.
        DatabaseManager.INSTANCE.initialize(ChatActivity.this);

        AudienceNetworkAds.initialize(this);
        // The ad unit id comes from the fb_banner string resource; the banner is 50dp high.
        adView = new AdView(this,getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        bannerContainer = findViewById(R.id.banner_container1);
        bannerContainer.addView(adView);
        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed ad load shows its error message in a long toast. The other callbacks do
                // nothing.
                Toast.makeText(ChatActivity.this, "Error: " +adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        rootLayout = findViewById(R.id.activity_chat);
        Intent intent = getIntent();

        // The "text" extra carries the chat name. It is used both as a query filter and as the
        // toolbar title.
        String name = intent.getStringExtra("text");
        String pack = intent.getStringExtra("pack");

        this.packName = pack;

        // Load the stored messages of this chat
        ChatDao_Impl chatDao = (ChatDao_Impl) DatabaseManager.INSTANCE.database.chatDao();
        // Two placeholders: 1 is the name and 2 is the pack. A missing extra is bound as NULL, and
        // under SQL rules "= NULL" matches no row, so the list comes back empty.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ChatModel WHERE name = ? AND pack=?", 2);
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        if (pack == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, pack);
        }
        chatDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(chatDao.database, query, false);
        ArrayList<ChatModel> list;
        try {
            // Each lookup throws if the column is missing. That happens before any row is read,
            // and the finally block still closes the cursor.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int selectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
            int packIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pack");
            // Sized to the row count up front, so adding rows never makes the list grow.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ChatModel chat = new ChatModel();
                chat.id = cursor.getInt(idIndex);
                chat.name = cursor.getString(nameIndex);
                chat.text = cursor.getString(textIndex);
                // isSelected is stored as an integer: 0 becomes false and any other value becomes
                // true.
                chat.isSelected = cursor.getInt(selectedIndex) != 0;
                chat.pack = cursor.getString(packIndex);
                list.add(chat);
            }
        } finally {
            cursor.close();
            // Returns the query object to Room's shared pool, so it must not be used after this.
            query.release();
        }
        chats = list;

        replyButton = findViewById(R.id.reply);
        replyButton.setOnClickListener(this);

        // A missing "pack" extra and other labels keep the layout's background and button text.
        if ("WhatsApp".equals(packName)){
            rootLayout.setBackgroundColor(getResources().getColor(R.color.line));
            replyButton.setText("Reply On WhatsApp");
        } else if ("Messenger".equals(packName)){
            rootLayout.setBackgroundColor(getResources().getColor(R.color.chatItemBg));
            replyButton.setText("Reply On Messenger");
        }

        toolbar = findViewById(R.id.toolbar);

        // Install the toolbar as the support action bar
        setSupportActionBar(toolbar);

        // getSupportActionBar only returns a bar after setSupportActionBar above, so these calls
        // must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle(name);
        TextView textView = findViewById(R.id.textViewName);
        textView.setText(name);
        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder;

                // Both branches build the same plain dialog, whatever the platform version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    builder = new AlertDialog.Builder(ChatActivity.this);

                } else {

                    builder = new AlertDialog.Builder(ChatActivity.this);

                }

                // The font tags render the title and message in black text.
                builder.setTitle(Html.fromHtml("<font color='#000'>Delete Chat</font>"))

                        .setMessage(Html.fromHtml("<font color='#000'>Are you sure you want to delete this record?</font>"))

                        .setPositiveButton(android.R.string.yes, new RemoveSelectedListener(ChatActivity.this))

                        .setNegativeButton(android.R.string.no, new NoOpClickListener(ChatActivity.this))

                        .show();
            }
        });
        // The toolbar's up arrow just finishes this activity; it does not start a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chatList = findViewById(R.id.recycler_view_chat);
        // The adapter gets the same list object that was filled above.
        chatAdapter = new ChatAdapter(this, chats);
        // 1 = vertical orientation
        chatList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        chatList.setAdapter(chatAdapter);
        // Guard for an empty chat, where size() - 1 would be -1, which is not a valid position.
        // With 12 rows, for example, it scrolls to position 11.
        if(chats.size() != 0){
            chatList.smoothScrollToPosition(chats.size() - 1);
        }
        // Notify the adapter's observers that the data changed
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back finishes this screen directly, without calling the superclass.
        finish();
    }
}
