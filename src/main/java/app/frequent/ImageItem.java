package app.frequent;

/**
 * Two shapes in one class: kind 0 carries image paths, kind 1 an image number, a drawable and a
 * selection flag. The other shape's fields keep their defaults.
 */
public final class ImageItem {

    public final int kind;
    public String imagePath;
    public String thumbnailImagePath;
    public int imageNumber;
    public int drawableRes;
    public boolean selected;

    public ImageItem(String imagePath, String thumbnailImagePath) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thumbnailImagePath, "thumbnailImagePath");
        this.kind = 0;
        this.imagePath = imagePath;
        this.thumbnailImagePath = thumbnailImagePath;
    }

    public ImageItem(int imageNumber, int drawableRes, boolean selected) {
        this.kind = 1;
        this.imageNumber = imageNumber;
        this.drawableRes = drawableRes;
        this.selected = selected;
    }
}
