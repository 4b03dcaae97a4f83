/*
 * Builds a text style for the photo editor and returns it as the activity result. A preview
 * TextView follows each edit, and four buttons each step through one list (palette colours, asset
 * fonts, pattern bitmaps, gradient colour sets), wrapping back to the start with a modulo. The
 * colour button resets both the pattern and the gradient choice, and the pattern button resets the
 * gradient choice. The done button rejects blank text and returns the text, the colour and the
 * three positions, with a position of -1 sent as 0 plus an enabled flag of false.
 */
package com.jalsano.Activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.categories.TextAdapter;
import app.clipart.TextStickerView;
import app.util.AppUtils;
import app.util.ImageUtils;

import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Text for the editor: typed or picked from the templates (TextClickListener fills the statics),
 * with a colour, a font, a pattern and a gradient. Returns the TEXT_* extras EditActivity reads.
 */
public class AddtextActivity extends AppCompatActivity {
    /**
     * Static so that code outside this activity, such as the template clicks, can reach the
     * preview and the current text.
     */
    public static TextView previewText;
    public static String currentText = "";
    public static RecyclerView templatesRecycler;

    public ArrayList<Integer> colors;
    /**
     * Starts at -1, so the first tap gives (-1 + 1) % n = 0, the first palette colour.
     */
    public int colorPos = -1;
    public int textColor = Color.BLACK;
    /**
     * Starts at 0 and is returned as it is, so the first tap on the font button moves to the
     * second font file.
     */
    public int typefacePos = 0;
    /** -1 while no gradient is chosen. */
    public int shaderPos = -1;
    /** -1 while no pattern is chosen. */
    public int patternPos = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtext);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Add Text");
        // Cleared because the static value stays from any earlier opening of this screen.
        currentText = "";
        colors = AppUtils.getMaterialColorPalette();
        previewText = (TextView) findViewById(R.id.previewtv);
        templatesRecycler = (RecyclerView) findViewById(R.id.templatesrv);
        templatesRecycler.setLayoutManager(new LinearLayoutManager(this));
        templatesRecycler.setAdapter(new TextAdapter(this, new ArrayList<>(Arrays.asList("Good Morning", "Good Night",
                "Happy Birthday", "I Love You", "Miss You", "Have a Nice Day", "Keep Smiling", "Stay Positive"))));

        ((EditText) findViewById(R.id.addtextet)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change replaces currentText as a whole and makes the preview visible.
                currentText = s.toString();
                previewText.setText(currentText);
                previewText.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.textcolorbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The modulo wraps round the palette: with n colours, position n - 1 goes back to
                // 0.
                colorPos = (colorPos + 1) % colors.size();
                textColor = colors.get(colorPos);
                shaderPos = -1;
                patternPos = -1;
                // A plain colour drops both pattern and gradient; a shader left on the paint would
                // be drawn instead of the colour.
                previewText.getPaint().setShader(null);
                previewText.setTextColor(textColor);
            }
        });
        findViewById(R.id.textfontbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typefacePos = (typefacePos + 1) % ImageUtils.fontFiles.length;
                // Fonts load by file name from the assets folder style/.
                previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + ImageUtils.fontFiles[typefacePos]));
            }
        });
        findViewById(R.id.textpatternbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From -1 the first tap gives entry 0; the bitmap repeats in both directions
                // across the text.
                patternPos = (patternPos + 1) % ImageUtils.entries.size();
                shaderPos = -1;
                previewText.getPaint().setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(),
                        ImageUtils.entries.get(patternPos).drawableId), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                previewText.invalidate();
            }
        });
        findViewById(R.id.textgradientbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gradient runs from x 0 to the width of the text as measured at this tap and
                // is mirrored beyond that width.
                shaderPos = (shaderPos + 1) % TextStickerView.shaderColors().length;
                float width = previewText.getPaint().measureText(previewText.getText().toString());
                previewText.getPaint().setShader(new LinearGradient(0, 0, width, 0, TextStickerView.shaderColors()[shaderPos], null, Shader.TileMode.MIRROR));
                previewText.invalidate();
            }
        });
        findViewById(R.id.textdonebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of spaces counts as empty.
                if (currentText.trim().isEmpty()) {
                    Toast.makeText(AddtextActivity.this, "Please Enter Some Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("TEXT", currentText);
                data.putExtra("TEXT_COLOR", textColor);
                data.putExtra("TEXT_TYPEFACE_POS", typefacePos);
                // A position of -1 is sent as 0 together with a false enabled flag, so with no
                // pattern the reader gets TEXT_PATTERN_POS 0 and TEXT_PATTERN_ENABLED false.
                data.putExtra("TEXT_PATTERN_POS", Math.max(patternPos, 0));
                data.putExtra("TEXT_PATTERN_ENABLED", patternPos >= 0);
                data.putExtra("TEXT_SHADER_POS", Math.max(shaderPos, 0));
                data.putExtra("TEXT_SHADER_ENABLED", shaderPos >= 0);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like back.
        onBackPressed();
        return true;
    }
}
