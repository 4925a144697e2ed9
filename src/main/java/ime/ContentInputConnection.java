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

import androidx.core.view.V_2;
import androidx.core.view.c_2;
import androidx.core.view.d_2;
import androidx.core.view.f_2;

/**
 * Input connection that turns IME rich-content commits into a payload delivered to the view held
 * by the callback.
 */
public final class ContentInputConnection extends InputConnectionWrapper {
    public final CallbackAdapter callback;

    public ContentInputConnection(InputConnection target, CallbackAdapter callback) {
        super(target, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        PermissionCallback contentInfo = null;
        if (inputContentInfo != null) {
            contentInfo = new PermissionCallback(3, new ActionCallback(inputContentInfo));
        }
        CallbackAdapter callback = this.callback;
        Bundle extras;
        // Bit 1 is the read-URI-permission grant. Permission is requested before the content is
        // read, and if the request fails the call goes to the wrapped connection instead.
        if ((flags & 1) != 0) {
            try {
                ((ActionCallback) contentInfo.payload).requestInputPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return super.commitContent(inputContentInfo, flags, bundle);
            }
            InputContentInfo inputContentInfo2 = (InputContentInfo) ((ActionCallback) contentInfo.payload).value;
            if (bundle == null) {
                extras = new Bundle();
            } else {
                // The extras are copied so the caller's bundle is not changed when the content
                // info is added.
                extras = new Bundle(bundle);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo2);
        } else {
            // When no permission was requested, the caller's bundle is used as is, including null.
            extras = bundle;
        }
        ClipData clipData = new ClipData(((InputContentInfo) ((ActionCallback) contentInfo.payload).value).getDescription(), new ClipData.Item(((InputContentInfo) ((ActionCallback) contentInfo.payload).value).getContentUri()));
        c_2 owner;
        // On API 31 and later the payload comes from ActionCallback. Earlier releases fill d_2's
        // fields directly.
        if (Build.VERSION.SDK_INT >= 31) {
            owner = new ActionCallback(clipData, 2);
        } else {
            d_2 legacyBuilder = new d_2();
            owner = legacyBuilder;
            legacyBuilder.g = clipData;
            legacyBuilder.h = 2;
        }
        owner.d(((InputContentInfo) ((ActionCallback) contentInfo.payload).value).getLinkUri());
        owner.b(extras);
        f_2 payload = owner.a();
        View referrerOwner = (View) callback.owner;
        // A null result finishes the commit with true. Any other result falls back to the wrapped
        // connection.
        if (V_2.g(referrerOwner, payload) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
