/*
 * Abstract Room database that hands out the notice DAO and holds the database name constant.
 */
package com.prinorel.core.room

import androidx.room.RoomDatabase

import com.prinorel.core.room.doas.NoticeDoa

abstract class AppDatabase : RoomDatabase() {
    abstract fun noticesDao(): NoticeDoa

    companion object {
        val DB_NAME = "wccr_db"
    }
}
