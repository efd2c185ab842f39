/*
 * Completes a CompletableDeferred with the string that a WebView script evaluation reports. Before
 * completing, it strips the surrounding double quotes and unescapes quotes and backslashes. A null
 * value completes it with "{}".
 */
package app.network;

import android.webkit.ValueCallback;

import kotlin.text.StringsKt;
import kotlinx.coroutines.CompletableDeferred;

public final class ScriptResultCallback implements ValueCallback<String> {

    public final CompletableDeferred target;

    public ScriptResultCallback(CompletableDeferred target) {
        this.target = target;
    }

    @Override
    public final void onReceiveValue(String jsonText) {
        String result = "{}";
        if (jsonText != null) {
            // Strip double quotes from both ends
            int start = 0;
            int end = jsonText.length() - 1;
            boolean fromStart = true;
            while (start <= end) {
                char c = jsonText.charAt(fromStart ? start : end);
                boolean isQuote = c == '"';
                if (fromStart) {
                    if (!isQuote) {
                        fromStart = false;
                        continue;
                    }
                    start++;
                    continue;
                }
                if (!isQuote) {
                    break;
                }
                end--;
            }
            // Example: the quoted value "{\"a\":1}" loses its outer quotes here and becomes
            // {"a":1} after the replacements. An empty value, or one made only of quotes, gives ""
            // rather than "{}".
            String trimmed = jsonText.subSequence(start, end + 1).toString();
            String unescaped = StringsKt.replace(StringsKt.replace(trimmed,
                    "\\\"", "\"", false),
                    "\\\\", "\\", false);

            result = unescaped != null ? unescaped : "{}";
        }
        // This is the only completion this callback makes. If the deferred is already complete,
        // that earlier value stays.
        target.complete(result);
    }
}
