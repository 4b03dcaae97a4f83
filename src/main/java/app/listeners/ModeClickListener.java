/*
 * Handles a frame item click: it issues the ad call, stores the item's mode in the activity's
 * stickerIndex, then loads that frame. TabClickListener writes the same field, so it holds the
 * last item clicked of either kind.
 */
package app.listeners;

import android.view.View;

import com.jalsano.Activities.EditActivity;

import app.core.AdManager;

public class ModeClickListener implements View.OnClickListener {
    public final EditActivity.FrameAdapter holder;
    public final int mode;

    public ModeClickListener(EditActivity.FrameAdapter holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        AdManager.showAd(holder.activity);
        holder.activity.stickerIndex=mode;
        holder.activity.loadFrameImage(holder.activity.stickerIndex);
    }
}
