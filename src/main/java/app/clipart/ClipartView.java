/*
 * Builds a clipart overlay that the user drags, resizes, rotates, recolors, fades or deletes
 * inside a RelativeLayout parent. Position and size live in its RelativeLayout.LayoutParams, where
 * leftMargin and topMargin place it and width and height size it. The body, scale and rotate touch
 * listeners share the offset, center, size and start fields: each ACTION_DOWN stores a snapshot
 * and the following ACTION_MOVE events compute from it, so a move is only meaningful after its own
 * down. The locked flag blocks every edit, and the caller-supplied panels and seek bar are
 * switched and rewired by the opacity button.
 */
package app.clipart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.jalsano.hotsexybikinigirls.R;

public class ClipartView extends RelativeLayout {

    /**
     * Kept for the integer resource lookups in the drag handler and for creating the gesture
     * detector.
     */
    public Context context;
    /**
     * Alias of this view, used inside the anonymous listeners where this would mean the listener.
     */
    public RelativeLayout container;

    public LayoutInflater inflater;

    public RelativeLayout.LayoutParams layoutParams;
    public ImageButton deleteButton;
    public ImageButton rotateButton;
    public ImageButton scaleButton;
    public ImageButton opacityButton;
    public ImageView clipartImage;
    public ImageView borderImage;
    public LinearLayout mainPanel;
    public LinearLayout alphaPanel;
    public LinearLayout colorPanel;

    /**
     * Meaning depends on the gesture: for a body drag it is the finger minus the current margins,
     * for scaling it is the raw down point, and for rotation it is the vector from the center to
     * the down point with y flipped.
     */
    public int dragOffsetX, dragOffsetY;
    /**
     * Rotation pivot in the parent's coordinates, set on rotate down.
     */
    public int centerX, centerY;
    public boolean locked = false;
    /**
     * Last seek bar value, passed straight to Drawable.setAlpha, which treats 0 as transparent and
     * 255 as opaque.
     */
    public int alphaProgress = 0;
    /**
     * width, height, startLeft and startTop are the size and margins captured on scale down, so
     * each move computes from the original box rather than compounding.
     */
    public int width;
    public int height;
    public int startLeft;
    public int startTop;
    /**
     * Rotation at the moment the rotate button was pressed; the drag angle is added to it.
     */
    public float startRotation;
    public Drawable background;
    public SeekBar alphaBar;
    /**
     * Re-read from getParent() inside the handlers; the cast requires the parent to be a
     * RelativeLayout.
     */
    public RelativeLayout parentLayout;


    /**
     * The three panels and the seek bar belong to the caller and are shared with other cliparts;
     * pressing opacity rewires the seek bar to this instance.
     */
    public ClipartView(Context context, Drawable background, SeekBar alphaBar, LinearLayout mainPanel, LinearLayout alphaPanel, LinearLayout colorPanel) {
        super(context);

        this.context = context;
        this.container = this;
        this.background = background;
        this.alphaBar = alphaBar;
        this.mainPanel = mainPanel;
        this.alphaPanel = alphaPanel;
        this.colorPanel = colorPanel;


        this.dragOffsetX = 0;
        this.dragOffsetY = 0;
        this.centerX = 0;
        this.centerY = 0;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true so the inflated children become children of this view, which lets
        // the findViewById calls below find them.
        inflater.inflate(R.layout.clipart, this, true);

        deleteButton = (ImageButton) findViewById(R.id.del);
        rotateButton = (ImageButton) findViewById(R.id.rotate);
        scaleButton = (ImageButton) findViewById(R.id.sacle);
        opacityButton = (ImageButton) findViewById(R.id.opacity);
        borderImage = (ImageView) findViewById(R.id.image);

        // Starts at 350 by 350 pixels; with zero margins it sits at the parent's top-left corner
        // until dragged.
        layoutParams = new RelativeLayout.LayoutParams(350, 350);
        container.setLayoutParams(layoutParams);

        clipartImage = (ImageView) findViewById(R.id.clipart);
        clipartImage.setBackgroundDrawable(background);
        // The tag starts as 0 and setColor later overwrites it with the chosen color int.
        clipartImage.setTag(0);

        // Controls are shown on every touch, even when locked, and returning true consumes the
        // down event so the following move events arrive here.
        setOnTouchListener(new OnTouchListener() {

            public final GestureDetector gestureDetector = new GestureDetector(context,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent arg0) {


                            return false;
                        }


                    });

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                showControls();
                if (!locked) {

                    // Raw screen coordinates are used so the offset does not shift as the view
                    // itself moves under the finger.
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            container.invalidate();

                            gestureDetector.onTouchEvent(event);

                            container.bringToFront();

                            container.performClick();

                            // Storing finger minus margin keeps the grab point under the finger:
                            // margin 100 and a down at 130 give offset 30, and a move to 200 then
                            // sets the margin to 170.
                            dragOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
                            dragOffsetY = (int) (event.getRawY() - layoutParams.topMargin);
                            break;

                        case MotionEvent.ACTION_MOVE:

                            parentLayout = (RelativeLayout) getParent();

                            // A new left margin is accepted only between minus two thirds of the
                            // width and the parent width minus a third, so at least a third stays
                            // visible; with width 300 and parent 1080 that range is -200 to 980,
                            // exclusive, and outside it the axis simply does not move.
                            if (x - dragOffsetX > -(container.getWidth() * 2 / 3) && x - dragOffsetX < (parentLayout.getWidth() - container.getWidth() / 3)) {

                                layoutParams.leftMargin = x - dragOffsetX;

                            }
                            // Same rule vertically, using the view's and the parent's heights.
                            if (y - dragOffsetY > -(container.getHeight() * 2 / 3) && y - dragOffsetY < (parentLayout.getHeight() - container.getHeight() / 3)) {

                                layoutParams.topMargin = y - dragOffsetY;

                            }
                            layoutParams.rightMargin = context.getResources().getInteger(R.integer.layout_group_margin);
                            layoutParams.bottomMargin = context.getResources().getInteger(R.integer.layout_group_margin);

                            // Setting the params again is what makes the parent lay the view out
                            // at the new margins.
                            container.setLayoutParams(layoutParams);
                            break;

                    }
                }
                return true;
            }
        });

        // Resizes around a fixed center, measuring the drag along the view's own rotated axes.
        scaleButton.setOnTouchListener(new OnTouchListener() {

            @Override
            @SuppressLint("NewApi")
            public boolean onTouch(View v, MotionEvent event) {
                if (!locked) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    // Takes the live params so the size change applies to the object the parent
                    // actually uses.
                    layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:


                            container.invalidate();

                            dragOffsetX = x;
                            dragOffsetY = y;
                            width = container.getWidth();
                            height = container.getHeight();

                            int location[] = new int[2];

                            container.getLocationOnScreen(location);

                            startLeft = layoutParams.leftMargin;
                            startTop = layoutParams.topMargin;

                            break;
                        case MotionEvent.ACTION_MOVE:

                            // Angle of the drag vector in degrees, moved from atan2's range of
                            // -180 to 180 into 0 to 360.
                            float phi = (float) Math.toDegrees(Math.atan2(y - dragOffsetY, x - dragOffsetX));
                            if (phi < 0) {
                                phi = 360.0f + phi;
                            }

                            // Subtracting the view's rotation from the drag angle projects the
                            // drag onto the view's own axes: with the view rotated 90 degrees, a
                            // drag of 100 pixels straight down gives phi 90, so dragOffsetX1 is
                            // 100 and dragOffsetY1 is 0, and the width grows.
                            double hyp = Math.sqrt(((x - dragOffsetX) * (x - dragOffsetX)) + ((y - dragOffsetY) * (y - dragOffsetY)));
                            int dragOffsetX1 = (int) (hyp * Math.cos(Math.toRadians(phi - container.getRotation())));
                            int dragOffsetY1 = (int) (hyp * Math.sin(Math.toRadians(phi - container.getRotation())));

                            // The size changes by twice the projected drag while the margin moves
                            // by the drag, keeping the center fixed: width 350 and a drag of 50
                            // give width 450 and a left margin of startLeft minus 50; widths of
                            // 160 or less and heights of 150 or less are not applied.
                            if ((width + (dragOffsetX1 * 2) > 160)) {
                                layoutParams.width = width + (dragOffsetX1 * 2);
                                layoutParams.leftMargin = startLeft - dragOffsetX1;
                            }
                            if ((height + (dragOffsetY1 * 2) > 150)) {
                                layoutParams.height = height + (dragOffsetY1 * 2);
                                layoutParams.topMargin = startTop - dragOffsetY1;
                            }

                            container.setLayoutParams(layoutParams);
                            // Fires the container's long click on every resize step, so any long
                            // click listener is notified of the change.
                            container.performLongClick();
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }
        });

        // Rotates the view by the angle the finger sweeps around its center, added to the rotation
        // it had when pressed.
        rotateButton.setOnTouchListener(new OnTouchListener() {

            @Override
            @SuppressLint("NewApi")
            public boolean onTouch(View v, MotionEvent event) {
                if (!locked) {
                    layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                    parentLayout = (RelativeLayout) getParent();

                    int location[] = new int[2];
                    parentLayout.getLocationOnScreen(location);

                    // Coordinates are made relative to the parent's screen position so they share
                    // the space of the margins.
                    int x = (int) event.getRawX() - location[0];
                    int y = (int) event.getRawY() - location[1];

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            container.invalidate();
                            startRotation = container.getRotation();

                            // Center is the margin plus half the current size.
                            centerX = layoutParams.leftMargin + getWidth() / 2;
                            centerY = layoutParams.topMargin + getHeight() / 2;
                            dragOffsetX = x - centerX;
                            // The y axis is flipped so atan2 uses the upward-positive convention.
                            dragOffsetY = centerY - y;

                            break;
                        case MotionEvent.ACTION_MOVE:
                            double r1 = Math.atan2(dragOffsetY, dragOffsetX);
                            double r2 = Math.atan2(centerY - y, x - centerX);

                            // Start angle minus current angle: starting right of center (0
                            // degrees) and moving straight below (-90 degrees) gives 90, a
                            // clockwise turn matching setRotation; the result is truncated to
                            // whole degrees.
                            int degrees = (int) (Math.toDegrees(r1) - Math.toDegrees(r2));
                            // Negative results are moved into 0 to 360, and the sum with
                            // startRotation is taken modulo 360.
                            if (degrees < 0) {
                                degrees = 360 + degrees;
                            }

                            container.setRotation((startRotation + degrees) % 360);
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }
        });

        // The parent's click runs before the view is removed, while this clipart is still a child.
        deleteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!locked) {
                    parentLayout = (RelativeLayout) getParent();
                    parentLayout.performClick();
                    parentLayout.removeView(container);
                }
            }
        });

        // Shows only the alpha panel and points the shared seek bar at this clipart; each press
        // replaces the listener, so the bar controls whichever clipart pressed opacity last.
        opacityButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!locked) {
                    mainPanel.setVisibility(LinearLayout.GONE);
                    colorPanel.setVisibility(LinearLayout.GONE);
                    alphaPanel.setVisibility(LinearLayout.VISIBLE);

                    alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            alphaProgress = progress;
                            clipartImage.getBackground().setAlpha(alphaProgress);
                        }
                    });
                }
            }
        });

    }

    /**
     * Visibility 4 is View.INVISIBLE, so the hidden controls keep their space and the clipart's
     * size and position do not change.
     */
    public void hideControls() {
        deleteButton.setVisibility(4);
        rotateButton.setVisibility(4);
        scaleButton.setVisibility(4);
        borderImage.setVisibility(4);
        opacityButton.setVisibility(4);
    }

    /**
     * Visibility 0 is View.VISIBLE.
     */
    public void showControls() {
        deleteButton.setVisibility(0);
        rotateButton.setVisibility(0);
        scaleButton.setVisibility(0);
        borderImage.setVisibility(0);
        opacityButton.setVisibility(0);
    }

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

            // Each output channel becomes 0.33 times (r+g+b) plus the chosen channel, clamped to
            // 255, with alpha kept: a pixel (90,120,150) gives 118.8 per channel, so with color
            // (0,0,200) it turns about (119,119,255).
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);

            clipartImage.getBackground().setColorFilter(f);
            clipartImage.setTag(color);

            // Fires the container's long click after recoloring, the same signal the scale handler
            // sends.
            container.performLongClick();
        }
    }
}
