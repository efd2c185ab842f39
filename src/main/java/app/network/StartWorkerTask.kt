package app.network

import android.content.Context
import com.evnezo.network.ComputeWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartWorkerTask(private val worker: ComputeWorker) {
    suspend fun invoke(): Any {
        val context: Context = worker.applicationContext
        // The fetch runs on the IO dispatcher; only a TemperatureError result selects t_2.
        return withContext(Dispatchers.IO) { FetchTemperatureTask(context).invoke() }
            .let { if (it is TemperatureError) z1.t_2() else z1.u_2() }
    }
}
