package app.clipart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base of the text stickers: the text and the handles EditActivity hides when another sticker is
 * picked. Subclasses create every field before the controls are shown or hidden.
 */
public abstract class TextBaseView extends RelativeLayout {
    public TextView textView;
    public ImageButton deleteButton;
    public ImageButton opacityButton;
    /**
     * Drawn behind the text while the controls show.
     */
    public Drawable border;

    public TextBaseView(Context context) {
        super(context);
    }

    /**
     * Every field must be set by now, or this throws; the sticker itself stays visible.
     */
    public void hideControls() {
        deleteButton.setVisibility(INVISIBLE);
        opacityButton.setVisibility(INVISIBLE);
        textView.setBackground(null);
    }

    /**
     * With border null the text is left without a background.
     */
    public void showControls() {
        deleteButton.setVisibility(VISIBLE);
        opacityButton.setVisibility(VISIBLE);
        textView.setBackground(border);
    }
}
