/*
 * Shows each SavedItem as a round 70-pixel thumbnail in a RecyclerView and opens its category when
 * it is tapped. onCreateViewHolder inflates the rows. onBindViewHolder fills each one with a Glide
 * load of the image base URL plus the item's thumbnail, then attaches a CategoryClickListener that
 * reads this adapter's items list and context.
 */
package app.categories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SavedItem;
import app.util.ApiConfig;

import com.jalsano.hotsexybikinigirls.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * CategoryClickListener reads context and items when a thumbnail is tapped, so both must stay
     * set for the adapter's lifetime.
     */
    public Context context;
    public ArrayList<SavedItem> items;
    /**
     * Each onCreateViewHolder call overwrites view and viewHolder, so they hold only the last row
     * created.
     */
    public View view;
    public CategoryViewHolder viewHolder;

    public CategoryAdapter(Context context, ArrayList<SavedItem> items) {
        this.items = items; this.context=context;
    }

    // Creates the view holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.single_image_colors, parent, false);
        viewHolder = new CategoryAdapter.CategoryViewHolder(view);
        return viewHolder;
    }

    // Binds the category thumbnail and its click
    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> requestBuilder= com.bumptech.glide.Glide.with(this.context).load(ApiConfig.imageBaseUrl+items.get(position).thumbnail);
        // Asks Glide for a preview at 0.3 of the target size to show while the full image loads.
        float thumbnail=0.3f;
        requestBuilder.thumbnail(thumbnail);
        requestBuilder.override(70,70).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(R.drawable.loading).into(viewHolder.colorImage);
        // The listener keeps the bind-time position; a row that is rebound to another position
        // gets a new listener.
        viewHolder.colorImage.setOnClickListener(new CategoryClickListener(this,position));
    }

    // Item count
    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView colorImage;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            colorImage=itemView.findViewById(R.id.coloriv);
        }
    }
}
