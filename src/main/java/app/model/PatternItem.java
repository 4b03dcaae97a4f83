package app.model;

/**
 * A text-fill pattern: the drawable TextStickerView tiles over the letters.
 */
public class PatternItem {
    /**
     * A drawable resource id, decoded by TextStickerView.setPattern when applied.
     */
    public int drawableId;

    public PatternItem(int drawableId) {
        this.drawableId = drawableId;
    }
}
