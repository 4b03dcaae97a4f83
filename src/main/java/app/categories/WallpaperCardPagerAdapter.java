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
 * cardViews needs a slot for each item before a() runs set(position). GifAdapter adds those slots
 * when it binds.
 */
public class WallpaperCardPagerAdapter extends b.w.a.a_2 implements CardAdapter {

     public List<GifItem> items = new ArrayList<>();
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
    public Object a(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter, container, false);
        container.addView(view);
        GifItem mdata=items.get(position);
        ImageView imageView=view.findViewById(R.id.imageview);
        c.b.a.j requestBuilder= (c.b.a.j) ((c.b.a.j) ((c.b.a.j) c.b.a.b_2.a(view).d().a(ApiConfig.gifBaseUrl+mdata.image).a(R.drawable.loading)).d()).a(c.b.a.o.n.k.a);
        requestBuilder.a(imageView);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // Captures the elevation of the first card instantiated, then reuses it for all cards.
        if (baseElevation == 0) {
            baseElevation = cardView.getCardElevation();
        }
        cardView.setMaxCardElevation(baseElevation * 8);
        cardViews.set(position, cardView);
        return view;
    }

    // Removes the card page for the given position
    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Sets the slot to null, keeping indexes lined up with items.
        cardViews.set(position, null);
    }


    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

}
