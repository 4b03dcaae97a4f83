/*
 * Click handler for one category row: it shows an ad, then starts CatWiseWallpaperActivity with
 * that category's name and id as the "catname" and "cat_id" extras.
 */
package app.categories;

import android.content.Intent;
import android.view.View;

import app.core.AdManager;
import com.jalsano.Activities.CatWiseWallpaperActivity;

public class CategoryClickListener2 implements View.OnClickListener {
    public final CategoryAdapter2 adapter;
    public final int position;

    public CategoryClickListener2(CategoryAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AdManager.showAd(adapter.context);
        Intent intent = new Intent(adapter.context, CatWiseWallpaperActivity.class);
        // The row is looked up in the adapter's list at click time, by the position captured when
        // the listener was built.
        intent.putExtra("catname", adapter.categories.get(position).name);
        intent.putExtra("cat_id", adapter.categories.get(position).id);
        adapter.context.startActivity(intent);
    }
}
