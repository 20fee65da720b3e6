package com.dormevan.pico.data.repository.internal

import androidx.room.RoomDatabase
import picodao.PicoEventDao

/**
 * The store of Pico events waiting for upload. Room's builder creates the concrete class,
 * [PicoEventDatabase_Impl], written by hand as the annotation processor would.
 */
abstract class PicoEventDatabase : RoomDatabase() {
    abstract fun picoEventDao(): PicoEventDao
}
