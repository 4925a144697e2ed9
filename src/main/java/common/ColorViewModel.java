package common;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom colours shared by every colour strip. Observers read changeType to tell a rebuild (0)
 * from an added (1) or removed (2) colour, and changedIndex for the position that changed.
 */
public final class ColorViewModel extends ViewModel {
    /**
     * The list starts empty, never null, so observers can read it at once.
     */
    public final MutableLiveData<List<Integer>> colors = new MutableLiveData<>(new ArrayList<>());
    /**
     * Set changeType and changedIndex before updating colors, because observers read them when
     * notified.
     */
    public int changeType;
    public int changedIndex;
}
