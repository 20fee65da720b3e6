/*
 * Abstract Room database base class that declares no DAOs or entities itself.
 */
package com.dormevan.data.room

import androidx.room.RoomDatabase

abstract class ReminiDatabase : RoomDatabase() {
}
