package com.dormevan.ramen.brimedex.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity as d_2
import kotlin.system.exitProcess

/**
 * This Activity is designed to be "the last activity to close". It will programmatically kill
 * the whole process.
 */
class ExitActivity : d_2() {

    companion object {
        const val EXIT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishing at once and removing the task leads to onDestroy, where the process is ended.
        finishAndRemoveTask()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the whole process with status 0.
        exitProcess(EXIT_CODE)
    }

    object Launcher {

        /**
         * Starts the [ExitActivity] from the given [Context].
         */
        fun start(context: Context) {
            val intent = Intent(context, ExitActivity::class.java)
            // NEW_TASK allows starting from a non-Activity context; CLEAR_TASK drops every other
            // activity in the task, so this one is last.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            )
            context.startActivity(intent)
        }
    }
}
