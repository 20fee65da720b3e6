package app.taskstatus

import app.lantelin.TaskStatus

/**
 * The text a [TaskStatus] is stored under: its name in lower case, e.g. "processing".
 */
fun TaskStatus.toStorageValue(): String = name.lowercase()
