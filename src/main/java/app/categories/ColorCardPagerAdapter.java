/*
 * Pages Wallpaper images as cards in a ViewPager. instantiateItem inflates a card, loads the image
 * base URL plus the item's image through Glide, and records the CardView in cardViews at that
 * position; destroyItem clears the slot again. getCardViewAt and getBaseElevation expose those
 * cards and the elevation to code that works through the CardAdapter interface.
 */
package app.categories;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.model.Wallpaper;
import app.util.ApiConfig;

import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;
import java.util.List;

/**
 * cardViews must hold one slot per item, for example a null added by WallpaperAdapter. Otherwise
 * set(position) in instantiateItem throws IndexOutOfBoundsException.
 */
public class ColorCardPagerAdapter extends androidx.viewpager.widget.PagerAdapter implements CardAdapter {

    public List<Wallpaper> items = new ArrayList<>();
    /**
     * Zero until the first page is built, then fixed to that first card's elevation.
     */
    public float baseElevation;
    public List<CardView> cardViews = new ArrayList<>();

    public ColorCardPagerAdapter(Context context) {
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
        // The page is attached to the container before it is filled; ViewPager later passes the
        // returned root back to isViewFromObject and destroyItem.
        container.addView(view);
        Wallpaper mdata=items.get(position);
        ImageView imageView=view.findViewById(R.id.imageview);
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> requestBuilder= com.bumptech.glide.Glide.with(view).load(ApiConfig.imageBaseUrl+mdata.image).placeholder(R.drawable.loading).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        requestBuilder.into(imageView);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        Log.i("MDATA SIZE ",String.valueOf(items.size()));
        cardView.setVisibility(View.VISIBLE);
        if (baseElevation == 0) {
            baseElevation = cardView.getCardElevation();
        }
        // For example, a base elevation of 2 gives a maximum of 16, which CardView uses to reserve
        // room for a raised shadow.
        cardView.setMaxCardElevation(baseElevation * 8);
        cardViews.set(position, cardView);
        return view;
    }

    // Removes the card page for the given position
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The slot is cleared rather than removed, so later indexes stay aligned with items and
        // getCardViewAt returns null for pages not currently built.
        cardViews.set(position, null);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, which instantiateItem returns.
        return view == object;
    }

}
