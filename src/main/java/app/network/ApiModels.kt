/*
 * Gson models for the server's JSON. Defaults give each field a value when the server omits it,
 * and @SerializedName maps snake_case keys onto the Kotlin names. The typealiases make several
 * endpoints share one shape, so changing OkResponse also changes the progress, result and
 * block-client responses, and changing ReportTask changes ClaimResponse.
 */
package app.network

import com.google.gson.annotations.SerializedName

// Response bodies of ApiService, with the fields the app reads.

data class LoginResponse(
    val ok: Boolean = false,
    val token: String? = null,
    val email: String? = null,
    @SerializedName("is_admin") val isAdmin: Boolean = false,
    val error: String? = null
)

data class OkResponse(val ok: Boolean = false, val error: String? = null)

data class WalletOverviewResponse(val credits: Long = 0)

/**
 * credits is nullable here, unlike in WalletOverviewResponse, so a missing value stays distinct
 * from zero.
 */
data class SolanaConfirmResponse(val ok: Boolean = false, val credits: Long? = null, val error: String? = null)

typealias ProgressResponse = OkResponse

typealias ResultResponse = OkResponse

typealias BlockClientResponse = OkResponse

typealias ClaimResponse = ReportTask

data class TaskHistoryItem(
    val id: Long = 0,
    val type: String? = null,
    val status: String? = null,
    val progress: Int? = null,
    val result: String? = null,
    val reason: String? = null
)

data class TaskHistoryResponse(val tasks: List<TaskHistoryItem> = emptyList())

typealias DashboardStatsResponse = DashboardStats

data class ReviewAssignment(
    val id: Long = 0,
    val title: String? = null,
    val instructions: String? = null,
    val status: String? = null
)

data class AvailableHumanReviewResponse(val assignments: List<ReviewAssignment> = emptyList())

data class ReviewSubmission(
    val id: Long = 0,
    @SerializedName("assignment_id") val assignmentId: Long = 0,
    val status: String? = null
)

data class HumanReviewSubmissionsResponse(val submissions: List<ReviewSubmission> = emptyList())

data class ChatThread(
    val id: Long = 0,
    val subject: String? = null,
    @SerializedName("context_type") val contextType: String? = null,
    @SerializedName("context_id") val contextId: Long? = null,
    val unread: Int = 0,
    @SerializedName("last_message") val lastMessage: String? = null
)

data class ChatThreadsResponse(val threads: List<ChatThread> = emptyList())

data class ChatUnreadResponse(val unread: Int = 0)

data class ChatThreadOpenResponse(val ok: Boolean = false, val thread: ChatThread? = null)

/**
 * Read by collectDialogRequests. A null latest_version suppresses the prompt, and either
 * min_version or update_required can make the update required.
 */
data class AppConfigResponse(
    @SerializedName("latest_version") val latestVersion: String? = null,
    @SerializedName("min_version") val minVersion: String? = null,
    @SerializedName("update_required") val updateRequired: Boolean = false,
    @SerializedName("update_url") val updateUrl: String? = null,
    val message: String? = null
)
