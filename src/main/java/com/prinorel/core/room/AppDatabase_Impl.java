/*
 * Sets up the SQLite side of AppDatabase. createOpenHelper wires a RoomOpenHelper whose delegate
 * creates, drops and validates the Notice table, createInvalidationTracker watches that table, and
 * noticesDao hands out one shared NoticeDoa_Impl. On each open, the delegate starts the
 * invalidation tracker so observers of Notice learn about changes.
 */
package com.prinorel.core.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.prinorel.core.room.doas.NoticeDoa;
import com.prinorel.core.room.doas.NoticeDoa_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation Room.databaseBuilder finds by the name "AppDatabase_Impl": schema version 1
 * with the single Notice table, whose columns are the ones NoticeDoa_Impl reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class AppDatabase_Impl extends AppDatabase {
  // Filled lazily by noticesDao; volatile, so a thread that sees it non-null outside the lock also
  // sees a fully built object.
  private volatile NoticeDoa _noticeDoa;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The identity hash is stored in room_master_table on create and checked on every open, so a
    // file written with another schema is caught (and, with fallbackToDestructiveMigration,
    // rebuilt).
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // All seven columns are NOT NULL and id is the primary key; IF NOT EXISTS lets this run on
        // a file that already has the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Notice` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `extraMsg` TEXT NOT NULL, `extraActionable` TEXT NOT NULL, `hasUserSeen` INTEGER NOT NULL, `datestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single hash row under the fixed id even when this runs more
        // than once.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b855db3884dde7545bd6f78a0e94184')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only Notice is dropped; room_master_table stays, and its row is overwritten the next
        // time createAllTables runs.
        db.execSQL("DROP TABLE IF EXISTS `Notice`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Hooks this connection into the invalidation tracker built for Notice below, which is how
        // Room learns that the table changed.
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Room's preparation step before migrations; this schema has no FTS tables, as the empty
        // shadow-table map below shows.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsNotice = new HashMap<String, TableInfo.Column>(7);
        // The 1 marks id as the first and only primary-key column, and the 0 on every other column
        // means it is not part of the key; no column has a default value.
        _columnsNotice.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("extraMsg", new TableInfo.Column("extraMsg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("extraActionable", new TableInfo.Column("extraActionable", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("hasUserSeen", new TableInfo.Column("hasUserSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotice.put("datestamp", new TableInfo.Column("datestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotice = new TableInfo("Notice", _columnsNotice, _foreignKeysNotice, _indicesNotice);
        // Reads the table as it exists in the file, to compare it with the expected shape built
        // above.
        final TableInfo _existingNotice = TableInfo.read(db, "Notice");
        if (!_infoNotice.equals(_existingNotice)) {
          // Both shapes are printed, expected first, so the differing column shows in the failure
          // message.
          return new RoomOpenHelper.ValidationResult(false, "Notice(com.prinorel.core.room.entities.Notice).\n"
                  + " Expected:\n" + _infoNotice + "\n"
                  + " Found:\n" + _existingNotice);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9b855db3884dde7545bd6f78a0e94184", "9b855db3884dde7545bd6f78a0e94184");
    // The file name comes from the builder's configuration, and the callback above is attached
    // here; config.name can be null for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only Notice is tracked; there are no views or FTS shadow tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Notice");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of Notice; the false matches the empty foreign-key set, so no foreign-key
    // handling is requested.
    super.performClear(false, "Notice");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NoticeDoa.class, NoticeDoa_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public NoticeDoa noticesDao() {
    // Fast path without the lock once the DAO exists. The null check is repeated inside the lock,
    // so two racing callers still create only one NoticeDoa_Impl.
    if (_noticeDoa != null) {
      return _noticeDoa;
    } else {
      synchronized(this) {
        if(_noticeDoa == null) {
          _noticeDoa = new NoticeDoa_Impl(this);
        }
        return _noticeDoa;
      }
    }
  }
}
