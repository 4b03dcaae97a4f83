/*
 * Pages GifItem animations as cards in a ViewPager, filled by GifAdapter.addItems. instantiateItem
 * inflates a card, loads the gif base URL plus the item's image as an animated GIF through Glide,
 * and stores the CardView at its index in cardViews. destroyItem clears that index, and
 * getCardViewAt reads it back through the CardAdapter interface.
 */
package app.categories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.model.GifItem;
import app.util.ApiConfig;

import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;
import java.util.List;

/**
 * cardViews needs a slot per item before instantiateItem sets it. GifAdapter and GifAdapter2
 * add one with each item.
 */
public class WallpaperCardPagerAdapter extends androidx.viewpager.widget.PagerAdapter implements CardAdapter {

     public List<GifItem> items = new ArrayList<>();
     /**
      * Zero until the first page is built, then fixed to that card's elevation, so every card
      * shares the same base.
      */
     public float baseElevation;
     public List<CardView> cardViews = new ArrayList<>();

    public WallpaperCardPagerAdapter(Context context) {
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CardView getCardViewAt(int position) {
        return cardViews.get(position);
    }

    // Inflates the card page for the given position
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter, container, false);
        container.addView(view);
        GifItem mdata=items.get(position);
        ImageView imageView=view.findViewById(R.id.imageview);
        // asGif makes Glide decode an animated drawable, unlike GifAdapter's bitmap previews of
        // the same URLs.
        com.bumptech.glide.RequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> requestBuilder= com.bumptech.glide.Glide.with(view).asGif().load(ApiConfig.gifBaseUrl+mdata.image).placeholder(R.drawable.loading).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        requestBuilder.into(imageView);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        if (baseElevation == 0) {
            baseElevation = cardView.getCardElevation();
        }
        // For example, a base elevation of 3 gives a maximum of 24, the room CardView keeps for
        // its raised shadow.
        cardView.setMaxCardElevation(baseElevation * 8);
        cardViews.set(position, cardView);
        return view;
    }

    // Removes the card page for the given position
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The slot is set to null rather than removed, so indexes stay aligned with items.
        cardViews.set(position, null);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by the root view that instantiateItem returns.
        return view == object;
    }

}
