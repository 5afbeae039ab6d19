/*
 * Lists one row per ChatModel conversation, with its name, its latest text and a coloured round
 * badge holding a letter, and passes taps and delete presses to an ItemActionListener.
 * onCreateViewHolder takes the context, inflater and resources from the parent, and
 * onBindViewHolder relies on them, which works because RecyclerView creates a holder before
 * binding it. The badge colour cycles through ten colour resources by position. A long press
 * reveals the row's delete button and vibrates; the delete button then reports the row's position
 * through onDelete, while a plain tap reports it through onItemClick.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ChatModel;

import com.gatto.wamr.whatsdelete.view.deleted.messages.R;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter {
    public List<ChatModel> items;
    /**
     * Replaced by the parent's context in onCreateViewHolder; the long-press vibration uses
     * whichever context was set last.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * Null until the first onCreateViewHolder call.
     */
    public Resources resources;
    public int[] colors = {
            R.color.color_1, R.color.color_2, R.color.color_3,
            R.color.color_4, R.color.color_5, R.color.color_6,
            R.color.color_7, R.color.color_8, R.color.color_9,
            R.color.color_10
    };
    /**
     * Follows the position of the row last bound, so a row keeps its colour when it is rebound.
     */
    public int colorIndex = 0;
    public ItemActionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mainViewHolder = (MainViewHolder) holder;

        ChatModel item = items.get(position);

        // Taken outside the try, so an empty name throws StringIndexOutOfBoundsException here.
        String firstLetter = String.valueOf(item.name.charAt(0));
        // Names shorter than eight characters make charAt(7) throw, and the catch keeps the first
        // letter: Alice keeps A, while Room 12345 has 3 at index 7 and shows U.
        try {
            char validate = item.name.charAt(7);
            if (Character.isDigit(validate)) {
                // show "U" when the eighth character is a digit
                firstLetter = "U";
            }
        } catch (Exception e) {
        }

        mainViewHolder.titleView.setText(item.name);
        mainViewHolder.textView.setText(item.text);
        mainViewHolder.firstLetter.setText(firstLetter + "");
        // Hidden on every bind because a recycled holder may still show the button from a long
        // press on another row.
        mainViewHolder.deleteButton.setVisibility(View.GONE);

        // Wraps after ten colours, so the eleventh row uses color_1 again.
        colorIndex = position % colors.length;
        // A new drawable per bind keeps rows from sharing one drawable, whose colour another bind
        // would then change.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(resources.getColor(colors[colorIndex]));
        mainViewHolder.iconLayout.setBackgroundDrawable(gradientDrawable);
    }

    @Override
    public int getItemViewType(int position) {
        // Same mapping as ChatAdapter: Messenger and any unknown pack give 1, WhatsApp gives 2,
        // and a null pack throws NullPointerException.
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
        // Refreshed here so that binding and the vibrator lookup use the context of the
        // RecyclerView's parent.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        resources = context.getResources();

        View view;
        // Type 1 inflates main_item_messenger; type 2 inflates main_item.
        if (viewType == 1)
            view = inflater.inflate(R.layout.main_item_messenger, parent, false);
        else
            view = inflater.inflate(R.layout.main_item, parent, false);

        return new MainViewHolder(view);
    }

    /**
     * Constructors
     */
    public MainAdapter(Context context, List<ChatModel> items, ItemActionListener listener) {
        // inflater and resources stay null here and are filled in by onCreateViewHolder.
        this.context = context;
        this.items = items;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Handles its own clicks and long presses so it reads getAdapterPosition at the moment of the
     * event.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView titleView;
        public TextView textView;
        public TextView firstLetter;
        public ImageView deleteButton;
        public RelativeLayout iconLayout;

        public MainViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            textView = itemView.findViewById(R.id.text);
            firstLetter = itemView.findViewById(R.id.first_letter);
            deleteButton = itemView.findViewById(R.id.delete);
            iconLayout = itemView.findViewById(R.id.icon);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reports the position; the adapter removes nothing itself, so the
                    // listener must change the list and notify.
                    listener.onDelete(getAdapterPosition());
                }
            });
        }

        @Override
        public void onClick(View v) {
            // With a null listener, taps do nothing.
            if (listener != null)
                listener.onItemClick(getAdapterPosition());
        }

        @SuppressLint("MissingPermission")
        @Override
        public boolean onLongClick(View v) {
            deleteButton.setVisibility(View.VISIBLE);
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // API 26 and later take a VibrationEffect; older versions use the plain millisecond
            // overload, so both give a 100 ms buzz.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(100);
            }
            // True consumes the event so the tap handler does not also fire.
            return true;
        }
    }

    /**
     * Each position passed is the adapter position at the time of the tap.
     */
    public interface ItemActionListener {
        void onItemClick(int position);

        void onDelete(int position);
    }
}
