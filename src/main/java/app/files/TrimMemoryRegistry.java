/*
 * Contract for adding and removing listeners that receive integer trim-memory levels.
 */
package app.files;

import androidx.core.util.Consumer;

public interface TrimMemoryRegistry {
    void addOnTrimMemoryListener(Consumer<Integer> listener);

    void removeOnTrimMemoryListener(Consumer<Integer> listener);
}
