package mobile.led.banner.display;

/**
 * Holds the page mode that ClickActionListener (kinds 0 and 1) reads before it opens a link page.
 * Nothing sets it and the listener does not use the value; 0 is the only mode.
 */
public final class AppInfoView {
    public static final int mode = 0;

    private AppInfoView() {
    }
}
