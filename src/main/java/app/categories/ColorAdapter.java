/*
 * Shows saved items as checkbox rows, each with a title and a round thumbnail fetched from the
 * image base URL. Each bind attaches a fresh ColorCheckListener for the row's item. It then sets
 * the box from the item's favorite flag and finally forces it on when the item sits in the static
 * selectedColors list, which all ColorAdapter instances share.
 */
package app.categories;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SavedItem;
import app.util.ApiConfig;
import com.jalsano.hotsexybikinigirls.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter {
    public List<SavedItem> items;
    public Context context;
    /**
     * Static, so the selection outlives any one adapter and is shared by all of them; this class
     * only reads it.
     */
    public static ArrayList<SavedItem> selectedColors = new ArrayList<>();

    public ColorAdapter(List<SavedItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ColorViewHolder viewHolder = (ColorViewHolder) holder;
        final SavedItem item = items.get(position);

        viewHolder.nameText.setText(item.title);
        Log.e("Imagecolor",item.thumbnail);

        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = com.bumptech.glide.Glide.with(context).load(ApiConfig.imageBaseUrl + item.thumbnail).placeholder(R.drawable.loading);
        request.thumbnail(0.2f);
        // The image is decoded at 70x70 and center-cropped, with both source and resized data
        // cached on disk.
        request.override(70, 70).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(viewHolder.colorImage);

        // The listener is set before setChecked, so a recycled row's earlier listener does not
        // see this item's state.
        viewHolder.checkBox.setOnCheckedChangeListener(new ColorCheckListener(this, item));
        // Both branches are needed because a recycled row keeps the checked state of whatever item
        // it showed before.
        if (item.favorite) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        // Membership uses SavedItem equality; a selected item stays checked even when its favorite
        // flag is false, because this check runs after the favorite branch.
        if (selectedColors.contains(item)) {
            viewHolder.checkBox.setChecked(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_brand_item, parent, false);
        return new ColorViewHolder(view);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public CircleImageView colorImage;
        public CheckBox checkBox;

        public ColorViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.colornametv);

            colorImage = (CircleImageView) v.findViewById(R.id.coloriv);
            checkBox = (CheckBox) v.findViewById(R.id.brand_select);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b == true) {
                        Log.e("CheckedName", nameText.getText().toString());
                    }
                }
            });
        }
    }
}
