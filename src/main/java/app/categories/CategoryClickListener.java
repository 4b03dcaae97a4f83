/*
 * Opens the category screen for one tapped thumbnail of a CategoryAdapter, after asking AdManager
 * to show an ad.
 */
package app.categories;

import android.content.Intent;
import android.view.View;

import app.core.AdManager;

import com.jalsano.Activities.CatWiseWallpaperActivity;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;

    public CategoryClickListener(CategoryAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        AdManager.showAd(adapter.context);
        Intent in = new Intent(adapter.context, CatWiseWallpaperActivity.class);
        // Title and id are read from the adapter's list at click time, using the position captured
        // at bind time; the "color" extra is always 1.
        in.putExtra("catname", adapter.items.get(position).title);
        in.putExtra("cat_id", adapter.items.get(position).id);
        in.putExtra("color",1);
        adapter.context.startActivity(in);
    }
}
