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

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SafeTaskRunner {
    public static final int DEFAULT_VALUE = 0;

    static {
        // Builds the set of known task types; the result is not kept.
        P1.m_2.r0(new String[] {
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
     * Runs one task by type name and returns its result as a string. Every exception, checked ones
     * included, leaves unwrapped through sneakyThrow. Types not matched below throw
     * IllegalArgumentException, including several that appear in the static list.
     */
    public static String runTask(String type, String input, int threads) {
        try {
            jvm.Intrinsics.e(type, "type");
            jvm.Intrinsics.e(input, "input");
            switch (type) {
                case "ARRAY_SUM_TASK":
                    JSONObject body = new JSONObject(input);
                    long sum = 0L;
                    JSONArray values = body.getJSONArray("values");
                    jvm.Intrinsics.d(values, "getJSONArray(...)");
                    int length = values.length();
                    // An empty values array skips the pool and returns "0".
                    if (length != 0) {
                        int workers = h0.c_2.q(threads, 1, length);
                        ExecutorService executor = Executors.newFixedThreadPool(workers);
                        try {
                            // Segment size is the ceiling of length over threads: 10 values on 3
                            // threads gives (10 + 2) / 3 = 4. threads must not be 0 here, or this
                            // divides by zero.
                            int segment = (length + threads - 1) / threads;
                            h2.b_2 range = h0.c_2.S(h0.c_2.V(0, length), segment);

                            ArrayList newList = new ArrayList(P1.s_2.h0(range));
                            Iterator iterator = range.iterator();
                            while (iterator.hasNext()) {
                                int start = ((h2.c_2) iterator).a();
                                newList.add(new JsonLongSumCallable(start, segment, length, values));
                            }

                            // invokeAll waits for every part, and get rethrows a failed part as
                            // ExecutionException. Parts are added in submission order, and the
                            // long sum wraps on overflow.
                            Iterable parts = executor.invokeAll(newList);
                            jvm.Intrinsics.d(parts, "invokeAll(...)");

                            for (Object part : parts) {
                                Object value = ((Future) part).get();
                                jvm.Intrinsics.d(value, "get(...)");
                                sum += ((Number) value).longValue();
                            }
                        } finally {
                            // shutdown runs even when a part fails, so the pool threads do not
                            // outlive the call.
                            executor.shutdown();
                        }
                    }

                    return String.valueOf(sum);
                case "TEXT_CLEANUP_TASK":
                    JSONObject options = new JSONObject(input);
                    Object value = options.getString("text");
                    // Steps run in a fixed order: trim (default on), whitespace collapse (default
                    // on), then lowercase (default off). A missing "text" key throws
                    // JSONException.
                    if (options.optBoolean("trim", true)) {
                        jvm.Intrinsics.b(value);
                        value = r3.j_2.K0((CharSequence) value).toString();
                    }

                    if (options.optBoolean("collapse_whitespace", true)) {
                        jvm.Intrinsics.b(value);
                        Pattern pattern = Pattern.compile("\\s+");
                        jvm.Intrinsics.d(pattern, "compile(...)");
                        // Each run of whitespace becomes one space, e.g. "a \t\n b" gives "a b".
                        value = pattern.matcher((CharSequence) value).replaceAll(" ");
                        jvm.Intrinsics.d(value, "replaceAll(...)");
                    }

                    if (options.optBoolean("lowercase", false)) {
                        jvm.Intrinsics.b(value);
                        // Locale.ROOT keeps the result independent of the device locale.
                        value = ((String) value).toLowerCase(Locale.ROOT);
                        jvm.Intrinsics.d(value, "toLowerCase(...)");
                    }

                    jvm.Intrinsics.b(value);
                    return (String) value;
                case "IMAGE_RESIZE_TASK":
                    JSONObject request = new JSONObject(input);
                    // This test_mode returns a fixed marker without reading any image fields.
                    if (jvm.Intrinsics.a(request.optString("test_mode"), "catalog_image_resize_v1")) {
                        return "IMAGE_RESIZE_TASK_TEST_OK";
                    }

                    byte[] raw = Base64.decode(request.getString("image_base64"), 0);
                    Bitmap decoded = BitmapFactory.decodeByteArray(raw, 0, raw.length);
                    if (decoded == null) {
                        throw new IllegalArgumentException("Invalid image");
                    } else {
                        Bitmap scaled = Bitmap.createScaledBitmap(decoded, h0.c_2.q(request.getInt("width"), 1, 4096), h0.c_2.q(request.getInt("height"), 1, 4096), true);
                        jvm.Intrinsics.d(scaled, "createScaledBitmap(...)");
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 100 has no effect. The digest
                        // covers these encoded PNG bytes.
                        scaled.compress(Bitmap.CompressFormat.PNG, 100, output);
                        // createScaledBitmap can return its source when the size already matches.
                        // scaled is therefore recycled only when it is a separate bitmap.
                        if (!jvm.Intrinsics.a(scaled, decoded)) {
                            scaled.recycle();
                        }

                        decoded.recycle();
                        byte[] bytes = output.toByteArray();
                        jvm.Intrinsics.d(bytes, "toByteArray(...)");
                        return sha256Base64(bytes);
                    }
                case "PRIME_SEARCH_TASK":
                    long number = (new JSONObject(input)).getLong("number");
                    boolean isPrime;
                    check:
                    {
                        isPrime = false;
                        // Numbers below 2 and even numbers are not prime, except 2 itself. Odd
                        // divisors are tried while i*i <= number: 49 tests 3, 5 and 7, and stops
                        // at 7.
                        if (number >= 2L && number % (long) 2 != 0L) {
                            long i = 3L;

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
                    String prefix = r3.q_2.e0(input, 200);
                    return sha256Base64(prefix.getBytes(text.Charsets.a));
                case "PDF_PAGE_PROCESS_TASK":
                    JSONObject document = new JSONObject(input);
                    // Hashes a fixed text built from the two fields, e.g. document_sha256 "ab" and
                    // page 3 give "pdf-page:ab:3".
                    return sha256Base64(
                            "pdf-page:%s:%s".formatted(
                                    document.optString("document_sha256"),
                                    document.optInt("page", 0)
                            ).getBytes(text.Charsets.a)
                    );
                default:
                    throw new IllegalArgumentException("Unsupported safe task type: ".concat(type));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String sha256Base64(byte[] v) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = digest.digest(v);
        jvm.Intrinsics.d(bytes, "digest(...)");
        return P1.m_2.l0(bytes, "", null, null, new ByteHexMapper(4), 30);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable is thrown unchanged. The
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
