/*
 * Declares the Retrofit endpoints the app calls: login and registration, device registration and
 * heartbeat, wallet, task progress, results and claiming, dashboard, human review, chat and
 * block-client setup. Each method is a suspend function, so callers run it inside a coroutine and
 * get either the decoded response or a thrown exception. Most request bodies are loose maps that
 * the converter serializes as given.
 */
package app.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Stops Kotlin's declaration-site variance from adding wildcards to the Java generic parameter
 * types, such as the Map bodies, that Retrofit reads by reflection.
 */
@JvmSuppressWildcards
interface ApiService {
    // ─── Auth (from auth.php) ───
    @POST("auth.php?action=login")
    suspend fun login(@Body body: Map<String, String>): LoginResponse

    @POST("auth.php?action=register")
    suspend fun register(@Body body: Map<String, String>): LoginResponse

    @POST("auth.php?action=logout")
    suspend fun logout(): OkResponse

    // ─── Device (from api.php) ───
    @POST("../api.php?action=app-device-register")
    suspend fun registerDevice(@Body body: Map<String, String?>): OkResponse

    /**
     * Retrofit resolves these paths against the base URL, so the leading .. steps out of the base
     * URL's last directory, while the auth.php, payments/ and config/ paths stay inside it.
     */
    @POST("../api.php?action=app-device-heartbeat")
    suspend fun sendDeviceHeartbeat(@Body body: Map<String, Any?>): OkResponse

    // ─── Wallet ───
    @GET("../api.php?action=app-wallet-overview")
    suspend fun getWalletOverview(): WalletOverviewResponse

    @POST("payments/solana/confirm")
    suspend fun confirmSolanaPayment(@Body body: Map<String, Any?>): SolanaConfirmResponse

    // ─── Tasks ───
    @POST("../api.php?action=app-task-progress")
    suspend fun updateTaskProgress(@Body body: Map<String, Any?>): ProgressResponse

    /**
     * Unlike its neighbours, this call takes the typed ResultRequest, so its JSON fields come from
     * that class rather than from keys the caller chooses.
     */
    @POST("../api.php?action=app-task-result")
    suspend fun submitTaskResult(@Body body: ResultRequest): ResultResponse

    @POST("../api.php?action=app-task-fail")
    suspend fun reportTaskFailure(@Body body: Map<String, Any?>): OkResponse

    @GET("../api.php?action=app-task-history")
    suspend fun getTaskHistory(): TaskHistoryResponse

    /**
     * POST with no body, so nothing here selects which task is claimed. An empty queue answers null, which only a Response can carry.
     */
    @POST("../api.php?action=app-task-claim")
    suspend fun claimTask(): retrofit2.Response<ClaimResponse>

    // ─── Dashboard ───
    @GET("../api.php?action=app-dashboard-stats")
    suspend fun getDashboardStats(): DashboardStatsResponse

    // ─── Human Review ───
    @GET("../api.php?action=app-human-review-available")
    suspend fun getHumanReviewAvailable(): AvailableHumanReviewResponse

    @GET("../api.php?action=app-human-review-submissions")
    suspend fun getHumanReviewSubmissions(): HumanReviewSubmissionsResponse

    // ─── Chat ───
    @GET("../api.php?action=chat-threads")
    suspend fun getChatThreads(): ChatThreadsResponse

    @GET("../api.php?action=chat-unread")
    suspend fun getChatUnread(): ChatUnreadResponse

    @POST("../api.php?action=chat-thread-open")
    suspend fun openChatThread(@Body body: Map<String, Any?>): ChatThreadOpenResponse

    // ─── Block Client ───
    @GET("config/app")
    suspend fun getAppConfig(): AppConfigResponse

    @POST("../api.php?action=app-block-client")
    suspend fun registerBlockClient(@Body body: Map<String, Any?>): BlockClientResponse
}
