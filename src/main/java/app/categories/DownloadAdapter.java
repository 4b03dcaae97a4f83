/*
 * Lists downloaded image files in a RecyclerView and lets the user open, share or delete each one.
 * items holds DownloadItem objects whose path is the file, and onBindViewHolder loads that file
 * through Glide. The click handlers are set up once in each DownloadViewHolder and look up the
 * row's current entry with getAdapterPosition when tapped. Deleting asks for confirmation and
 * removes the file from disk. It then drops the entry from items, notifies the RecyclerView and
 * shows DownloadActivity's empty view when nothing is left.
 */
package app.categories;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.viewer.ImageViewer;

import com.jalsano.Activities.DownloadActivity;
import com.jalsano.hotsexybikinigirls.R;

import java.io.File;
import java.util.ArrayList;

public class DownloadAdapter extends RecyclerView.Adapter {

    /**
     * The file of the row bound last.
     */
    public File selectedFile;
    /**
     * view and viewHolder hold only the most recently created row; each onCreateViewHolder call
     * replaces them.
     */
    public View view;
    public DownloadViewHolder viewHolder;
    /**
     * Declared as Object, but every entry is cast to DownloadItem, so any other type fails with
     * ClassCastException when its row is bound or tapped.
     */
    public ArrayList<Object> items;
    public Activity activity;

    public DownloadAdapter(Activity activity, ArrayList<Object> items) {
        this.items = items;
        this.activity = activity;
    }

    // Creates the view holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(this.activity).inflate(R.layout.single_image_download, parent, false);
        viewHolder = new DownloadViewHolder(view);
        return viewHolder;
    }

    // Loads the downloaded image file into the holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
        DownloadItem obj = (DownloadItem) items.get(position);
        selectedFile = new File( obj.path);
        // A directory returns before any Glide load, so a recycled holder keeps whatever image it
        // showed before.
        if (selectedFile.isDirectory()) {
            return;
        }
        // Only paths ending in one of the listed extensions are loaded, because the pattern is
        // anchored to the end. For example, a path ending in .png gets an image while one ending
        // in .txt leaves the holder's previous image in place.
        if (!AppUtils.matchFirstGroup(obj.path, "((\\.jpg|\\.png|\\.gif|\\.jpeg|\\.bmp)$)").isEmpty()) {
            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = com.bumptech.glide.Glide.with(this.activity).asDrawable();
            // Sets the file as the model to load
            requestBuilder.load(this.selectedFile);
            // The placeholder shows while the file decodes; no disk cache strategy is set here, so
            // Glide's default applies.
            requestBuilder.placeholder(R.drawable.ic_notifications).centerCrop().into(viewHolder.wallpaperImage);
        }
        Log.e("LoadedFiles", this.selectedFile + "");
    }

    // Item count
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner class, so its listeners can reach the adapter's items and activity; the three
     * listeners are attached once per holder and resolve their row at click time.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView deleteButton;
        public ImageView shareButton;
        public ImageView wallpaperImage;

        public DownloadViewHolder(final View view) {
            super(view);
            wallpaperImage = view.findViewById(R.id.wallpaperimage);
            deleteButton = view.findViewById(R.id.wallpaperDelete);
            shareButton = view.findViewById(R.id.wallpaperShare);
            wallpaperImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is the holder's current position, read when the click happens.
                    ImageViewer.open(((DownloadItem) DownloadAdapter.this.items.get(getAdapterPosition())).path,  DownloadAdapter.this.activity);
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent sendIntent = new Intent("android.intent.action.SEND", Uri.parse(String.valueOf(new File(((DownloadItem) DownloadAdapter.this.items.get(getAdapterPosition())).path))));
                    File selectedFile = new File(((DownloadItem) DownloadAdapter.this.items.get(getAdapterPosition())).path);
                    sendIntent.setDataAndType(Uri.fromFile(selectedFile), "image/*");
                    sendIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(selectedFile));
                    // Replaces the process-wide VM policy with an empty one before the chooser
                    // starts, so StrictMode's file-URI exposure check does not fire for the file
                    // URI in this intent.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    DownloadAdapter.this.activity.startActivity(Intent.createChooser(sendIntent, "Share Image using"));
                }
            });
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The file is captured at click time, so binding another row before confirming
                    // doesn't change it.
                    final File selectedFile = new File(((DownloadItem) DownloadAdapter.this.items.get(getAdapterPosition())).path);
                    LayoutInflater inflater = (LayoutInflater) DownloadAdapter.this.activity.getSystemService("layout_inflater");
                    View dialoglayout = inflater.inflate(R.layout.text_dialog,null);
                        ((TextView) dialoglayout.findViewById(R.id.messageDelete)).setText("Do you want to remove it from download wallpapers?");

                        AlertDialog.Builder alert = new AlertDialog.Builder(DownloadAdapter.this.activity);
                        alert.setTitle((CharSequence) "Remove Download file");
                        alert.setView(dialoglayout);
                        // Not cancelable, so the dialog closes only through No or Yes; No does
                        // nothing.
                        alert.setCancelable(false);

                        alert.setNegativeButton((CharSequence) "No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        alert.setPositiveButton((CharSequence) "Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The list entry is removed, and the toast shown, only if the file
                                // was deleted.
                                if (selectedFile.exists() && selectedFile.delete()) {
                                    // The position is read before the removal notifications, which change
                                    // the holder's position.
                                    int position = getAdapterPosition();
                                    DownloadAdapter.this.items.remove(position);
                                    DownloadAdapter.this.notifyItemRemoved(position);
                                    // The second argument is an item count, not an end index.
                                    // Deleting index 2 of 5 notifies index 2 onward with count 4,
                                    // so those rows rebind at their shifted positions.
                                    DownloadAdapter.this.notifyItemRangeChanged(position,DownloadAdapter.this.items.size());
                                    // The empty view is shown once the list becomes empty.
                                    if (DownloadAdapter.this.items.size() == 0) {
                                        // Uses the static emptyView of DownloadActivity, which
                                        // must already be set when the last entry is removed.
                                        DownloadActivity.emptyView.setVisibility(View.VISIBLE);
                                    }
                                    Toast.makeText(DownloadAdapter.this.activity, "Operation done Successfully", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        alert.create().show();
                }
            });
        }

        /**
         * Resolves the row at click time and opens its path in ImageViewer when the clicked view
         * has the image view's id.
         */
        public void onClick(View v) {
            if (v.getId() == this.wallpaperImage.getId()) {
                DownloadItem model = (DownloadItem) DownloadAdapter.this.items.get(getAdapterPosition());
                Toast.makeText(DownloadAdapter.this.activity, "2", Toast.LENGTH_SHORT).show();
                ImageViewer.open(model.path, DownloadAdapter.this.activity);
            }
        }
    }
}
