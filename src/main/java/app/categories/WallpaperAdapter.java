/*
 * Feeds a wallpaper grid with a paging spinner row at the end. addWallpapers appends to the list
 * and the pager preloader in step. addLoading and removeLoading add and drop an empty placeholder
 * that getItemViewType shows as a progress row while loading is true. A tap opens
 * WallpaperViewActivity with the tile's position and the adapter's type as extras.
 */
package app.categories;

import android.app.Activity;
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
import com.jalsano.Activities.SplashActivity;
import com.jalsano.ViewActivities.WallpaperViewActivity;
import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own list of wallpapers and preloader; a tapped tile hands them to the statics that
 * WallpaperViewActivity reads when it opens.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<Wallpaper> wallpapers;
    public ColorCardPagerAdapter preloader;
    /**
     * After a tap these point at that grid's own list and preloader objects, not copies, so later
     * appends to the grid show through them.
     */
    public static List<Wallpaper> selectedWallpapers;
    public static ColorCardPagerAdapter selectedPreloader;
    public boolean loading = false;
    public boolean endReached = false;
    // With type 2 the calling activity is finished after opening the viewer
    public int type;

    public WallpaperAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        this.wallpapers = new ArrayList<>();
        // Each instance gets its own preloader, filled only through addWallpapers.
        this.preloader = new ColorCardPagerAdapter(context);
    }

    @Override
    public int getItemCount() {
        // The list is made in the constructor, so the null check only matters if the public field
        // is set to null.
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
     * With 20 wallpapers the placeholder goes at index 20, where getItemViewType returns 1.
     */
    public void addLoading() {
        loading = true;
        Wallpaper wallpaper = new Wallpaper();
        wallpapers.add(wallpaper);
        notifyItemInserted(wallpapers.size() - 1);
    }

    /**
     * Expects a non-empty list: on an empty one size() - 1 is -1 and get throws. It removes the
     * tail item, so addLoading must have been the last append.
     */
    public void removeLoading() {
        loading = false;
        int position = wallpapers.size() - 1;
        Wallpaper item = wallpapers.get(position);

        if (item != null) {
            wallpapers.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 20 of 21 entries is a progress row only while loading; every other position is
        // an image.
        return position != wallpapers.size() - 1 || !loading ? 0 : 1;
    }

    /**
     * Call removeLoading first, so the placeholder does not end up between old and new items.
     */
    public void addWallpapers(List<Wallpaper> wallpapers) {
        for (Wallpaper wallpaper : wallpapers) {
            this.wallpapers.add(wallpaper);
            // The pager preloader gets each item with a null card slot, in list order.
            preloader.cardViews.add(null);
            preloader.items.add(wallpaper);
            notifyItemInserted(this.wallpapers.size() - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored and the whole row is rebound.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // For a progress row this is the placeholder and is not used.
        final Wallpaper wallpaper = wallpapers.get(position);

        // The view type is recomputed here rather than taken from the holder, so it follows the
        // loading flag at bind time.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                final ImageViewHolder viewHolder = (ImageViewHolder) holder;
                com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = com.bumptech.glide.Glide.with(context).load(ApiConfig.imageBaseUrl + wallpaper.image).placeholder(R.drawable.loading);
                request.thumbnail(0.3f);
                request.centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).override(260, 460).into(viewHolder.image);
                // The pager is refreshed only when this list is at least as long as the count the
                // preloader reports.
                if (wallpapers.size() >= preloader.getCount()) {
                    preloader.notifyDataSetChanged();
                }
                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SplashActivity.disablefor1sec(viewHolder.image);
                        AdManager.showAd(context);
                        selectedWallpapers = wallpapers;
                        selectedPreloader = preloader;
                        // Both branches set the same index and extras; type 2 also finishes the
                        // host, which requires context to be an Activity, or the cast throws
                        // ClassCastException.
                        if (WallpaperAdapter.this.type == 2) {
                            HomeActivity.selectedIndex = position;
                            Intent intent = new Intent(context, WallpaperViewActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("type", type);
                            context.startActivity(intent);
                            ((Activity) context).finish();

                        } else {

                            HomeActivity.selectedIndex = position;
                            Intent intent = new Intent(context, WallpaperViewActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("type", type);
                            context.startActivity(intent);
                        }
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
