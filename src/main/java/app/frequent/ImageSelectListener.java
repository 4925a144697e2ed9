package app.frequent;

/**
 * Callback for an image picked in a LedToolImageSelectorView.
 */
public interface ImageSelectListener {
    /**
     * Called after the row highlight has moved; the item is never null.
     */
    void onUpdate(ImageItem imageItem);
}
