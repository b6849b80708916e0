/*
 * Reads and writes Notice rows on a RoomDatabase. Inserts go through one insertion adapter,
 * updates through one update adapter, and deletes through one shared DELETE statement; all three
 * are built once in the constructor and reused on every call. Each write method opens a
 * transaction and marks it successful only after its statement has run. It then ends the
 * transaction in finally, so a thrown exception rolls the change back. getAll and getUnseen return
 * reactive streams that re-run their SELECT whenever Room reports the Notice table changed, and
 * they map each cursor row to a Notice.
 */
package com.prinorel.core.room.doas;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinorel.core.room.entities.Notice;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoticeDoa_Impl implements NoticeDoa {
  // The database that every adapter, shared statement and query below is compiled against and run
  // on.
  private final RoomDatabase __db;

  // Reused by each insertAll call; it binds the seven columns in the order its INSERT lists them.
  private final EntityInsertionAdapter<Notice> __insertionAdapterOfNotice;

  private final EntityDeletionOrUpdateAdapter<Notice> __updateAdapterOfNotice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldNotices;

  public NoticeDoa_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a notice whose id already has a row replaces that row instead of
    // failing, so inserting the same notice twice acts as an upsert.
    this.__insertionAdapterOfNotice = new EntityInsertionAdapter<Notice>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Notice` (`id`,`title`,`body`,`extraMsg`,`extraActionable`,`hasUserSeen`,`datestamp`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notice value) {
        // Placeholders are 1-based and must follow the column list in createQuery; each nullable
        // string binds SQL NULL rather than passing null to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
        if (value.getExtraMsg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExtraMsg());
        }
        if (value.getExtraActionable() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExtraActionable());
        }
        // hasUserSeen and datestamp are primitives, so they are bound as integers without a null
        // check.
        stmt.bindLong(6, value.getHasUserSeen());
        stmt.bindLong(7, value.getDateStamp());
      }
    };
    // With UPDATE OR ABORT, a constraint violation throws, and the transaction in update then
    // rolls back.
    this.__updateAdapterOfNotice = new EntityDeletionOrUpdateAdapter<Notice>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Notice` SET `id` = ?,`title` = ?,`body` = ?,`extraMsg` = ?,`extraActionable` = ?,`hasUserSeen` = ?,`datestamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notice value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
        if (value.getExtraMsg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExtraMsg());
        }
        if (value.getExtraActionable() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExtraActionable());
        }
        stmt.bindLong(6, value.getHasUserSeen());
        stmt.bindLong(7, value.getDateStamp());
        // The eighth placeholder feeds the WHERE clause, so the row matched is the one with the
        // notice's current id; a null id matches nothing, because id = NULL is never true in SQL.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
      }
    };
    // A single compiled DELETE that deleteOldNotices acquires, binds and releases on each call.
    this.__preparedStmtOfDeleteOldNotices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strict: with a threshold of 1000, a row stamped 999 is deleted and one
        // stamped 1000 is kept.
        final String _query = "DELETE FROM Notice WHERE datestamp < ?";
        return _query;
      }
    };
  }

  @Override
  public long[] insertAll(final Notice... notices) {
    // Room's check that this blocking call isn't made inside a suspending transaction; it comes
    // before beginTransaction so a misuse fails before anything is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per notice, in argument order; an empty varargs call gives an empty
      // array.
      long[] _result = __insertionAdapterOfNotice.insertAndReturnIdsArray(notices);
      // Reached only after every notice was bound and inserted; if any insert throws,
      // endTransaction rolls back the whole batch, so a batch is all-or-nothing.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Notice notice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE for this one notice; if no row has its id, nothing changes and no error is
      // raised.
      __updateAdapterOfNotice.handle(notice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOldNotices(final long staleTimeStamp) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in finally after the
    // transaction ends, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldNotices.acquire();
    int _argIndex = 1;
    // The DELETE has a single placeholder, so index 1 takes the threshold.
    _stmt.bindLong(_argIndex, staleTimeStamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldNotices.release(_stmt);
    }
  }

  @Override
  public Observable<List<Notice>> getAll() {
    // Newest notices come first, by datestamp.
    final String _sql = "SELECT * FROM Notice ORDER BY datestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag keeps the query outside a transaction; the Notice table name tells Room which
    // writes trigger a re-query, so every write through this class leads to a fresh list.
    return RxRoom.createObservable(__db, false, new String[]{"Notice"}, new Callable<List<Notice>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Notice> call() throws Exception {
        // Each run opens its own cursor and closes it in finally, even when mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; a missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfExtraMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "extraMsg");
          final int _cursorIndexOfExtraActionable = CursorUtil.getColumnIndexOrThrow(_cursor, "extraActionable");
          final int _cursorIndexOfHasUserSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "hasUserSeen");
          final int _cursorIndexOfDateStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "datestamp");
          // Sized to the row count; an empty table yields an empty list, never null.
          final List<Notice> _result = new ArrayList<Notice>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notice _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            final String _tmpExtraMsg;
            if (_cursor.isNull(_cursorIndexOfExtraMsg)) {
              _tmpExtraMsg = null;
            } else {
              _tmpExtraMsg = _cursor.getString(_cursorIndexOfExtraMsg);
            }
            final String _tmpExtraActionable;
            if (_cursor.isNull(_cursorIndexOfExtraActionable)) {
              _tmpExtraActionable = null;
            } else {
              _tmpExtraActionable = _cursor.getString(_cursorIndexOfExtraActionable);
            }
            // The five string columns go to the constructor, and hasUserSeen and datestamp are
            // then set from the row, overwriting whatever the constructor gave them.
            _item = new Notice(_tmpId,_tmpTitle,_tmpBody,_tmpExtraMsg,_tmpExtraActionable);
            final int _tmpHasUserSeen;
            _tmpHasUserSeen = _cursor.getInt(_cursorIndexOfHasUserSeen);
            _item.setHasUserSeen(_tmpHasUserSeen);
            final long _tmpDateStamp;
            _tmpDateStamp = _cursor.getLong(_cursorIndexOfDateStamp);
            _item.setDateStamp(_tmpDateStamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flowable<List<Notice>> getUnseen() {
    // Only rows whose hasUserSeen is exactly 0 are returned. There is no ORDER BY, so row order is
    // whatever SQLite produces, and the stream is a Flowable rather than an Observable; the
    // mapping is otherwise the same as in getAll.
    final String _sql = "SELECT * FROM Notice WHERE hasUserSeen=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"Notice"}, new Callable<List<Notice>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Notice> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfExtraMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "extraMsg");
          final int _cursorIndexOfExtraActionable = CursorUtil.getColumnIndexOrThrow(_cursor, "extraActionable");
          final int _cursorIndexOfHasUserSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "hasUserSeen");
          final int _cursorIndexOfDateStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "datestamp");
          final List<Notice> _result = new ArrayList<Notice>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notice _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            final String _tmpExtraMsg;
            if (_cursor.isNull(_cursorIndexOfExtraMsg)) {
              _tmpExtraMsg = null;
            } else {
              _tmpExtraMsg = _cursor.getString(_cursorIndexOfExtraMsg);
            }
            final String _tmpExtraActionable;
            if (_cursor.isNull(_cursorIndexOfExtraActionable)) {
              _tmpExtraActionable = null;
            } else {
              _tmpExtraActionable = _cursor.getString(_cursorIndexOfExtraActionable);
            }
            _item = new Notice(_tmpId,_tmpTitle,_tmpBody,_tmpExtraMsg,_tmpExtraActionable);
            final int _tmpHasUserSeen;
            _tmpHasUserSeen = _cursor.getInt(_cursorIndexOfHasUserSeen);
            _item.setHasUserSeen(_tmpHasUserSeen);
            final long _tmpDateStamp;
            _tmpDateStamp = _cursor.getLong(_cursorIndexOfDateStamp);
            _item.setDateStamp(_tmpDateStamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Empty because every Notice column maps directly to a String, int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
