/*
 * Holds one price row's period, price, note, title and label, plus a format pattern; all fields
 * start null, and only pattern can be reassigned.
 */
package app.frequent;

// ====================================================================
// Data model
// ====================================================================
public final class FrequentItem {
    public final String period = null;
    public String pattern = null;
    public final Double price = null;
    public final String note = null;
    public final String title = null;
    public final String label = null;
}
