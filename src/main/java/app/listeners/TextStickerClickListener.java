package app.listeners;

import android.view.View;

import com.jalsano.Activities.EditActivity;
import com.jalsano.Activities.SplashActivity;

/**
 * A tap on a text sticker: closes the opacity panel if it is open, brings the navigation menu
 * back and hides every sticker's handles.
 */
public class TextStickerClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public TextStickerClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SplashActivity.disablefor1sec(EditActivity.textSticker);
        // Cleared so no sticker counts as selected after this tap.
        EditActivity.stickerSelected = false;
        // Only an open opacity panel is swapped back for the navigation menu; otherwise the menu
        // is left as is.
        if (EditActivity.opacityShapeLayout.getVisibility() == View.VISIBLE) {
            EditActivity.opacityShapeLayout.setVisibility(View.GONE);
            EditActivity.navigationMenu.setVisibility(View.VISIBLE);
        }
        EditActivity.refreshStickerViews();
    }
}
