package app.frequent;

/**
 * Receives the banner the user chose to open; HomeActivity implements it and plays the banner.
 */
public interface LedBannerViewListener {
    /**
     * Called with the chosen banner's LedData.
     */
    void openLed(LedData ledData);
}
