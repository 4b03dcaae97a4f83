package app.core.transformers;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import app.categories.CardAdapter;

/**
 * Card pager effect: while the pages scroll, the card coming into focus rises (up to
 * CardAdapter.MAX_ELEVATION_FACTOR times the base elevation) and, with the effect enabled, grows
 * by up to a tenth; the card leaving sinks and shrinks back.
 */
public class PageEffectTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    public final ViewPager viewPager;
    public final CardAdapter adapter;
    public float lastOffset;
    public boolean effectEnabled;

    public PageEffectTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        // Registers itself, so scroll callbacks start as soon as it is built.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Grows or shrinks the current card at once, then lets scrolling scale the cards.
     */
    public void setEffectEnabled(boolean enabled) {
        // Only a change animates the current card; the flag is stored either way.
        if (enabled != effectEnabled) {
            CardView current = cardAt(viewPager.getCurrentItem());
            if (current != null) {
                float scale = enabled ? 1.1f : 1f;
                current.animate().scaleX(scale).scaleY(scale);
            }
        }
        effectEnabled = enabled;
    }

    /**
     * No per-page transform; all the work happens in onPageScrolled.
     */
    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scrolling back reports the page to the left, so the card leaving is the next one.
        boolean goingLeft = lastOffset > positionOffset;
        // E.g. moving right from page 2 at offset 0.3: card 2 gets focus 0.7, card 3 gets 0.3.
        int current = goingLeft ? position + 1 : position;
        int next = goingLeft ? position : position + 1;
        float offset = goingLeft ? 1 - positionOffset : positionOffset;
        lift(cardAt(current), 1 - offset);
        lift(cardAt(next), offset);
        // Compared on the next callback to tell direction; it starts at 0, so the first scroll
        // counts as rightward.
        lastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The card at that page, or null when it is out of range or not built yet.
     */
    public CardView cardAt(int position) {
        if (position < 0 || position >= adapter.getCount()) {
            return null;
        }
        return adapter.getCardViewAt(position);
    }

    public void lift(CardView card, float focus) {
        if (card == null) {
            return;
        }
        if (effectEnabled) {
            card.setScaleX(1 + 0.1f * focus);
            card.setScaleY(1 + 0.1f * focus);
        }
        float base = adapter.getBaseElevation();
        // Focus 0 gives base, 1 gives 8 × base; e.g. base 2 at focus 0.5 gives 2 + 2 × 7 × 0.5 =
        // 9.
        card.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * focus);
    }
}
