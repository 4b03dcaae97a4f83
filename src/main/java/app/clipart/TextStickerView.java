/*
 * Builds a draggable text sticker in code: a full-size TextView with two small handle buttons in
 * its top corners, and a dashed border that shows along with the handles. One touch listener moves
 * the view by raw screen deltas, turns a still touch into a click and re-shows this sticker's
 * handles on every event. The opacity handle swaps the host's panels and points the shared alpha
 * seek bar at this sticker's text. Text fills go through the paint's shader, as either a tiled
 * drawable or a gradient from shaderColors.
 */
package app.clipart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.ImageUtils;

/**
 * A text sticker the user drags around the sticker container. A tap (a touch that doesn't move)
 * clicks the view and shows its handles: delete, and opacity, which opens the shared opacity
 * panel for this sticker.
 */
public class TextStickerView extends TextBaseView {
    /**
     * These controls belong to the host and are passed in, not created here; the opacity handle
     * switches between the three panels and rebinds the bar.
     */
    public final SeekBar alphaBar;
    public final LinearLayout alphaPanel;
    public final LinearLayout mainPanel;
    public final LinearLayout colorPanel;
    /**
     * Touch anchors: the raw pointer position and the view's translation at ACTION_DOWN, which
     * each ACTION_MOVE offsets from.
     */
    public float downX, downY, startX, startY;

    public TextStickerView(Context context, SeekBar alphaBar, LinearLayout alphaPanel, LinearLayout mainPanel, LinearLayout colorPanel) {
        super(context);
        this.alphaBar = alphaBar;
        this.alphaPanel = alphaPanel;
        this.mainPanel = mainPanel;
        this.colorPanel = colorPanel;

        GradientDrawable frame = new GradientDrawable();
        // Dashed white outline 2 px wide, with 10 px dashes and 6 px gaps; it is kept in border so
        // showControls can put it back.
        frame.setStroke(2, Color.WHITE, 10, 6);
        border = frame;

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // The size is in raw pixels, so it doesn't scale with the user's font setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60);
        textView.setPadding(30, 30, 30, 30);
        // The text is added first, so the handles added after it draw above it.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        deleteButton = handle(context, android.R.drawable.ic_menu_close_clear_cancel, ALIGN_PARENT_LEFT);
        opacityButton = handle(context, android.R.drawable.ic_menu_view, ALIGN_PARENT_RIGHT);

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(TextStickerView.this);
            }
        });
        opacityButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextStickerView.this.mainPanel.setVisibility(View.GONE);
                TextStickerView.this.colorPanel.setVisibility(View.GONE);
                TextStickerView.this.alphaPanel.setVisibility(View.VISIBLE);
                // The seek bar is shared, so it controls the sticker whose button was pressed last.
                TextStickerView.this.alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Opacity is a fraction of the bar's range: progress 50 with max 100 gives
                        // alpha 0.5. Only the text fades, not the handles.
                        textView.setAlpha((float) progress / seekBar.getMax());
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
            }
        });

        // Movement below this distance on both axes still counts as a tap.
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raised above the other stickers as soon as it is touched.
                        bringToFront();
                        // Raw coordinates are in screen terms, so the view's own movement during
                        // the drag doesn't shift them.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = getTranslationX();
                        startY = getTranslationY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: translation 40, down at raw x 100 and the pointer now at 130,
                        // so the new translation is 40 + 130 - 100 = 70.
                        setTranslationX(startX + event.getRawX() - downX);
                        setTranslationY(startY + event.getRawY() - downY);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Clicked only on a tap, so a drag isn't cut short by the click handling.
                        if (Math.abs(event.getRawX() - downX) < touchSlop && Math.abs(event.getRawY() - downY) < touchSlop) {
                            performClick();
                        }
                        break;
                    default:
                        break;
                }
                // After the click, which hides every text sticker's handles, so this one keeps them.
                showControls();
                // Consuming every event keeps MOVE and UP coming to this listener for the whole
                // gesture.
                return true;
            }
        });
    }

    /**
     * Adds a 60 by 60 px transparent button with the icon at the top of the parent, on the side
     * given as a RelativeLayout rule.
     */
    public ImageButton handle(Context context, int icon, int side) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams params = new LayoutParams(60, 60);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(side);
        addView(button, params);
        return button;
    }

    public void settext(String text) {
        textView.setText(text);
    }

    public void settextcolor(int color) {
        textView.setTextColor(color);
    }

    public void settypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    /**
     * When enabled, fills the letters with the tiled drawable of ImageUtils.entries at that index.
     */
    public void setPattern(int position, boolean enabled) {
        if (enabled) {
            // The drawable is decoded again on each call. A false flag leaves any earlier fill in
            // place.
            Bitmap pattern = BitmapFactory.decodeResource(getResources(), ImageUtils.entries.get(position).drawableId);
            textView.getPaint().setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            textView.invalidate();
        }
    }

    /**
     * When enabled, fills the letters with the gradient of shaderColors() at that index, one run
     * of it across the text's width.
     */
    public void setShader(int position, boolean enabled) {
        if (enabled) {
            // The gradient spans the text as measured now, so set the text before the shader.
            // MIRROR reflects the gradient beyond that width, and the null positions spread the
            // colours evenly.
            float width = textView.getPaint().measureText(textView.getText().toString());
            textView.getPaint().setShader(new LinearGradient(0, 0, width, 0, shaderColors()[position], null, Shader.TileMode.MIRROR));
            textView.invalidate();
        }
    }

    /**
     * The gradients a text can take, in the order AddtextActivity offers them.
     */
    public static int[][] shaderColors() {
        // A new array is built on each call and holds 14 gradients, so valid positions run from 0
        // to 13.
        return new int[][]{AppUtils.getOrangeToPink(), AppUtils.getPurpleToOrange(), AppUtils.getRainbowColors(),
                AppUtils.getRedToIndigo(), AppUtils.getTealToGrey(), AppUtils.getAquaAccent(), AppUtils.getTealToPink(),
                AppUtils.getYellowToGreen(), AppUtils.getYellowToOrange(), AppUtils.getAquaToBlue(),
                AppUtils.getOrangeToPurple(), AppUtils.getOrangeToBlueGrey(), AppUtils.getCyanToLightGreen(),
                AppUtils.getCyanToIndigo()};
    }
}
