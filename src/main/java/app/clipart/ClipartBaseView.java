/*
 * Declares the clipart control views and a locked flag shared by its two methods. setColor tints
 * the clipart image's background drawable through a color matrix and then fires a long click on
 * the container, and hideControls makes the edit buttons and the border invisible. Both methods
 * dereference the view fields, so those must be set before either is called.
 */
package app.clipart;

import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ClipartBaseView extends RelativeLayout {
    public boolean locked;
    public RelativeLayout container;
    public ImageView clipartImage;
    public ImageButton deleteButton;
    public ImageButton rotateButton;
    public ImageButton scaleButton;
    public ImageView borderImage;
    public ImageButton opacityButton;

    public void setColor(int color) {
        if (!locked) {
            // Grayscale the image and shift it towards the given color
            float[] cm = new float[]
                    {
                            0.33f, 0.33f, 0.33f, 0, Color.red(color),
                            0.33f, 0.33f, 0.33f, 0, Color.green(color),
                            0.33f, 0.33f, 0.33f, 0, Color.blue(color),
                            0, 0, 0, 1, 0,
                    };

            // Each output channel is 0.33 times (r+g+b) plus the chosen color's channel, clamped
            // to 255, with alpha unchanged: a pixel (90,120,150) sums to 360, giving 118.8, so
            // with color (200,0,0) it becomes about (255,119,119).
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);

            clipartImage.getBackground().setColorFilter(f);
            // The tag keeps the chosen color int so it can be read back from the image view later.
            clipartImage.setTag(color);

            container.performLongClick();
        }
    }

    public void setShapeProgressValue(int progress) {

    }

    public void hideControls() {
        // Visibility 4 is View.INVISIBLE, so the controls stop drawing but keep their layout
        // space.
        deleteButton.setVisibility(4);
        rotateButton.setVisibility(4);
        scaleButton.setVisibility(4);
        borderImage.setVisibility(4);
        opacityButton.setVisibility(4);
    }

    protected ClipartBaseView() {
        super(null);
    }
}
