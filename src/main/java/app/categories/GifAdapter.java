/*
 * Shows GifItem previews in a RecyclerView and opens GIFViewActivity at the tapped position.
 * addItems appends each item to three lists in step: the static items list, plus the items and
 * cardViews lists of the static WallpaperCardPagerAdapter. cardViews gets a null slot per item so
 * that instantiateItem can set that index. Both fields are static, so every constructor call
 * replaces them for all readers. When showFooter is set, the last position uses the progress
 * layout instead of a preview.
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
import app.model.GifItem;
import app.util.ApiConfig;

import com.jalsano.Activities.HomeActivity;
import com.jalsano.Activities.SplashActivity;
import com.jalsano.ViewActivities.GIFViewActivity;
import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;
import java.util.List;

public class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static and reset by each constructor call, so the list belongs to the most recently created
     * adapter.
     */
    public static List<GifItem> items;
    public static WallpaperCardPagerAdapter sharedCardAdapter;
    public boolean showFooter = false;
    public boolean isLoading = false;
    public Context context;
    /**
     * Passed to GIFViewActivity; the value 2 also makes the click finish the hosting activity.
     */
    public int type;

    public GifAdapter(Context context,int type) {
        this.context=context; this.type=type;
        items= new ArrayList<>();
        sharedCardAdapter = new WallpaperCardPagerAdapter(context);
    }

    // Item count
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    // Creates the holder for the given view type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only produces view types 0 and 1; any other value would return null.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                View viewHolder1 = inflater.inflate(R.layout.single_image_gif, parent, false);
                viewHolder = new GifViewHolder(viewHolder1);
                break;
            case 1:
                View viewHolder2 = inflater.inflate(R.layout.item_progress_none, parent, false);
                viewHolder = new ProgressViewHolder(viewHolder2);
                break;
        }
        return viewHolder;
    }

    // View type: 1 for the footer on the last item, else 0
    @Override
    public int getItemViewType(int position) {
        // The footer replaces the last data position rather than adding one. With 10 items and
        // showFooter true, position 9 is type 1 and positions 0 to 8 are type 0.
        return position == items.size() - 1 && showFooter ? 1 : 0;
    }


    public void addItems(List<GifItem> apiItems) {
        for (GifItem mata : apiItems) {
            items.add(mata);
            // The null keeps cardViews the same length as the pager's items, so instantiateItem
            // can call set at that position.
            sharedCardAdapter.cardViews.add(null);
            sharedCardAdapter.items.add(mata);
            // Each item is announced at its own index as it is appended; for example, adding 3
            // items to 10 inserts at 10, 11 and 12.
            notifyItemInserted(items.size()-1);
        }
        sharedCardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so every partial update does a full bind.
        onBindViewHolder(holder, position);
    }

    // Binds the gif preview and opens the viewer on click
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Read before the type switch, so the footer position still needs a real entry in items.
        final GifItem mdata=items.get(position);
        switch (this.getItemViewType(position)) {

            case 0:
                final GifViewHolder viewHolder = (GifViewHolder) holder;
                com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> requestBuilder= com.bumptech.glide.Glide.with(this.context).asBitmap().load(ApiConfig.gifBaseUrl+mdata.image).thumbnail(0.3f).placeholder(R.drawable.loading).centerCrop().override(260,460).dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                requestBuilder.into(viewHolder.wallpaperImage);
                viewHolder.wallpaperImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SplashActivity.disablefor1sec(viewHolder.wallpaperImage);
                        AdManager.showAd(context);
                        // For type 2 the host activity is finished after the viewer starts, which
                        // requires context to be an Activity; other types leave it on the back
                        // stack.
                        if (type == 2) {
                            // The bind-time position is stored in HomeActivity.selectedIndex and
                            // also sent as an extra, so both name the same item.
                            HomeActivity.selectedIndex=position;
                            Intent in=new Intent(context,GIFViewActivity.class);
                            in.putExtra("position",position);
                            in.putExtra("type",type);
                            context.startActivity(in);
                            ((Activity)context).finish();
                        }else
                        {
                            HomeActivity.selectedIndex=position;
                            Intent in=new Intent(context,GIFViewActivity.class);
                            in.putExtra("position",position);
                            in.putExtra("type",type);
                            context.startActivity(in);
                        }
                    }
                });
                break;

            case 1:
                // The footer holder needs no data.
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                break;
        }
    }


    public class GifViewHolder extends RecyclerView.ViewHolder {
        public ImageView wallpaperImage;

        public GifViewHolder(View itemView) {
            super(itemView);
            wallpaperImage=(ImageView)itemView.findViewById(R.id.wallpaperimage);
        }

    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public ProgressViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){

            }
        }
    }

}
