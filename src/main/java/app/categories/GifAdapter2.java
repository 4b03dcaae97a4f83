/*
 * Feeds a grid of GIF thumbnails with a paging spinner at the end. The constructor replaces the
 * static gifs list and WallpaperCardPagerAdapter preloader, so the newest adapter owns what other
 * code reads through them. addGifs appends each item to gifs and the preloader in step. addLoading
 * and removeLoading add and drop an empty placeholder at the tail, which getItemViewType turns
 * into a progress row while loading is true.
 */
package app.categories;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AdManager;
import app.model.GifItem;
import app.util.ApiConfig;
import com.jalsano.Activities.HomeActivity;
import com.jalsano.ViewActivities.TrendingGIFViewActivity;
import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;
import java.util.List;

public class GifAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public static List<GifItem> gifs;
    public static WallpaperCardPagerAdapter preloader;
    public boolean loading = false;
    public boolean endReached = false;

    public GifAdapter2(Context context) {
        this.context = context;
        GifAdapter2.gifs = new ArrayList<>();
        GifAdapter2.preloader = new WallpaperCardPagerAdapter(context);
    }

    @Override
    public int getItemCount() {
        return gifs == null ? 0 : gifs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                View v1 = inflater.inflate(R.layout.single_image_gif, parent, false);
                viewHolder = new ImageViewHolder(v1);
               break;
            case 1:
                View v2 = inflater.inflate(R.layout.item_progress_none, parent, false);
                viewHolder = new ProgressViewHolder(v2);
                break;

        }

        return viewHolder;
    }

    /**
     * The placeholder is an empty GifItem; with 10 items it lands at index 10, and
     * getItemViewType(10) then returns 1.
     */
    public void addLoading() {
        loading = true;
        GifItem gif = new GifItem();
        gifs.add(gif);
        notifyItemInserted(gifs.size() - 1);
    }

    /**
     * Drops the placeholder that addLoading appended last.
     */
    public void removeLoading() {
        loading = false;

        if (getItemCount() > 0) {
            // lastIndexOf scans from the end, so the tail item is matched first and removed even
            // when it is not a placeholder.
            GifItem gif = gifs.get(getItemCount() - 1);
            int position = gifs.lastIndexOf(gif);
            if (position > -1) {
                gifs.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 only for the final position while loading is true; with 11 entries and loading
        // set, position 10 is a progress row and positions 0 to 9 are images.
        return position != gifs.size() - 1 || !loading ? 0 : 1;
    }

    /**
     * Call removeLoading first: new items go after any placeholder, which then stops being last
     * and would be bound as an image. The preloader gets a null card slot per item and one refresh
     * after the loop.
     */
    public void addGifs(List<GifItem> wallpapers) {
        for (GifItem gif : wallpapers) {
            gifs.add(gif);
            GifAdapter2.preloader.cardViews.add(null);
            GifAdapter2.preloader.items.add(gif);
            notifyItemInserted(gifs.size() - 1);
        }
        GifAdapter2.preloader.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so every partial update rebinds the whole row.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Fetched for progress rows too, where it is the empty placeholder and goes unused.
        final GifItem gif = gifs.get(position);

        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                final ImageViewHolder viewHolder = (ImageViewHolder) holder;

                com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> request = com.bumptech.glide.Glide.with(context).asBitmap();
                // GIF paths are joined to ApiConfig.baseUrl, unlike the wallpaper adapters, which
                // use imageBaseUrl.
                request.load(ApiConfig.baseUrl + gif.image);
                request.thumbnail(0.3f);
                request.placeholder(R.drawable.loading).centerCrop().override(260, 460).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(viewHolder.image);

                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the one captured at bind time, passed both through the
                        // static field and as the "position" extra to TrendingGIFViewActivity.
                        HomeActivity.selectedIndex = position;
                        AdManager.showAd(context);
                        Intent intent = new Intent(context, TrendingGIFViewActivity.class);
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                });


                break;
            case 1:
                ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
                break;

        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ProgressViewHolder(View v) {
            super(v);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            }
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.wallpaperimage);

        }
    }
}
