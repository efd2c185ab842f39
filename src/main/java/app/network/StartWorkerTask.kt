package app.network

import android.content.Context
import com.evnezo.network.ComputeWorker
import androidx.work.ListenableWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartWorkerTask(private val worker: ComputeWorker) {
    suspend fun invoke(): ListenableWorker.Result {
        val context: Context = worker.applicationContext
        // The fetch runs on the IO dispatcher; only a TemperatureError result selects retry.
        return withContext(Dispatchers.IO) { readTemperature(context) }
            .let { if (it is TemperatureError) ListenableWorker.Result.retry() else ListenableWorker.Result.success() }
    }
}
