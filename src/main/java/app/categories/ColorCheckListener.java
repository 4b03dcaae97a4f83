/*
 * Checking sets the item's favorite flag and adds it to the shared ColorAdapter.selectedColors
 * list; unchecking clears the flag and removes the item.
 */
package app.categories;

import android.widget.CompoundButton;

import app.model.SavedItem;

/**
 * Keeps a colour's checkbox, its favorite flag and ColorAdapter.selectedColors in step.
 */
public class ColorCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ColorAdapter adapter;
    public final SavedItem item;

    public ColorCheckListener(ColorAdapter adapter, SavedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        item.favorite = checked;
        if (checked) {
            // The contains check keeps a repeated check from listing the same colour twice.
            if (!ColorAdapter.selectedColors.contains(item)) {
                ColorAdapter.selectedColors.add(item);
            }
        } else {
            ColorAdapter.selectedColors.remove(item);
        }
    }
}
