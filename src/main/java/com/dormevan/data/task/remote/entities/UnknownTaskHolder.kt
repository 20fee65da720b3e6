/*
 * Singleton TaskHolder subtype that carries no data of its own.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep

@Keep
object UnknownTaskHolder : TaskHolder("")
