/*
 * Handles a tap on a category thumbnail by calling AdManager.showAd with the adapter's context,
 * then starting CatWiseWallpaperActivity with the tapped item's name under "catname" and its id
 * under "cat_id", looking the item up by the index stored at bind time.
 */
package app.categories;

import android.content.Intent;
import android.view.View;

import com.jalsano.Activities.CatWiseWallpaperActivity;

import app.core.AdManager;

public class CatClickListener implements View.OnClickListener {

    public final int position;
    public final CatAdapter adapter;

    public CatClickListener(CatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        AdManager.showAd(adapter.context);
        Intent intent = new Intent(adapter.context, CatWiseWallpaperActivity.class);
        intent.putExtra("catname", adapter.categories.get(position).name);
        intent.putExtra("cat_id", adapter.categories.get(position).id);
        adapter.context.startActivity(intent);

    }
}
