/*
 * Callback that receives the index of a newly selected page.
 */
package app.frequent;

public interface PageSelectionListener {
    void onPageSelected(int position);
}
