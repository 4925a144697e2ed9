package app.frequent;

import android.view.View;
import android.webkit.WebViewClient;

import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import mobile.led.banner.display.R;
import mobile.led.banner.display.SCWebView;

/**
 * Content of the full-screen link page that ClickActionListener (kinds 0 and 1) opens: loads the
 * link into the layout's SCWebView. The web view is the layout's root, so FullScreenDialog takes
 * it as its scroll controller and drags the dialog only while the page is scrolled to the top.
 */
public final class WebLinkView extends OnBindView<FullScreenDialog> {
    public final String url;

    // index is the list position of the tapped entry (100 from link listeners); the page does not use it.
    public WebLinkView(int index, String url) {
        // index is not kept; only url is stored.
        super(R.layout.dialog_web_link);
        this.url = url;
    }

    @Override
    public void onBind(FullScreenDialog dialog, View view) {
        // This cast and the dialog's scroll control both need the SCWebView to stay the layout
        // root.
        SCWebView webView = (SCWebView) view;
        // Links followed inside the page stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
