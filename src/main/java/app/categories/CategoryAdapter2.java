/*
 * Binds CategoryItem objects to RecyclerView rows in the same way as CatAdapter, but with its own
 * row layout, its own holder and a smaller thumbnail. onCreateViewHolder builds a CategoryHolder.
 * onBindViewHolder loads the image for index i at 120 by 120 pixels, sets the name, and attaches a
 * CategoryClickListener2 built from this adapter and that index.
 */
package app.categories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;

import app.model.CategoryItem;
import app.util.ApiConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CategoryAdapter2 extends RecyclerView.Adapter {
    /**
     * Held by reference and indexed directly on every bind, so it must not change size without the
     * adapter being notified.
     */
    public ArrayList<CategoryItem> categories;
    public Context context;
    /**
     * Reassigned on each onCreateViewHolder, so it holds only the last holder created, not the one
     * passed to onBindViewHolder.
     */
    public CategoryAdapter2.CategoryHolder holder;
    public View rootView;

    public CategoryAdapter2(Context context, ArrayList<CategoryItem> categories) {
        this.categories = categories;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        rootView = LayoutInflater.from(this.context).inflate(R.layout.single_image_categories, viewGroup, false);
        holder = new CategoryHolder(rootView);
        return holder;

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int i) {
        CategoryHolder holder = (CategoryHolder) _holder;


        // override(120, 120) asks Glide for a 120 by 120 pixel target, and centerCrop fills it by
        // trimming the longer side; with DiskCacheStrategy.ALL both the downloaded file and this
        // resized result are cached.
        Glide.with(context)
                .load(ApiConfig.imageBaseUrl + categories.get(i).getImagePath())
                .placeholder(R.drawable.loading)
                .override(120, 120)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);



        holder.nameText.setText(categories.get(i).name);
        // Rebuilt on every bind so the listener's index matches the item the recycled row now
        // shows.
        holder.thumbnail.setOnClickListener(new app.categories.CategoryClickListener2(this, i));


    }


    @Override
    public int getItemCount() {
        return categories.size();
    }


    public static class CategoryHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView nameText;


        public CategoryHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.wallpaperimage);
            nameText = itemView.findViewById(R.id.catnametv);

        }

    }

}
