/*
 * Wraps an InputConnection so that content an IME commits goes to the owner view's receive-content
 * handling. The view gets a ContentInfoCompat built from the content URI, its description, the
 * link URI and the extras. The wrapped connection sees the commit only if the permission request
 * throws or the view leaves part of the content unconsumed.
 */
package ime;

import app.dispatch.PermissionCallback;
import app.purchase.CallbackAdapter;
import app.wrapper.ActionCallback;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final CallbackAdapter callback;

    public ContentInputConnection(InputConnection target, CallbackAdapter callback) {
        // Passing false makes the wrapper immutable, so setTarget cannot later swap the wrapped
        // connection.
        super(target, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        InputContentInfoCompat contentInfo = null;
        if (inputContentInfo != null) {
            contentInfo = InputContentInfoCompat.wrap(inputContentInfo);
        }
        CallbackAdapter callback = this.callback;
        Bundle extras;
        if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                // The grant flag asks for temporary read access to the content URI. If that
                // request throws, the commit goes straight to the wrapped connection.
                contentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return super.commitContent(inputContentInfo, flags, bundle);
            }
            InputContentInfo platformContentInfo = (InputContentInfo) contentInfo.unwrap();
            if (bundle == null) {
                extras = new Bundle();
            } else {
                // The caller's bundle is copied so that adding the content-info key leaves it
                // unchanged. A null bundle gets a fresh one.
                extras = new Bundle(bundle);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", platformContentInfo);
        } else {
            // Without the grant flag, the caller's extras are used as they are, null included.
            extras = bundle;
        }
        ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        ContentInfoCompat.Builder builder;
        // On API 31 and later the builder wraps the platform ContentInfo. Earlier releases use
        // its compat holder.
        builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(contentInfo.getLinkUri());
        builder.setExtras(extras);
        ContentInfoCompat content = builder.build();
        // callback.owner must be a View, or this cast throws.
        View view = (View) callback.owner;
        // performReceiveContent returns whatever the view did not consume. Null means it handled
        // all of it, so the commit reports success without calling the wrapped connection.
        if (ViewCompat.performReceiveContent(view, content) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
