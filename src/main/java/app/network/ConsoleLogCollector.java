/*
 * Captures WebView console messages into two caller-owned JSON arrays, one for LOG-level entries
 * and one for ERROR-level entries. Each entry records the level name, the message cut to 1000
 * characters with credential values and bearer tokens masked, the source id cut to 180 characters,
 * and the line number. Entries at other levels are built but not stored.
 */
package app.network;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ConsoleLogCollector extends WebChromeClient {
    /**
     * Receives LOG-level entries only.
     */
    public final JSONArray infoLogs;
    /**
     * Receives ERROR-level entries only.
     */
    public final JSONArray errorLogs;

    public ConsoleLogCollector(JSONArray infoLogs, JSONArray errorLogs) {
        this.infoLogs = infoLogs;
        this.errorLogs = errorLogs;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        try {
            Intrinsics.checkNotNullParameter(consoleMessage, "consoleMessage");

            ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();
            // Stores the enum constant name, e.g. "WARNING" or "ERROR".
            JSONObject entry = new JSONObject().put("level", level.name());
            String message = consoleMessage.message();
            // A null message becomes empty, so take and the regexes always receive a string.
            if (message == null)
                message = "";
            String shortMessage = StringsKt.take(message, 1000);

            // Credentials and bearer tokens are redacted before the message is stored.
            Pattern keyValuePattern = Pattern.compile("(?i)(authorization|cookie|set-cookie|x-session-token|token|password)=?\\s*[:=]?\\s*(?:Bearer\\s+)?[^\\s;&]+");
            Intrinsics.checkNotNullExpressionValue(keyValuePattern, "compile(...)");
            Matcher keyValueMatcher = keyValuePattern.matcher(shortMessage);
            String keysRedacted = keyValueMatcher.replaceAll("$1=[redacted]");
            Intrinsics.checkNotNullExpressionValue(keysRedacted, "replaceAll(...)");

            // Runs on the output of the key rule, which takes a "Bearer" scheme with its value. For
            // example, a bare "Bearer abc.def" becomes "Bearer [redacted]".
            Pattern bearerPattern = Pattern.compile("(?i)(Bearer\\s+)[A-Za-z0-9._~+/-]+");
            Intrinsics.checkNotNullExpressionValue(bearerPattern, "compile(...)");
            Matcher bearerMatcher = bearerPattern.matcher(keysRedacted);
            String redacted = bearerMatcher.replaceAll("$1[redacted]");
            Intrinsics.checkNotNullExpressionValue(redacted, "replaceAll(...)");

            JSONObject logEntry = entry.put("message", redacted);

            String sourceId = consoleMessage.sourceId();
            // A null sourceId makes this check throw, and the catch rethrows it, so that message
            // is not stored in either array.
            Intrinsics.checkNotNullExpressionValue(sourceId, "sourceId(...)");

            logEntry = logEntry.put("source", StringsKt.take(sourceId, 180))
                    .put("line", consoleMessage.lineNumber());

            ConsoleMessage.MessageLevel currentLevel = consoleMessage.messageLevel();
            if (currentLevel == ConsoleMessage.MessageLevel.LOG) {
                infoLogs.put(logEntry);
            } else if (currentLevel == ConsoleMessage.MessageLevel.ERROR) {
                errorLogs.put(logEntry);
            }

            // True marks the message as handled, so WebView skips its own default console logging.
            return true;
        } catch (Throwable thrown) {
            // Failures from the JSON puts or the null checks propagate unchanged instead of being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception unchecked, so JSONException needs no declaration.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
