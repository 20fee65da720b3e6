package com.dormevan.ralvolix.data.storageManager.internal

import androidx.room.RoomDatabase
import ralvolix.storage.EventStorageDao

/**
 * The store of debug events waiting for upload. Room's builder creates the concrete class,
 * [CompleteDebugEventDatabase_Impl], written by hand as the annotation processor would.
 */
abstract class CompleteDebugEventDatabase : RoomDatabase() {
    abstract fun completeDebugEventDao(): EventStorageDao
}
