/*
 * Shows the files of one FileList in a grid and opens a tapped file in a preview screen or an
 * outside app, chosen by the list's mediaType. Types 1, 2, 6 and 7 show a Glide thumbnail, with a
 * play icon for video files; types 3 and 5 show a named row, and type 4 shows a named row with an
 * icon picked by extension. Each onCreateViewHolder call also initialises Audience Network and
 * loads an interstitial, which a tap on an image or a video shows once it has loaded. An image tap
 * registers this adapter as the preview's delete callback, and onMediaDeleted then drops that file
 * from the list and from the grid.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.chat.ui.MediaStorage;
import app.callback.MediaDeleteCallback;
import app.model.FileList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import com.example.deletedchatapplication.media.ImagePreviewActivity;
import com.example.deletedchatapplication.media.VideoPreviewActivity;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.gatto.wamr.whatsdelete.view.deleted.messages.R;

import java.io.File;
import java.net.URLConnection;

public class MediaAdapter extends RecyclerView.Adapter implements MediaDeleteCallback {
    /**
     * Shared with the caller; onMediaDeleted removes entries from its files list directly.
     */
    public FileList fileList;
    public Context context;
    /**
     * Replaced on every onCreateViewHolder call, so taps use the ad made for the holder created
     * most recently.
     */
    public InterstitialAd interstitialAd;

    public LayoutInflater inflater;


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;

        File currentItem = fileList.files.get(position);

        // mediaType picks the row style; a value outside 1 to 7 matches no case and sets nothing.
        switch (fileList.mediaType) {
            case 1:
            case 2:
            case 6:
            case 7:
                mediaViewHolder.musicLayout.setVisibility(View.GONE);
                mediaViewHolder.thumbnail.setVisibility(View.VISIBLE);
                // Only names that contain a dot are loaded into the thumbnail.
                if (currentItem.getName().contains(".")) {
                    // progress placeholder: stroke width 4, center radius 50
                    CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
                    circularProgressDrawable.setStrokeWidth(4.0F);
                    circularProgressDrawable.setCenterRadius(50.0F);
                    String path = currentItem.getPath();
                    // Glide loads by file path, crops to fill the cell, shows the spinner until
                    // the image is ready and asks for high priority.
                    Glide.with(context).load(path).apply(new RequestOptions()
                                    .centerCrop()
                                    .placeholder(circularProgressDrawable)
                                    .priority(Priority.HIGH))
                            .into(mediaViewHolder.thumbnail);
                }
                // Image files hide the play icon and video files show it, as MediaStorage judges
                // the path.
                if (MediaStorage.isImageFile(currentItem.getPath()))
                    mediaViewHolder.playIcon.setVisibility(View.GONE);
                else if (MediaStorage.isVideoFile(currentItem.getPath()))
                    mediaViewHolder.playIcon.setVisibility(View.VISIBLE);
                break;
            // Types 3 and 5 set these two views and then fall through into the case 4 code,
            // skipping its type-4 block, to show the name row.
            case 3:
            case 5:
                mediaViewHolder.playIcon.setVisibility(View.GONE);
                mediaViewHolder.thumbnail.setVisibility(View.VISIBLE);
            case 4:
                // Needed because types 3 and 5 also reach this point through the fall-through.
                if (fileList.mediaType == 4) {
                    mediaViewHolder.playIcon.setVisibility(View.GONE);
                    mediaViewHolder.thumbnail.setVisibility(View.VISIBLE);
                    // The extension checks are case-sensitive, so a file named REPORT.PDF gets the
                    // generic document icon.
                    if (currentItem.getName().endsWith(".pdf")) {
                        mediaViewHolder.musicIcon.setImageResource(R.drawable.ic_pdf_104818);
                    } else if (currentItem.getName().endsWith(".txt")) {
                        mediaViewHolder.musicIcon.setImageResource(R.drawable.text_file);
                    } else {
                        mediaViewHolder.musicIcon.setImageResource(R.drawable.ic_doc_a_104861);

                    }

                }
                mediaViewHolder.musicLayout.setVisibility(View.VISIBLE);
                mediaViewHolder.nameView.setText(currentItem.getName());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs once per created holder, so the SDK setup and the ad request repeat for each one.
        AudienceNetworkAds.initialize(context);
        AdSettings.addTestDevice("00000000-0000-0000-0000-000000000000");
        // The placement id comes from the fb_inter string resource.
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_inter));
        // Create a listener for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialListener(this);

        // Load an ad
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();


        // Every mediaType shares the media_item layout; onBindViewHolder switches sections within
        // it.
        View view = inflater.inflate(R.layout.media_item, parent, false);

        return new MediaViewHolder(view);
    }


    public MediaAdapter(Context context, FileList fileList) {
        this.context = context;
        this.fileList = fileList;
        // Built once from the given context, which onCreateViewHolder also uses in place of the
        // parent's.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return fileList.files.size();
    }

    /** The preview deleted the file at this position: it leaves the grid too. */
    @Override
    public void onMediaDeleted(int position) {
        // The entry must go before notifyItemRemoved, so that the rows RecyclerView rebinds after
        // the gap read the new order.
        fileList.files.remove(position);
        notifyItemRemoved(position);
    }


    public class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView thumbnail;
        public ImageView playIcon, musicIcon;

        public LinearLayout musicLayout;
        public TextView nameView;


        @SuppressLint("WrongConstant")
        public MediaViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.image);

            playIcon = itemView.findViewById(R.id.play_item);

            musicLayout = itemView.findViewById(R.id.music_layout);
            // Hidden by default; onBindViewHolder shows it for types 3, 4 and 5.
            musicLayout.setVisibility(View.GONE);
            nameView = itemView.findViewById(R.id.name);
            musicIcon = itemView.findViewById(R.id.music_icon);


            itemView.setOnClickListener(this);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            // Stored in a static field on MediaStorage, so it outlives this holder.
            MediaStorage.clickedPosition = getAdapterPosition();
            File currentItem = fileList.files.get(getAdapterPosition());

            switch (fileList.mediaType) {
                case 1:
                case 6:
                    Intent intent = new Intent(context, ImagePreviewActivity.class);
                    intent.putExtra(MediaStorage.pathKey, currentItem.getPath());
                    // Sends the row position along with the path; the static deleteCallback set
                    // next is this adapter, whose onMediaDeleted takes such a position.
                    intent.putExtra("Position", getAdapterPosition());
                    // Static, so it holds the adapter of the image tapped last.
                    ImagePreviewActivity.deleteCallback = MediaAdapter.this;

                    context.startActivity(intent);
                    // The ad shows only if it has finished loading; otherwise only the preview
                    // opens.
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                    break;
                case 2:
                case 7:
                    // Video previews get the path only, with no position and no delete callback.
                    Intent videoIntent = new Intent(context, VideoPreviewActivity.class);
                    videoIntent.putExtra(MediaStorage.pathKey, currentItem.getPath());
                    context.startActivity(videoIntent);
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                    break;
                case 3:
                case 5:
                    intent = new Intent(Intent.ACTION_VIEW);
                    // FileProvider gives a content URI under the provider authority, and the read
                    // grant below lets the chosen player open it.
                    Uri audioUri = FileProvider.getUriForFile(context,
                            "com.gatto.wamr.whatsdelete.view.deleted.messages.provider",
                            currentItem);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Every audio file is sent as audio/mpeg whatever its extension.
                    intent.setDataAndType(audioUri, "audio/mpeg");


                    context.startActivity(Intent.createChooser(intent, "Open File"));
                    break;
                case 4:
                    Intent documentIntent = new Intent(Intent.ACTION_VIEW);
                    Log.e("TAG", " " + URLConnection.guessContentTypeFromName(currentItem.getPath()));
                    // guessContentTypeFromName works from the extension; for an unknown one it
                    // returns null and the intent carries no type.
                    documentIntent.setDataAndType(Uri.fromFile(currentItem), URLConnection.guessContentTypeFromName(currentItem.getPath()));
                    // setFlags replaces any flags already on the intent with the read and write
                    // grants.
                    documentIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    // The catch keeps a missing handler from crashing the tap.
                    try {
                        context.startActivity(Intent.createChooser(documentIntent, "Open File"));
                    } catch (ActivityNotFoundException e) {
                        // no app available to open this file
                    }


                    break;
            }

        }
    }
}
