/*
 * Feeds the trending wallpaper grid, with a paging spinner row at the end. Its list and
 * ColorCardPagerAdapter preloader are static and reset by the constructor, so every instance, old
 * or new, reads the list made by the latest constructor. addWallpapers appends each wallpaper to
 * the list and the preloader together. Tapping a tile stores its position in
 * HomeActivity.selectedIndex and opens TrendingWallpaperViewActivity.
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
import app.model.Wallpaper;
import app.util.ApiConfig;
import com.jalsano.Activities.HomeActivity;
import com.jalsano.ViewActivities.TrendingWallpaperViewActivity;
import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;
import java.util.List;

public class TrendingWallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public static ArrayList<Wallpaper> wallpapers;
    public static ColorCardPagerAdapter preloader;
    public boolean loading = false;
    public boolean endReached = false;

    public TrendingWallpaperAdapter(Context context) {
        this.context = context;
       TrendingWallpaperAdapter.wallpapers = new ArrayList<>();
        TrendingWallpaperAdapter.preloader = new ColorCardPagerAdapter(context);
    }

    @Override
    public int getItemCount() {
        // The null check covers use before any instance has been constructed, since the list is
        // static.
        return wallpapers == null ? 0 : wallpapers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                View v1 = inflater.inflate(R.layout.single_image, parent, false);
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
     * An empty Wallpaper stands in for the spinner; with 20 wallpapers it goes at index 20.
     */
    public void addLoading() {
        loading = true;
        Wallpaper wallpaper = new Wallpaper();
       wallpapers.add(wallpaper);
        notifyItemInserted(wallpapers.size() - 1);
    }

    /**
     * Drops the placeholder that addLoading appended last.
     */
    public void removeLoading() {
        loading = false;

        if (getItemCount() > 0) {
            // lastIndexOf scans from the end, so it matches the tail entry first; the tail is
            // removed whatever it is, which is why addLoading must have been the last append.
            Wallpaper wallpaper = wallpapers.get(getItemCount() - 1);
            int position = wallpapers.lastIndexOf(wallpaper);
            if (position > -1) {
                wallpapers.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 only for the last position while loading; once removeLoading clears the flag,
        // every position is an image row.
        return position != wallpapers.size() - 1 || !loading ? 0 : 1;
    }

    /**
     * The parameter shadows the static list, so the static field is named through the class. No
     * preloader refresh happens here; binding an image row does it. Call removeLoading first so
     * the placeholder stays last.
     */
    public void addWallpapers(List<Wallpaper> wallpapers) {
        for (Wallpaper wallpaper : wallpapers) {
            TrendingWallpaperAdapter.wallpapers.add(wallpaper);
            TrendingWallpaperAdapter.preloader.cardViews.add(null);
            TrendingWallpaperAdapter.preloader.items.add(wallpaper);
            notifyItemInserted(TrendingWallpaperAdapter.wallpapers.size() - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored and the row is fully rebound.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // For a progress row this is the empty placeholder, which goes unused.
        final Wallpaper wallpaper = wallpapers.get(position);

        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                final ImageViewHolder viewHolder = (ImageViewHolder) holder;
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = com.bumptech.glide.Glide.with(context).load(ApiConfig.imageBaseUrl + wallpaper.image);
                request.thumbnail(0.3f);
                request.placeholder(R.drawable.loading).centerCrop().override(260, 460).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(viewHolder.image);

                // The pager is refreshed on every image bind, which keeps it in step with items
                // appended by addWallpapers.
                TrendingWallpaperAdapter.preloader.notifyDataSetChanged();

                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdManager.showAd(context);
                        // position is the bind-time index, passed both through the static field
                        // and as the "position" extra.
                        HomeActivity.selectedIndex = position;
                                Intent intent = new Intent(context, TrendingWallpaperViewActivity.class);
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
