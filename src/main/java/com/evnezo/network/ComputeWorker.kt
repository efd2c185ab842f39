package com.evnezo.network

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.network.StartWorkerTask
import app.network.TaskRunCoroutine

/** The periodic "safe_compute" work: claims, runs and reports one task, then answers as StartWorkerTask says. */
class ComputeWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        TaskRunCoroutine(applicationContext).run()
        return StartWorkerTask(this).invoke()
    }
}
