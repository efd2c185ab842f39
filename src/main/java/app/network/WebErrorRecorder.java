/*
 * WebView client that records load, HTTP and SSL errors into caller-owned JSON arrays and wakes a
 * suspended caller through a shared continuation. onPageFinished stores the final URL and resumes
 * after reloadDelayMs. A main-frame load error stores its JSON in errorState and resumes after 500
 * ms. An SSL error cancels the load and resumes at once. HTTP errors are only recorded. Each path
 * resumes only if the continuation is not completed at that moment. Navigation to schemes other
 * than http and https is kept out of the WebView.
 */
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

public final class WebErrorRecorder extends WebViewClient {
    /**
     * Ref cell shared with the caller; each finished page overwrites it with its URL.
     */
    public final Ref.ObjectRef pageUrlState;
    /**
     * Resumed only with Unit; the outcome itself lives in the arrays and refs.
     */
    public final CancellableContinuation continuation;
    /**
     * Milliseconds between onPageFinished and the resume; 0 still posts through the view's queue.
     */
    public final int reloadDelayMs;
    public final JSONArray loadErrors;
    /**
     * Holds the JSON text of the latest main-frame load error; later ones overwrite earlier ones,
     * and subframe errors leave it unchanged.
     */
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
    public final void onPageFinished(WebView view, String loadedUrl) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(loadedUrl, "loadedUrl");
        // Written before the resume is posted, so the URL is already in place when the waiting
        // code wakes.
        this.pageUrlState.element = loadedUrl;
        CancellableContinuation continuation = this.continuation;
        // isCompleted is checked only when posting; the posted action resumes without checking
        // again.
        if (!continuation.isCompleted()) {
            view.postDelayed(new DelayedPageAction(continuation, 1), this.reloadDelayMs);
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        try {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(request, "request");
            Intrinsics.checkNotNullParameter(error, "error");

            JSONObject entry = new JSONObject();
            Uri url = request.getUrl();
            String urlText = url.toString();
            Intrinsics.checkNotNullExpressionValue(urlText, "toString(...)");

            // The URL is cut to 300 characters and the description below to 1000; main_frame and
            // code are stored as given.
            JSONObject withCode = entry.put("url", StringsKt.take(urlText, 300))
                    .put("main_frame", request.isForMainFrame())
                    .put("code", error.getErrorCode());
            CharSequence description = error.getDescription();
            String descriptionText = description != null ? description.toString() : null;
            if (descriptionText == null)
                descriptionText = "";
            String shortDescription = StringsKt.take(descriptionText, 1000);

            // Credentials and bearer tokens are redacted before the description is stored.
            Pattern keyValuePattern = Pattern.compile("(?i)(authorization|cookie|set-cookie|x-session-token|token|password)=?\\s*[:=]?\\s*(?:Bearer\\s+)?[^\\s;&]+");
            Intrinsics.checkNotNullExpressionValue(keyValuePattern, "compile(...)");
            Matcher keyValueMatcher = keyValuePattern.matcher(shortDescription);
            String keysRedacted = keyValueMatcher.replaceAll("$1=[redacted]");
            Intrinsics.checkNotNullExpressionValue(keysRedacted, "replaceAll(...)");

            Pattern bearerPattern = Pattern.compile("(?i)(Bearer\\s+)[A-Za-z0-9._~+/-]+");
            Intrinsics.checkNotNullExpressionValue(bearerPattern, "compile(...)");
            Matcher bearerMatcher = bearerPattern.matcher(keysRedacted);
            String redacted = bearerMatcher.replaceAll("$1[redacted]");
            Intrinsics.checkNotNullExpressionValue(redacted, "replaceAll(...)");

            JSONObject loadError = withCode.put("description", redacted);

            // Every load error is stored, subframe ones included; only main-frame errors also set
            // errorState and end the wait.
            this.loadErrors.put(loadError);

            if (request.isForMainFrame()) {
                this.errorState.element = loadError.toString();
            }

            if (request.isForMainFrame()) {
                CancellableContinuation cont = this.continuation;
                if (!cont.isCompleted()) {
                    // A fixed 500 ms delay, separate from reloadDelayMs, comes before the resume.
                    view.postDelayed(new DelayedPageAction(cont, 0), 500L);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        try {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(request, "request");
            Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");

            JSONObject entry = new JSONObject();
            Uri url = request.getUrl();
            String urlText = url.toString();
            Intrinsics.checkNotNullExpressionValue(urlText, "toString(...)");

            // status_code keeps the HTTP status, e.g. 404; the reason phrase is cut to 1000
            // characters and redacted the same way as load errors.
            JSONObject withStatus = entry.put("url", StringsKt.take(urlText, 300))
                    .put("main_frame", request.isForMainFrame())
                    .put("status_code", errorResponse.getStatusCode());
            String reasonPhrase = errorResponse.getReasonPhrase();
            if (reasonPhrase == null)
                reasonPhrase = "";
            String shortReason = StringsKt.take(reasonPhrase, 1000);

            Pattern keyValuePattern = Pattern.compile("(?i)(authorization|cookie|set-cookie|x-session-token|token|password)=?\\s*[:=]?\\s*(?:Bearer\\s+)?[^\\s;&]+");
            Intrinsics.checkNotNullExpressionValue(keyValuePattern, "compile(...)");
            Matcher keyValueMatcher = keyValuePattern.matcher(shortReason);
            String keysRedacted = keyValueMatcher.replaceAll("$1=[redacted]");
            Intrinsics.checkNotNullExpressionValue(keysRedacted, "replaceAll(...)");

            Pattern bearerPattern = Pattern.compile("(?i)(Bearer\\s+)[A-Za-z0-9._~+/-]+");
            Intrinsics.checkNotNullExpressionValue(bearerPattern, "compile(...)");
            Matcher bearerMatcher = bearerPattern.matcher(keysRedacted);
            String redacted = bearerMatcher.replaceAll("$1[redacted]");
            Intrinsics.checkNotNullExpressionValue(redacted, "replaceAll(...)");

            JSONObject httpError = withStatus.put("reason", redacted);

            // HTTP errors neither set errorState nor resume the continuation, so the wait has to
            // end through another callback.
            this.httpErrors.put(httpError);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(handler, "handler");
            Intrinsics.checkNotNullParameter(error, "error");
            JSONObject entry = new JSONObject();
            String url = error.getUrl();
            // A null URL makes this check throw; it is rethrown and no entry is added.
            Intrinsics.checkNotNullExpressionValue(url, "getUrl(...)");
            JSONObject sslEntry = entry.put("url", StringsKt.take(url, 300))
                    .put("primary_error", error.getPrimaryError());
            this.sslErrors.put(sslEntry);

            // cancel stops the load instead of going past the certificate error; the wait then
            // ends at once, with no delay.
            handler.cancel();
            CancellableContinuation continuation = this.continuation;
            if (!continuation.isCompleted()) {
                continuation.resumeWith(Unit.INSTANCE);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");

        Uri url = request.getUrl();
        String scheme = url.getScheme();
        // Lowercased with Locale.ROOT so "HTTPS" matches; a URL with no scheme gives null, which
        // is not in the list, so it returns true and the WebView does not load it.
        String lowerScheme = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
        if (lowerScheme != null) {
            Intrinsics.checkNotNullExpressionValue(lowerScheme, "toLowerCase(...)");
        }
        // Only http and https pages stay inside the WebView.
        return !CollectionsKt.contains(CollectionsKt.listOf(new String[]{"http", "https"}), lowerScheme);
    }

    // Rethrows any exception unchecked, so JSONException needs no declaration.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
