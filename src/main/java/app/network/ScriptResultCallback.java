package app.network;

import android.webkit.ValueCallback;

public final class ScriptResultCallback implements ValueCallback {

    public final s3.m_2 target;

    public ScriptResultCallback(s3.m_2 target) {
        this.target = target;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // A null value yields "{}".
        String result = "{}";
        String jsonText = (String) value;
        if (jsonText != null) {
            // Strip double quotes from both ends
            int start = 0;
            int end = jsonText.length() - 1;
            boolean fromStart = true;
            // Removes every leading and trailing '"' character, e.g. ""ab" becomes ab. A value
            // made only of quotes ends with start past end, which leaves an empty string.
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
            String trimmed = jsonText.subSequence(start, end + 1).toString();
            String s = r3.q_2.g0(r3.q_2.g0(trimmed,
                    "\\\"", "\""),
                    "\\\\", "\\");

            result = s != null ? s : "{}";
        }
        String json = result;
        target.W(json);
    }
}
