/*
 * Three alignments, each carrying a fixed fraction: 0.25, 0.5 or 0.75.
 */
package app.animation2;

public enum Alignment {
    LEFT(0.25f),
    CENTER(0.5f),
    RIGHT(0.75f);

    public final float fraction;

    Alignment(float fraction) {
        this.fraction = fraction;
    }
}
