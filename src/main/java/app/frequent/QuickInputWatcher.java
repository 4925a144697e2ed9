/*
 * Each text change is written into the LedData currently held by the shared LED view model. The
 * live data is then set again, which notifies observers even though the object is unchanged.
 */
package app.frequent;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.MutableLiveData;

import app.util.AppUtils;

// ====================================================================
// TextWatcher implementation
// ====================================================================
public final class QuickInputWatcher implements TextWatcher {
    public QuickInputWatcher(){
    }
    @Override
    public void afterTextChanged(Editable s) {}
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    // Copies the typed text into the current LED data and republishes it.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LedDataViewModel viewModel = AppUtils.getInstance().getLedLiveData();
        String text = String.valueOf(s);
        MutableLiveData liveData = viewModel.liveData;
        LedData data = (LedData) liveData.getValue();
        if (data != null) { data.ledText = text; }
        // setValue runs even when the data is null, so observers are notified either way. LiveData
        // requires setValue on the main thread, which is where text-change callbacks arrive.
        liveData.setValue(data);
    }
}
