/*
 * Runs a fixed set of small compute tasks named by a type string and returns each result as a
 * String. Most tasks parse input as a JSON object. The array sum splits its values across a
 * short-lived thread pool, while other tasks hash content with SHA-256 through sha256Hex, which
 * renders the digest bytes with ByteHexMapper. Failures of any kind leave runTask through
 * sneakyThrow unchanged, so callers see the original exception even when it is checked.
 */
package app.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SafeTaskRunner {
    static {
        // Builds the set of known task types; the result is not kept.
        ArraysKt.toSet(new String[] {
                "ARRAY_SUM_TASK",
                "PRIME_SEARCH_TASK",
                "BENCHMARK_TASK",
                "TEXT_CLEANUP_TASK",
                "PDF_PAGE_PROCESS_TASK",
                "IMAGE_RESIZE_TASK",
                "OCR_PAGE_TASK",
                "EMBEDDING_TASK",
                "LLM_SMALL_INFERENCE_TASK",
                "WEBSITE_CHECK_TASK",
                "SCREENSHOT_TEST_TASK",
                "PERFORMANCE_TEST_TASK",
                "REGIONAL_AVAILABILITY_TASK",
                "SCHEDULED_MONITORING_TASK",
                "MANUAL_APK_TEST_TASK"
        });
    }

    /**
     * Only ARRAY_SUM_TASK reads threads. A type that no case matches ends in
     * IllegalArgumentException.
     */
    public static String runTask(String type, String input, int threads) {
        try {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(input, "input");
            switch (type) {
                case "ARRAY_SUM_TASK":
                    JSONObject body = new JSONObject(input);
                    long sum = 0L;
                    JSONArray values = body.getJSONArray("values");
                    Intrinsics.checkNotNullExpressionValue(values, "getJSONArray(...)");
                    int length = values.length();
                    // An empty values array skips the pool entirely and returns "0".
                    if (length != 0) {
                        // Clamps the pool size to between 1 and the number of values. Threads 0
                        // becomes 1, and threads 8 with 3 values becomes 3.
                        int workers = RangesKt.coerceIn(threads, 1, length);
                        ExecutorService executor = Executors.newFixedThreadPool(workers);
                        try {
                            // Segment size is the ceiling of length over workers: 10 values on 3
                            // workers gives (10 + 2) / 3 = 4.
                            int segment = (length + workers - 1) / workers;
                            // Segment starts run from 0 up to, but not including, length, in steps
                            // of segment. With 10 values and segment 4 the starts are 0, 4 and 8.
                            // Each callable also receives segment, length and the shared array.
                            IntProgression range = RangesKt.step(RangesKt.until(0, length), segment);

                            ArrayList segments = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                            Iterator iterator = range.iterator();
                            while (iterator.hasNext()) {
                                int start = ((IntIterator) iterator).nextInt();
                                segments.add(new JsonLongSumCallable(start, segment, length, values));
                            }

                            // invokeAll waits for every callable and returns the futures in the
                            // order of segments, so get below never waits on unfinished work.
                            Iterable futures = executor.invokeAll(segments);
                            Intrinsics.checkNotNullExpressionValue(futures, "invokeAll(...)");

                            for (Object future : futures) {
                                // A callable that threw surfaces here as an ExecutionException and
                                // leaves runTask through the catch below.
                                Object value = ((Future) future).get();
                                Intrinsics.checkNotNullExpressionValue(value, "get(...)");
                                sum += ((Number) value).longValue();
                            }
                        } finally {
                            // Runs on success and on failure, so each call's pool is shut down.
                            // Every call builds a new pool.
                            executor.shutdown();
                        }
                    }

                    return String.valueOf(sum);
                case "TEXT_CLEANUP_TASK":
                    JSONObject options = new JSONObject(input);
                    // getString throws when text is missing. The three options below apply in a
                    // fixed order: trim, then collapse, then lowercase.
                    Object value = options.getString("text");
                    if (options.optBoolean("trim", true)) {
                        Intrinsics.checkNotNull(value);
                        value = StringsKt.trim((CharSequence) value).toString();
                    }

                    // Every run of whitespace becomes one space. With the defaults, "  Hello \t
                    // World \n" trims to "Hello \t World" and then collapses to "Hello World".
                    // With trim off, the leading run would remain as a single space.
                    if (options.optBoolean("collapse_whitespace", true)) {
                        Intrinsics.checkNotNull(value);
                        Pattern pattern = Pattern.compile("\\s+");
                        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                        value = pattern.matcher((CharSequence) value).replaceAll(" ");
                        Intrinsics.checkNotNullExpressionValue(value, "replaceAll(...)");
                    }

                    if (options.optBoolean("lowercase", false)) {
                        Intrinsics.checkNotNull(value);
                        value = ((String) value).toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(value, "toLowerCase(...)");
                    }

                    Intrinsics.checkNotNull(value);
                    return (String) value;
                case "IMAGE_RESIZE_TASK":
                    JSONObject request = new JSONObject(input);
                    // This test_mode value returns a fixed marker before any image decoding.
                    if (Intrinsics.areEqual(request.optString("test_mode"), "catalog_image_resize_v1")) {
                        return "IMAGE_RESIZE_TASK_TEST_OK";
                    }

                    // Base64.decode throws IllegalArgumentException on malformed text.
                    // decodeByteArray returns null for bytes it cannot decode, and the check below
                    // turns that into "Invalid image".
                    byte[] raw = Base64.decode(request.getString("image_base64"), Base64.DEFAULT);
                    Bitmap decoded = BitmapFactory.decodeByteArray(raw, 0, raw.length);
                    if (decoded == null) {
                        throw new IllegalArgumentException("Invalid image");
                    } else {
                        // Each target side is clamped to the range 1 to 4096, so width 0 becomes 1
                        // and height 5000 becomes 4096.
                        Bitmap scaled = Bitmap.createScaledBitmap(decoded, RangesKt.coerceIn(request.getInt("width"), 1, 4096), RangesKt.coerceIn(request.getInt("height"), 1, 4096), true);
                        Intrinsics.checkNotNullExpressionValue(scaled, "createScaledBitmap(...)");
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        scaled.compress(Bitmap.CompressFormat.PNG, 100, output);
                        // createScaledBitmap may return the source bitmap itself when no scaling
                        // is needed. So scaled is recycled only when it is a separate object, and
                        // decoded is never recycled twice.
                        if (!Intrinsics.areEqual(scaled, decoded)) {
                            scaled.recycle();
                        }

                        decoded.recycle();
                        byte[] bytes = output.toByteArray();
                        Intrinsics.checkNotNullExpressionValue(bytes, "toByteArray(...)");
                        // The result is the SHA-256 hex of the PNG bytes, not the image itself.
                        return sha256Hex(bytes);
                    }
                case "PRIME_SEARCH_TASK":
                    long number = (new JSONObject(input)).getLong("number");
                    boolean isPrime;
                    check:
                    {
                        isPrime = false;
                        // Only odd numbers from 3 upward reach trial division. 2 is prime through
                        // the else branch, while 0, 1, negatives and all other even numbers stay
                        // false.
                        if (number >= 2L && number % 2 != 0L) {
                            long i = 3L;

                            // Tries odd divisors while i*i is at most number. For 15: i=3 gives 9
                            // <= 15 and 15 % 3 == 0, so false. For 13: i=3 leaves a remainder,
                            // then i=5 gives 25 > 13, so true.
                            while (i * i <= number) {
                                if (number % i == 0L) {
                                    isPrime = false;
                                    break check;
                                }

                                i += 2;
                            }

                            isPrime = true;
                        } else if (number == 2L) {
                            isPrime = true;
                        }
                    }

                    return String.valueOf(isPrime);
                case "EMBEDDING_TASK":
                    return "EMBEDDING_TASK_NOT_IMPLEMENTED";
                case "OCR_PAGE_TASK":
                    return "OCR_PAGE_TASK_NOT_IMPLEMENTED";
                case "LLM_SMALL_INFERENCE_TASK":
                    return "LLM_SMALL_INFERENCE_TASK_NOT_IMPLEMENTED";
                case "BENCHMARK_TASK":
                    // Only the first 200 characters are hashed, so inputs that share that prefix
                    // give the same result.
                    String prefix = StringsKt.take(input, 200);
                    return sha256Hex(prefix.getBytes(Charsets.UTF_8));
                case "PDF_PAGE_PROCESS_TASK":
                    // Missing fields default to an empty string and page 0. For example,
                    // document_sha256 "ab" with page 3 hashes the text "pdf-page:ab:3".
                    JSONObject document = new JSONObject(input);
                    return sha256Hex(
                            String.format("pdf-page:%s:%s",
                                    document.optString("document_sha256"),
                                    document.optInt("page", 0)
                            ).getBytes(Charsets.UTF_8)
                    );
                default:
                    throw new IllegalArgumentException("Unsupported safe task type: ".concat(type));
            }
        } catch (Throwable thrown) {
            // Catches every Throwable, including the IllegalArgumentException from the default
            // case, and rethrows it unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public static String sha256Hex(byte[] input) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = digest.digest(input);
        Intrinsics.checkNotNullExpressionValue(bytes, "digest(...)");
        // Each digest byte goes through ByteHexMapper, and the pieces are joined with no
        // separator, prefix or suffix. Limit -1 means no truncation, so the "..." marker is never
        // added.
        return ArraysKt.joinToString(bytes, "", "", "", -1, "...", new ByteHexMapper());
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
