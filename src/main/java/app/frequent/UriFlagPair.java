/*
 * Pairs a Uri with a boolean flag; both are set once and cannot change.
 */
package app.frequent;

import android.net.Uri;

public final class UriFlagPair {
    public final boolean enabled;
    public final Uri uri;

    public UriFlagPair(Uri uri, boolean enabled) {
        this.uri = uri;
        this.enabled = enabled;
    }
}
