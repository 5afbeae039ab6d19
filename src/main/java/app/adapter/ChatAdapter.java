/*
 * Shows a list of ChatModel messages in a RecyclerView, one bubble per message, and lets a long
 * press mark a message as selected. The constructor reads three margin dimensions and builds base
 * LayoutParams once, and each bind copies those params and adds a bottom margin only on the last
 * row. getItemViewType maps the item's pack to a view type, which onCreateViewHolder turns into
 * one of two bubble layouts. The adapter keeps the list it was given, and the holder's long-press
 * handler writes isSelected into that list and asks for a rebind.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ChatModel;

import com.gatto.wamr.whatsdelete.view.deleted.messages.R;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {
    /**
     * Kept as passed in, so the count, the bound text and the selection flags all come from the
     * caller's list.
     */
    public List<ChatModel> items;
    /**
     * Overwritten by every bind, so it holds the item at the position bound last.
     */
    public ChatModel currentItem;
    public LayoutInflater inflater;
    /**
     * Set to true by the first long press on any row; nothing in this adapter sets it back to
     * false.
     */
    public boolean selectionMode;

    /**
     * Margins in whole pixels: getDimension gives a float that the constructor truncates, so 7.9
     * px becomes 7.
     */
    public int topMargin;
    public int bottomMargin;
    public int leftMargin;

    /**
     * The LayoutParams each bind copies, so the margins set for one message stay on that message.
     */
    public RelativeLayout.LayoutParams itemParams;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatViewHolder chatViewHolder = (ChatViewHolder) holder;

        currentItem = items.get(position);

        chatViewHolder.messageView.setText(currentItem.text);
        // Recycled holders can carry another message's state, so visibility is set both ways on
        // every bind.
        chatViewHolder.selectedView.setVisibility(currentItem.isSelected ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(this.itemParams);
        // Only the last row gets bottomMargin: with five items, position 4 gets it and positions 0
        // to 3 get a bottom of zero. The right margin is always zero.
        if (position == (items.size() - 1)) {
            itemParams.setMargins(leftMargin, topMargin, 0, bottomMargin);
        } else
            itemParams.setMargins(leftMargin, topMargin, 0, 0);

        chatViewHolder.messageView.setLayoutParams(itemParams);
    }

    @Override
    public int getItemViewType(int position) {
        // Messenger maps to 1, WhatsApp to 2, and any other value falls through to 1; a null pack
        // makes the string switch throw NullPointerException.
        switch (items.get(position).pack) {
            case "Messenger":
                return 1;
            case "WhatsApp":
                return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Type 1, which covers Messenger and unknown packs, uses the messenger bubble; type 2 uses
        // chat_item.
        if (viewType == 1)
            view = inflater.inflate(R.layout.chat_item_messenger, parent, false);
        else
            view = inflater.inflate(R.layout.chat_item, parent, false);

        return new ChatViewHolder(view);
    }

    /**
     * Constructors
     */
    public ChatAdapter(Context context, List<ChatModel> items) {
        // Wrap-content in both directions; binds only change copies of this object.
        itemParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.items = items;

        inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        topMargin = (int) resources.getDimension(R.dimen.chat_bubble_top_margin);
        bottomMargin = (int) resources.getDimension(R.dimen.chat_bubble_bottom_margin);
        leftMargin = (int) resources.getDimension(R.dimen.chat_bubble_left_margin);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner rather than static so its listeners can reach the adapter's items, selectionMode and
     * notify methods.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {

        public TextView messageView;
        public View selectedView;
        public RelativeLayout mainLayout;

        public ChatViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.message);
            selectedView = itemView.findViewById(R.id.viewSelected);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    selectionMode = true;
                    // getAdapterPosition gives the row's current index, so the flag lands on the
                    // right item after rows move; notifyItemChanged then rebinds the row to show
                    // selectedView.
                    items.get(getAdapterPosition()).isSelected = true;
                    notifyItemChanged(getAdapterPosition());
                    // Returning true consumes the long press so it does not also count as a click.
                    return true;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
