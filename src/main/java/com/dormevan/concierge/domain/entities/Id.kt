package com.dormevan.concierge.domain.entities

import concierge.id.model.IdSource

/**
 * An identifier the app carries: the predefined internal ids (persistent backup/non-backup ids and
 * the Android ID), the predefined external ids (the AAID) and custom ids that other parts provide.
 */
sealed class Id {
    abstract val value: String

    data class CustomId(val name: String, override val value: String) : Id()

    sealed class Predefined : Id() {

        sealed class Internal : Predefined() {
            data class BackupPersistentId(override val value: String, val source: IdSource) : Internal() {
                val creationType: IdSource get() = source
            }

            data class NonBackupPersistentId(override val value: String, val source: IdSource) : Internal() {
                val creationType: IdSource get() = source
            }

            data class AndroidId(override val value: String) : Internal()
        }

        sealed class External : Predefined() {
            /** The time, in epoch milliseconds, until which the id is valid. */
            abstract val expirationTimestamp: Long

            data class AAID(override val value: String, val validUntilTimestamp: Long) : External() {
                override val expirationTimestamp: Long get() = validUntilTimestamp
            }
        }
    }
}
