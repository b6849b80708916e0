package com.prinorel.core.room.doas

import com.prinorel.core.room.entities.Notice

import io.reactivex.Flowable
import io.reactivex.Observable

/**
 * Data access for the stored push notices; NoticeDoa_Impl runs the SQL.
 */
interface NoticeDoa {
    /**
     * Stores the notices, replacing any stored under the same id; returns their row ids.
     */
    fun insertAll(vararg notices: Notice): LongArray

    /**
     * Has no return value, unlike insertAll, so a caller cannot learn from it how many rows
     * changed.
     */
    fun update(notice: Notice)

    /**
     * Removes every notice stamped before staleTimeStamp (millis).
     */
    fun deleteOldNotices(staleTimeStamp: Long)

    /**
     * All notices, newest first, emitted again on every change.
     */
    fun getAll(): Observable<List<Notice>>

    /**
     * The notices not seen yet, emitted again on every change.
     */
    fun getUnseen(): Flowable<List<Notice>>
}
