package app.categories;

import androidx.cardview.widget.CardView;

/**
 * A pager adapter whose pages are cards, so PageEffectTransformer can raise the card in focus.
 */
public interface CardAdapter {
    /**
     * The focused card is raised up to this many times the base elevation.
     */
    int MAX_ELEVATION_FACTOR = 8;

    /**
     * Elevation of an unfocused card; a fully focused one reaches eight times this.
     */
    float getBaseElevation();

    int getCount();

    CardView getCardViewAt(int position);
}
