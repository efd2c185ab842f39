package app.network;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CancellableContinuation;

/**
 * WebView client for one page load. It records load, HTTP and SSL errors into the given arrays. It
 * resumes the waiting continuation after a finish, a main-frame failure or an SSL error.
 */
public final class WebErrorRecorder extends WebViewClient {
    public final Ref.ObjectRef pageUrlState;
    public final CancellableContinuation continuation;
    public final int reloadDelayMs;
    public final JSONArray loadErrors;
    public final Ref.ObjectRef errorState;
    public final JSONArray httpErrors;
    public final JSONArray sslErrors;

    public WebErrorRecorder(Ref.ObjectRef pageUrlState, CancellableContinuation continuation, int reloadDelayMs,
            JSONArray loadErrors, Ref.ObjectRef errorState, JSONArray httpErrors, JSONArray sslErrors) {
        this.pageUrlState = pageUrlState;
        this.continuation = continuation;
        this.reloadDelayMs = reloadDelayMs;
        this.loadErrors = loadErrors;
        this.errorState = errorState;
        this.httpErrors = httpErrors;
        this.sslErrors = sslErrors;
    }

    @Override
    public final void onPageFinished(WebView view, String str) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(str, "loadedUrl");
        // Each later finish overwrites this URL.
        this.pageUrlState.element = str;
        CancellableContinuation continuation = this.continuation;
        // Completion is checked only when posting; the posted action resumes without checking
        // again. The int delay is used as milliseconds.
        if (!continuation.isCompleted()) {
            int i = this.reloadDelayMs;
            view.postDelayed(new DelayedPageAction(continuation, 1), i);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        try {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(webResourceRequest, "request");
            Intrinsics.checkNotNullParameter(webResourceError, "error");

            JSONObject putDescription = new JSONObject();
            Uri url = webResourceRequest.getUrl();
            String string = url.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");

            // The URL is kept to 300 chars; the description below is cut to 1000 before redaction.
            JSONObject putMainFrame = putDescription.put("url", StringsKt.take(string, 300))
                    .put("main_frame", webResourceRequest.isForMainFrame())
                    .put("code", webResourceError.getErrorCode());
            CharSequence description = webResourceError.getDescription();
            String charSequence = description != null ? description.toString() : null;
            if (charSequence == null)
                charSequence = "";
            String truncate = StringsKt.take(charSequence, 1000);

            // Credentials and bearer tokens are redacted before the description is stored.
            Pattern compile = Pattern.compile("(?i)(authorization|cookie|set-cookie|x-session-token|token|password)=?\\s*[:=]?\\s*(?:Bearer\\s+)?[^\\s;&]+");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
            Matcher matcher = compile.matcher(truncate);
            String replaceAll = matcher.replaceAll("$1=[redacted]");
            Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");

            Pattern compile2 = Pattern.compile("(?i)(Bearer\\s+)[A-Za-z0-9._~+/-]+");
            Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
            Matcher matcher2 = compile2.matcher(replaceAll);
            String replaceAll2 = matcher2.replaceAll("$1[redacted]");
            Intrinsics.checkNotNullExpressionValue(replaceAll2, "replaceAll(...)");

            JSONObject putDescription2 = putMainFrame.put("description", replaceAll2);

            // Every failed request is logged, subresources included. Only main-frame failures
            // below change errorState or end the wait.
            this.loadErrors.put(putDescription2);

            // Holds the latest main-frame error as JSON text; a later main-frame error replaces
            // it.
            if (webResourceRequest.isForMainFrame()) {
                this.errorState.element = putDescription2.toString();
            }

            if (webResourceRequest.isForMainFrame()) {
                CancellableContinuation cont = this.continuation;
                if (!cont.isCompleted()) {
                    // Resumes 500 ms after a main-frame failure rather than at once, and only if
                    // nothing has resumed yet.
                    webView.postDelayed(new DelayedPageAction(cont, 0), 500L);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        try {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(webResourceRequest, "request");
            Intrinsics.checkNotNullParameter(webResourceResponse, "errorResponse");

            JSONObject putMainFrame = new JSONObject();
            Uri url = webResourceRequest.getUrl();
            String string = url.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");

            JSONObject putStatusCode = putMainFrame.put("url", StringsKt.take(string, 300))
                    .put("main_frame", webResourceRequest.isForMainFrame())
                    .put("status_code", webResourceResponse.getStatusCode());
            String reasonPhrase = webResourceResponse.getReasonPhrase();
            if (reasonPhrase == null)
                reasonPhrase = "";
            String truncate = StringsKt.take(reasonPhrase, 1000);

            Pattern compile = Pattern.compile("(?i)(authorization|cookie|set-cookie|x-session-token|token|password)=?\\s*[:=]?\\s*(?:Bearer\\s+)?[^\\s;&]+");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
            Matcher matcher = compile.matcher(truncate);
            String replaceAll = matcher.replaceAll("$1=[redacted]");
            Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");

            Pattern compile2 = Pattern.compile("(?i)(Bearer\\s+)[A-Za-z0-9._~+/-]+");
            Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
            Matcher matcher2 = compile2.matcher(replaceAll);
            String replaceAll2 = matcher2.replaceAll("$1[redacted]");
            Intrinsics.checkNotNullExpressionValue(replaceAll2, "replaceAll(...)");

            JSONObject putReason = putStatusCode.put("reason", replaceAll2);

            // HTTP errors are only recorded. They never end the wait, even for the main frame.
            this.httpErrors.put(putReason);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        try {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(sslErrorHandler, "handler");
            Intrinsics.checkNotNullParameter(sslError, "error");
            JSONObject putUrl = new JSONObject();
            String url = sslError.getUrl();
            // A null URL fails here and is rethrown; then the handler is not cancelled and the
            // wait is not resumed.
            Intrinsics.checkNotNullExpressionValue(url, "getUrl(...)");
            JSONObject putPrimaryError = putUrl.put("url", StringsKt.take(url, 300))
                    .put("primary_error", sslError.getPrimaryError());
            this.sslErrors.put(putPrimaryError);

            // Cancelling stops the load instead of proceeding past the certificate error. The wait
            // then ends at once, without the delay used for other failures.
            sslErrorHandler.cancel();
            CancellableContinuation continuation = this.continuation;
            if (!continuation.isCompleted()) {
                continuation.resumeWith(Unit.INSTANCE);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");

        // A null scheme is not in the list, so the result is true and the WebView does not load
        // it. Schemes such as mailto are dropped the same way, as this method starts nothing else.
        Uri url = webResourceRequest.getUrl();
        String scheme = url.getScheme();
        // Locale.ROOT keeps the lowercasing independent of the device locale, so "HTTPS" still
        // matches.
        String lowerCase = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
        if (lowerCase != null) {
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        }
        // Only http and https pages stay inside the WebView.
        return !CollectionsKt.contains(CollectionsKt.listOf(new String[]{"http", "https"}), lowerCase);
    }

    // Rethrows any exception unchecked, so JSONException needs no declaration.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
