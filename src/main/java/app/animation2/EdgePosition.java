/*
 * Names two edges, top and bottom, as a plain enum.
 */
package app.animation2;

public enum EdgePosition {
    TOP,
    BOTTOM
}
