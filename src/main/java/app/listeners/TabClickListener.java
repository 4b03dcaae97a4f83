/*
 * Handles a texture item click: it issues the ad call, stores the item's tab in the activity's
 * stickerIndex, then loads that texture. ModeClickListener writes the same field, so it holds the
 * last item clicked of either kind.
 */
package app.listeners;

import android.view.View;

import com.jalsano.Activities.EditActivity;

import app.core.AdManager;

public class TabClickListener implements View.OnClickListener {
    public final EditActivity.TextureAdapter holder;
    public final int tab;

    public TabClickListener(EditActivity.TextureAdapter holder, int tab) {
        this.holder = holder;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        AdManager.showAd(holder.activity);
        holder.activity.stickerIndex=tab;
        holder.activity.loadTextureImage(holder.activity.stickerIndex);
    }
}
