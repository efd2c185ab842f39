/*
 * Builds what the node sends to the server about itself and its work, and decides whether the node
 * may work right now. describeBlockingReason turns settings and a DeviceState into a user message.
 * buildTaskReport, buildVerdict and attachReportSections assemble a task's JSON report, and
 * buildStatusFields builds the status map. runPerformanceProbe times a fixed CPU loop into a
 * BenchmarkResult. Device readings come from AppContextHolder, and the only stored state is the
 * device UUID kept in SharedPreferences.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class ReportUtils {
    /**
     * Returns the first reason the node cannot work, or null when nothing blocks it. Checks run in
     * a fixed priority: stopped, no network, Wi-Fi rule, mobile-data rule, charging, battery,
     * temperature. Reordering them changes which message the user sees.
     */
    public static final String describeBlockingReason(ComputeSettings computeSettings, DeviceState deviceState) {
        // Example: a disabled node with no network returns "Node is stopped", not the network
        // message.
        if (!computeSettings.enabled) {
            return "Node is stopped";
        }
        if (deviceState.connection == TransportType.NONE) {
            return "No network connection";
        }
        // Example: WIFI_ONLY with CELLULAR or ETHERNET returns "Waiting for Wi-Fi" before charging
        // or battery are looked at.
        if (computeSettings.networkPolicy == NetworkPolicy.WIFI_ONLY && deviceState.connection != TransportType.WIFI) {
            return "Waiting for Wi-Fi";
        }
        // With MOBILE_DATA_ALLOWED, any connection other than WIFI or CELLULAR falls through to
        // the last message. NONE has already returned above. Other network modes skip this test entirely.
        if (computeSettings.networkPolicy != NetworkPolicy.MOBILE_DATA_ALLOWED || ArraysKt.toSet(new TransportType[]{TransportType.WIFI, TransportType.CELLULAR}).contains(deviceState.connection)) {
            // This point is reached under WIFI_ONLY only on WIFI, and under MOBILE_DATA_ALLOWED
            // only on WIFI or CELLULAR.
            if (computeSettings.requireCharging && !deviceState.charging) {
                return "Waiting for charging";
            }
            // The comparison is strict, so a battery equal to the minimum passes. With minBatteryPercent
            // 20, a level of 20 runs and 19 gives "Battery is below 20%".
            if (deviceState.battery < computeSettings.minBatteryPercent) {
                return "Battery is below " + computeSettings.minBatteryPercent + "%";
            }
            Integer thermalStatus = deviceState.thermalStatus;
            // A missing thermal status counts as 0, so it never triggers the pause. The pause
            // needs both thermalPause and a status of 3 or more.
            int thermalLevel = thermalStatus != null ? thermalStatus.intValue() : 0;
            // A null result is the answer callers get when no check fires.
            return (computeSettings.thermalPause && thermalLevel >= PowerManager.THERMAL_STATUS_SEVERE) ? "Paused: high temperature" : null;
        }
        // Reached only under MOBILE_DATA_ALLOWED with ETHERNET, the one connection left after the
        // checks above.
        return "Waiting for Wi-Fi or mobile data";
    }

    /**
     * A null stateBefore is replaced by a fresh device reading. stateAfter is dereferenced and
     * must be non-null. A null computeSettings yields an empty settings snapshot.
     */
    public static JSONObject buildTaskReport(Context context, ReportTask task, long startedAtMs, long finishedAtMs,
            ComputeSettings computeSettings, DeviceState stateBefore, DeviceState stateAfter)
            throws NoSuchAlgorithmException, JSONException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(task, "task");
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        DeviceState before;
        if (stateBefore == null) {
            // A fresh reading is taken at report time, so in that case battery_level_before and
            // thermal_status_before describe the end of the task, not its start.
            before = AppContextHolder.readDeviceState(context);
        } else {
            before = stateBefore;
        }
        Runtime runtime = Runtime.getRuntime();
        String taskType = task.type;
        // put returns the same JSONObject, so the chain builds a single object. task_type is the
        // raw type string, which is also used below to pick the category flag.
        JSONObject report = new JSONObject().put("task_id", task.id).put("task_type", taskType)
                .put("app_version", "1.1.0-demo").put("report_schema_version", "2.0");
        // The UUID is created once and persisted, and later reports reuse it. apply() writes
        // asynchronously, so the value is in memory at once.
        SharedPreferences preferences = context.getSharedPreferences("mobilenode_device", Context.MODE_PRIVATE);
        // getString returns null when the key was never written, which is the first-run case.
        String deviceUuid = preferences.getString("uuid", null);
        if (deviceUuid == null) {
            deviceUuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(deviceUuid, "toString(...)");
            preferences.edit().putString("uuid", deviceUuid).apply();
        }
        // The hash is taken over the UUID's UTF-8 text, and only its first 32 characters are sent.
        byte[] uuidBytes = deviceUuid.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(uuidBytes, "getBytes(...)");
        // Only a truncated hash of the device UUID leaves the device
        report.put("device_uuid_hash", StringsKt.take(sha256Hex(uuidBytes), 32))
                .put("manufacturer", Build.MANUFACTURER).put("model", Build.MODEL).put("brand", Build.BRAND)
                .put("product", Build.PRODUCT).put("android_version", Build.VERSION.RELEASE)
                .put("sdk_int", Build.VERSION.SDK_INT).put("screen_width", displayMetrics.widthPixels)
                .put("screen_height", displayMetrics.heightPixels).put("density", Float.valueOf(displayMetrics.density))
                .put("locale", Locale.getDefault().toLanguageTag()).put("timezone", TimeZone.getDefault().getID());
        String country = Locale.getDefault().getCountry();
        Intrinsics.checkNotNullExpressionValue(country, "getCountry(...)");
        Locale US = Locale.US;
        Intrinsics.checkNotNullExpressionValue(US, "US");
        // Locale.US keeps upper-casing independent of the device language. The code is not
        // validated here, unlike in buildStatusFields, so an empty country stays empty.
        String countryCode = country.toUpperCase(US);
        Intrinsics.checkNotNullExpressionValue(countryCode, "toUpperCase(...)");
        report.put("country_code", countryCode);
        String networkType;
        // This mapping depends on TransportType declaration order. Reordering the enum changes the
        // labels, and any ordinal above 3 throws.
        switch (stateAfter.connection.ordinal()) {
            // Example: CELLULAR has ordinal 1 and becomes "mobile"; ETHERNET, ordinal 2, becomes
            // "other".
            case 0:
                networkType = "wifi";
                break;
            case 1:
                networkType = "mobile";
                break;
            case 2:
                networkType = "other";
                break;
            case 3:
                networkType = "none";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // network_type and charging come only from stateAfter, while battery is reported both
        // before and after.
        report.put("network_type", networkType).put("charging", stateAfter.charging)
                .put("battery_level_before", before.battery).put("battery_level_after", stateAfter.battery);
        Object thermalBefore = before.thermalStatus;
        // JSONObject.NULL keeps the key present with a JSON null. Putting a plain null would drop
        // the key.
        report.put("thermal_status_before", thermalBefore == null ? JSONObject.NULL : thermalBefore);
        Object thermalAfter = stateAfter.thermalStatus;
        report.put("thermal_status_after", thermalAfter == null ? JSONObject.NULL : thermalAfter);
        // Each reading's available RAM, in whole MiB: the before one taken when the task started.
        report.put("available_ram_mb_before", before.availableRamMb);
        // java_free_memory_mb is the free part of this process's current Java heap, not device
        // RAM. Integer division rounds down, so 1.9 MiB is reported as 1. elapsed_ms is clamped at
        // 0, so a finish time earlier than the start time reports 0 rather than a negative number.
        report.put("available_ram_mb_after", stateAfter.availableRamMb)
                .put("java_free_memory_mb", runtime.freeMemory() / 1024L / 1024L)
                .put("cpu_cores", Runtime.getRuntime().availableProcessors()).put("started_at_ms", startedAtMs)
                .put("finished_at_ms", finishedAtMs).put("elapsed_ms", RangesKt.coerceAtLeast(finishedAtMs - startedAtMs, 0L));
        JSONObject settingsSnapshot;
        // Without settings, the snapshot is an empty object, but the key is still written.
        if (computeSettings == null) {
            settingsSnapshot = new JSONObject();
        } else {
            boolean allowedCategory = true;
            // These keys match the settings map in buildStatusFields, without paused. wifi_only is
            // false under MOBILE_DATA_ALLOWED.
            JSONObject snapshot = new JSONObject()
                    .put("wifi_only", computeSettings.networkPolicy == NetworkPolicy.WIFI_ONLY)
                    .put("charging_only", computeSettings.requireCharging).put("min_battery", computeSettings.minBatteryPercent)
                    .put("max_tasks_per_day", computeSettings.maxTasksPerDay)
                    .put("max_traffic_mb_per_day", computeSettings.maxTrafficMbPerDay);
            // A task type with no case keeps allowedCategory true. REGIONAL_AVAILABILITY_TASK
            // shares the scheduledChecks flag. A null task type throws NullPointerException at
            // this switch.
            switch (taskType) {
                // Example: a WEBSITE_CHECK_TASK with websiteChecks off is still reported, with
                // allowed_category false. This method only records the flag and does not refuse
                // the task.
                case "WEBSITE_CHECK_TASK":
                    allowedCategory = computeSettings.websiteChecks;
                    break;
                case "SCHEDULED_MONITORING_TASK":
                    allowedCategory = computeSettings.scheduledChecks;
                    break;
                case "MANUAL_APK_TEST_TASK":
                    allowedCategory = computeSettings.manualApkTests;
                    break;
                case "REGIONAL_AVAILABILITY_TASK":
                    allowedCategory = computeSettings.scheduledChecks;
                    break;
                case "PERFORMANCE_TEST_TASK":
                    allowedCategory = computeSettings.performanceTests;
                    break;
                case "SCREENSHOT_TEST_TASK":
                    allowedCategory = computeSettings.screenshots;
                    break;
                default:
                    break;
            }
            settingsSnapshot = snapshot.put("allowed_category", allowedCategory);
            Intrinsics.checkNotNullExpressionValue(settingsSnapshot, "put(...)");
        }
        // The same report object is returned, with the snapshot added last.
        JSONObject result = report.put("worker_settings_snapshot", settingsSnapshot);
        Intrinsics.checkNotNullExpressionValue(result, "put(...)");
        return result;
    }

    /**
     * Builds the status map in a fixed key order: ten entries, then current_task_id only when it
     * is non-null. AppContextHolder.context must be set, or this throws.
     */
    public static LinkedHashMap<String, Object> buildStatusFields(DeviceState deviceState, ComputeSettings computeSettings, String status, Long currentTaskId) {
        // Sized for the ten fixed entries. The optional entry is added to the map afterwards.
        Pair[] fields = new Pair[10];
        // deviceState and computeSettings are dereferenced without a null check, so a null for
        // either throws NullPointerException.
        fields[0] = new Pair("battery_level", Integer.valueOf(deviceState.battery));
        fields[1] = new Pair("is_charging", Boolean.valueOf(deviceState.charging));
        int ordinal = deviceState.connection.ordinal();
        // Ordinal 0 maps to wifi and 1 to mobile; every other ordinal reports "none". This differs
        // from buildTaskReport, which reports ordinal 2 as "other".
        fields[2] = new Pair("connection_type", ordinal != 0 ? ordinal != 1 ? "none" : "mobile" : "wifi");
        String country = Locale.getDefault().getCountry();
        Intrinsics.checkNotNullExpressionValue(country, "getCountry(...)");
        Locale US = Locale.US;
        Intrinsics.checkNotNullExpressionValue(US, "US");
        String countryCode = country.toUpperCase(US);
        Intrinsics.checkNotNullExpressionValue(countryCode, "toUpperCase(...)");
        Pattern twoLetters = Pattern.compile("^[A-Z]{2}$");
        Intrinsics.checkNotNullExpressionValue(twoLetters, "compile(...)");
        // Anything but exactly two letters A–Z becomes an empty string. For example, a numeric
        // region such as "419" is sent as "".
        if (!twoLetters.matcher(countryCode).matches()) {
            countryCode = "";
        }
        fields[3] = new Pair("country_code", countryCode);
        // status is passed through as given, including null.
        fields[4] = new Pair("status", status);
        Integer thermalStatus = deviceState.thermalStatus;
        // The "temperature" field carries the thermal status, with null sent as 0.
        fields[5] = new Pair("temperature", Integer.valueOf(thermalStatus != null ? thermalStatus.intValue() : 0));
        Context context = AppContextHolder.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // Sizes are in pixels, as the context's resources report them when this runs.
        fields[6] = new Pair("screen_width", Integer.valueOf(context.getResources().getDisplayMetrics().widthPixels));
        Context context2 = AppContextHolder.context;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        fields[7] = new Pair("screen_height", Integer.valueOf(context2.getResources().getDisplayMetrics().heightPixels));
        // paused is the inverse of enabled, so a stopped node reports paused true. The other five
        // keys carry the same values as the worker_settings_snapshot in buildTaskReport.
        fields[8] = new Pair("settings", MapsKt.mapOf(new Pair[]{new Pair("wifi_only", Boolean.valueOf(computeSettings.networkPolicy == NetworkPolicy.WIFI_ONLY)), new Pair("charging_only", Boolean.valueOf(computeSettings.requireCharging)), new Pair("min_battery", Integer.valueOf(computeSettings.minBatteryPercent)), new Pair("max_tasks_per_day", Integer.valueOf(computeSettings.maxTasksPerDay)), new Pair("max_traffic_mb_per_day", Integer.valueOf(computeSettings.maxTrafficMbPerDay)), new Pair("paused", Boolean.valueOf(!computeSettings.enabled))}));
        // Each flag goes out as it is. Unlike buildTaskReport, nothing here is tied to a task
        // type.
        fields[9] = new Pair("allowed_categories", MapsKt.mapOf(new Pair[]{new Pair("website_checks", Boolean.valueOf(computeSettings.websiteChecks)), new Pair("screenshots", Boolean.valueOf(computeSettings.screenshots)), new Pair("performance_tests", Boolean.valueOf(computeSettings.performanceTests)), new Pair("scheduled_checks", Boolean.valueOf(computeSettings.scheduledChecks)), new Pair("manual_apk_tests", Boolean.valueOf(computeSettings.manualApkTests))}));
        LinkedHashMap<String, Object> statusFields = new LinkedHashMap<>(MapsKt.mapCapacity(10));
        MapsKt.putAll(statusFields, fields);
        // A null id leaves the key out entirely instead of sending null.
        if (currentTaskId != null) {
            statusFields.put("current_task_id", currentTaskId);
        }
        return statusFields;
    }

    /**
     * Refuses to run when the thermal status is 4 or more, with null treated as 0. Device state is
     * read three times: thermal before, battery and available RAM from the second read, thermal
     * after from the third.
     */
    public static BenchmarkResult runPerformanceProbe(Context context) {
        Float thermalBefore;
        Intrinsics.checkNotNullParameter(context, "context");
        // This first reading only gates the run. Its battery and RAM are not used.
        DeviceState firstState = AppContextHolder.readDeviceState(context);
        Integer thermalStatus = firstState.thermalStatus;
        if (thermalStatus != null) {
            thermalBefore = Float.valueOf(thermalStatus.intValue());
        } else {
            thermalBefore = null;
        }
        // Status 3 still runs here, while describeBlockingReason already pauses at 3 when
        // thermalPause is on.
        if ((thermalBefore != null ? thermalBefore.floatValue() : 0.0f) >= PowerManager.THERMAL_STATUS_CRITICAL) {
            throw new IllegalStateException("Устройство перегрето");
        }
        DeviceState secondState = AppContextHolder.readDeviceState(context);
        // Read just before the loop, so the reported RAM and battery describe the device at the
        // start of the workload.
        long availableRamMb = secondState.availableRamMb;
        // elapsedRealtime is monotonic, so changes to the wall clock do not distort the timing.
        long startTime = SystemClock.elapsedRealtime();
        // Always 1000000. The same count is returned in the result.
        int iterations = Math.min(1000000, 1000000);
        long accumulator = 0;
        // Linear congruential loop used as a CPU workload
        for (int i = 0; i < iterations; i++) {
            // The mask keeps accumulator within 0..2147483647 on every step.
            accumulator = (((accumulator * 1664525) + i) + 1013904223) & 2147483647L;
        }
        // Because of the mask, this never throws. It only reads the loop's result.
        if (accumulator == -1) {
            throw new IllegalStateException("unreachable");
        }
        // elapsedMs covers only the loop, not the device readings. Its resolution is one
        // millisecond, so a fast enough device reports 0.
        long elapsedMs = SystemClock.elapsedRealtime() - startTime;
        int cores = Runtime.getRuntime().availableProcessors();
        // Read after the timing ends, so its cost is not counted. Only its thermal status is used.
        DeviceState thirdState = AppContextHolder.readDeviceState(context);
        Integer thermalStatusAfter = thirdState.thermalStatus;
        // availableRamMb is narrowed to int. Thermal values become Float, and a missing reading
        // stays null.
        return new BenchmarkResult(elapsedMs, iterations, cores, (int) availableRamMb, secondState.battery, thermalBefore, thermalStatusAfter != null ? Float.valueOf(thermalStatusAfter.intValue()) : null);
    }

    /**
     * The SHA-256 digest is always 32 bytes. The joiner call turns it into the string that
     * buildTaskReport passes to StringsKt.take with 32.
     */
    public static String sha256Hex(byte[] input) throws NoSuchAlgorithmException {
        byte[] bytes = MessageDigest.getInstance("SHA-256").digest(input);
        Intrinsics.checkNotNullExpressionValue(bytes, "digest(...)");
        // Each byte is formatted by ByteHexMapper and joined with no separator, prefix or postfix.
        // The limit of -1 means no truncation, so "..." is never appended.
        return ArraysKt.joinToString(bytes, "", "", "", -1, "...", new ByteHexMapper());
    }

    /**
     * Builds one verdict object. failureReasons and status are stored as given, and a null one
     * leaves its key out, because org.json's put removes the key for a null value.
     */
    public static JSONObject buildVerdict(boolean overallOk, String status, int score, JSONArray failureReasons) throws JSONException {
        // The grade uses the raw score, not the value stored as "score". The bands are 90+ A,
        // 75–89 B, 60–74 C, 40–59 D, lower F, so 120 grades A and -5 grades F.
        JSONObject verdict = new JSONObject().put("overall_ok", overallOk).put("status", status).put("score", RangesKt.coerceIn(score, 0, 100)).put("grade", score >= 90 ? "A" : score >= 75 ? "B" : score >= 60 ? "C" : score >= 40 ? "D" : "F").put("failure_reasons", failureReasons);
        Intrinsics.checkNotNullExpressionValue(verdict, "put(...)");
        return verdict;
    }

    /**
     * Only diagnostics and artifacts are null-checked. A null common, task or verdictV2 leaves
     * that key absent. common is stored under two keys as the same object, and "2.0" matches
     * report_schema_version in buildTaskReport.
     */
    public static void attachReportSections(JSONObject report, JSONObject common, JSONObject task, JSONObject diagnostics, JSONObject artifacts, JSONObject verdictV2) throws JSONException {
        Intrinsics.checkNotNullParameter(diagnostics, "diagnostics");
        Intrinsics.checkNotNullParameter(artifacts, "artifacts");
        report.put("schema_version", "2.0");
        report.put("common_report_metadata", common);
        report.put("common", common);
        report.put("task", task);
        report.put("diagnostics", diagnostics);
        report.put("artifacts", artifacts);
        // In org.json, putting null removes the key, so a null verdictV2 also clears any
        // verdict_v2 already present in report.
        report.put("verdict_v2", verdictV2);
    }
}
