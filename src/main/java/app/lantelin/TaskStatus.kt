/*
 * The five states a task can be in, in declaration order.
 */
package app.lantelin

enum class TaskStatus { SUBMITTED, PROCESSING, COMPLETED, FAILED, DELETED }
