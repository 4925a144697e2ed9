package app.frequent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the LedData being edited; the initial value is made entirely of defaults.
 */
public final class LedDataViewModel extends ViewModel {

    public LedDataViewModel() {
        this.liveData = new MutableLiveData();
        this.ledDataLive = liveData;
        // Mask 4194303 sets bits 0 to 21, so every argument is replaced by its default and the
        // nulls are never used.
        ledDataLive.setValue(new LedData(null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, false, 0, 0, 0, 0, 0, null, 0, 0L, 4194303));
    }

    public final void postLedData(LedData ledData) {
        liveData.setValue(ledData); // the caller's own object, so an edit keeps its id and updates its row
    }

    public final MutableLiveData liveData;
    public final MutableLiveData ledDataLive;
}
