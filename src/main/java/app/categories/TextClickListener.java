/*
 * Applies a chosen template text: after an ad, it writes the text into AddtextActivity's static
 * preview and currentText, shows the preview and hides the template list.
 */
package app.categories;

import android.view.View;

import app.core.AdManager;
import com.jalsano.Activities.AddtextActivity;

public class TextClickListener implements View.OnClickListener {
    public final TextAdapter adapter;
    public final int position;
    public TextClickListener(TextAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        AdManager.showAd(adapter.context);
        // The static views must be non-null when this runs.
        AddtextActivity.previewText.setText(adapter.items.get(position));
        AddtextActivity.currentText = adapter.items.get(position);
        AddtextActivity.previewText.setVisibility(View.VISIBLE);
        AddtextActivity.templatesRecycler.setVisibility(View.GONE);
    }
}
