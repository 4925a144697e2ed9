/*
 * Five animation type constants; the enum itself defines no behavior.
 */
package app.recycler;

public enum AnimationType {
    AlphaIn,
    ScaleIn,
    SlideInBottom,
    SlideInLeft,
    SlideInRight
}
