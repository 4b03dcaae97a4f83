/*
 * Binds a list of CategoryItem objects to RecyclerView rows, each showing a thumbnail and the
 * category name. onCreateViewHolder inflates a row layout into a CatHolder, and onBindViewHolder
 * fills it for index i. The thumbnail gets a CatClickListener that keeps this adapter and that
 * index, so a tap reads the same item back from categories.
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

public class CatAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and read both when binding and later at click time by CatClickListener.
     */
    public ArrayList<CategoryItem> categories;
    public Context context;
    /**
     * Overwritten by each onCreateViewHolder, so it points only to the most recently created
     * holder, not to the one being bound.
     */
    public CatAdapter.CatHolder holder;
    public View rootView;

    public CatAdapter(Context context, ArrayList<CategoryItem> categories) {
        this.categories = categories;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        rootView = LayoutInflater.from(this.context).inflate(R.layout.single_image_cats, viewGroup, false);
        holder = new CatHolder(rootView);
        return holder;

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int i) {
        CatHolder holder = (CatHolder) _holder;


        // The URL is ApiConfig.imageBaseUrl joined directly to the item's path, so any separator
        // must already be in one of them; Glide shows the loading drawable until the image arrives
        // and caches both the source and the cropped result on disk.
        Glide.with(context)
                .load(ApiConfig.imageBaseUrl + categories.get(i).getImagePath())
                .placeholder(R.drawable.loading)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);



        holder.nameText.setText(categories.get(i).name);
        // A new listener is made on every bind, so a recycled row's thumbnail opens the item now
        // at index i rather than the one it showed before.
        holder.thumbnail.setOnClickListener(new CatClickListener(this, i));


    }


    @Override
    public int getItemCount() {
        return categories.size();
    }


    public static class CatHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView nameText;


        public CatHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.wallpaperimage);
            nameText = itemView.findViewById(R.id.catnametv);

        }

    }

}
