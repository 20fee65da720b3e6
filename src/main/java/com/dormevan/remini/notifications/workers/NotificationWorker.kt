/*
 * Posts one notification described by JSON in the worker's input data. The JSON under the key
 * "notification" is decoded into a NotificationInfo at construction; doWork creates its channel on
 * API 26 and up, builds a notification that opens MainActivity when tapped, posts it under the
 * info's id, and returns failure when no info was decoded.
 */
package com.dormevan.remini.notifications.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dormevan.dawn.ai.R
import com.dormevan.remini.MainActivity
import com.dormevan.remini.domain.notifications.entities.NotificationInfo
import json.moshi

class NotificationWorker(
    val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * Null when the key is absent or the JSON is the literal null; malformed JSON makes Moshi
     * throw here, in the constructor.
     */
    val notificationInfo: NotificationInfo? =
        params.inputData.getString("notification")?.let {
            moshi.adapter(NotificationInfo::class.java).fromJson(it)
        }

    override suspend fun doWork(): Result {
        return notificationInfo?.let {
            val channelId = it.channelInfo.id
            val channelName = it.channelInfo.name ?: appContext.getString(R.string.app_name)
            // Channels exist only from API 26; a repeated id reuses the channel instead of adding
            // a second one.
            if (Build.VERSION.SDK_INT >= 26) {
                val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
            NotificationCompat.Builder(appContext, it.channelInfo.id).apply {
                setSmallIcon(it.iconResource)
                setContentTitle(it.title)
                // A null body leaves the notification with no body text, collapsed or expanded.
                setContentText(it.body)
                setStyle(NotificationCompat.BigTextStyle().bigText(it.body))
                setAutoCancel(true)
            }.apply {
                setContentIntent(
                    PendingIntent.getActivity(
                        appContext,
                        0,
                        Intent(appContext, MainActivity::class.java).apply {
                            action = Intent.ACTION_MAIN
                            addCategory(Intent.CATEGORY_LAUNCHER)
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        },
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }.build().also { notification ->
                NotificationManagerCompat.from(appContext).notify(it.id, notification)
            }
            Result.success()
        } ?: Result.failure()
    }
}
