// Stand-in for a device WebView's page loading, for tests and the start only (@Config(shadows = ...));
// not a renderer. Robolectric's WebView loads nothing and runs no script: here a load reports its
// start and finish to the WebViewClient on the main looper, as a device does, and a script gets
// what a WebView gives for one it cannot run, "null".
package stubs;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class PageLoadingWebView extends ShadowWebView {
    @RealObject private WebView webView;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        WebViewClient client = getWebViewClient();
        if (client == null) return;
        // Both callbacks run back to back in one posted task, with no loading between them, unlike
        // a device WebView, which reports the finish only after the page has loaded.
        new Handler(Looper.getMainLooper()).post(() -> {
            client.onPageStarted(webView, url, null);
            client.onPageFinished(webView, url);
        });
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue("null"));
    }
}
