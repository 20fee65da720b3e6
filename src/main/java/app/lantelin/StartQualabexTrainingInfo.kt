/*
 * Pairs a task id with the QueueType returned alongside it.
 */
package app.lantelin

data class StartQualabexTrainingInfo(val taskId: String, val queueType: QueueType)
