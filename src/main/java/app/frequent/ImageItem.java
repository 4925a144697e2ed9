package app.frequent;

/**
 * Two shapes in one class: kind 0 carries image paths, kind 1 a size and a selection flag. The
 * other shape's fields keep their defaults.
 */
public final class ImageItem {

    public final int kind;
    public String imagePath;
    public String thumbnailImagePath;
    public int width;
    public int height;
    public boolean selected;

    public ImageItem(String imagePath, String thumbnailImagePath) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thumbnailImagePath, "thumbnailImagePath");
        this.kind = 0;
        this.imagePath = imagePath;
        this.thumbnailImagePath = thumbnailImagePath;
    }

    public ImageItem(int width, int height, boolean selected) {
        this.kind = 1;
        this.width = width;
        this.height = height;
        this.selected = selected;
    }
}
