/*
 * Concrete database for AbsDatabase: it tells Room how to create, drop and check the three tables,
 * which tables to watch for changes, and how to build each DAO. Opening the file goes through the
 * RoomOpenHelper built in createOpenHelper, which calls back into the delegate. createAllTables
 * builds a new file, onValidateSchema checks existing tables against the expected layout, and
 * onOpen keeps the connection and starts the invalidation tracker. The three DAO getters each
 * create one instance lazily and share this object as their lock.
 */
package com.cyroren.tattoo.database;

import com.cyroren.tattoo.database.dao.ILikesOrHistoryDao;
import com.cyroren.tattoo.database.dao.ILikesOrHistoryDao_Impl;
import com.cyroren.tattoo.database.dao.IUserPhotosDao;
import com.cyroren.tattoo.database.dao.IUserPhotosDao_Impl;
import com.cyroren.tattoo.database.dao.IUserTattoosDao;
import com.cyroren.tattoo.database.dao.IUserTattoosDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AbsDatabase_Impl extends AbsDatabase {
	// Volatile so a DAO written inside a getter's synchronized block is seen fully built by
	// threads reading on the unlocked fast path; the two fields below follow the same rule.
	private volatile ILikesOrHistoryDao _likesOrHistoryDao;

	private volatile IUserPhotosDao _userPhotosDao;

	private volatile IUserTattoosDao _userTattooDao;

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
		// The version given to Delegate must equal the version in AbsDatabase's @Database
		// annotation. The first hash string after the delegate is the one createAllTables writes
		// into room_master_table, so later opens can tell whether the stored schema is this one.
		final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(SupportSQLiteDatabase db) {
				// Column names, types, NOT NULL flags and AUTOINCREMENT mirror the LikesOrHistory
				// fields and must stay identical to the columns expected in onValidateSchema, or
				// the table is reported as mismatched.
				db.execSQL("CREATE TABLE IF NOT EXISTS `user_likes_or_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `types` INTEGER NOT NULL, `vType` INTEGER NOT NULL, `pid` INTEGER NOT NULL, `at` INTEGER NOT NULL, `author` TEXT, `more_1` TEXT, `more_2` INTEGER NOT NULL)");
				// Index names match the @Index names on LikesOrHistory; validation compares them,
				// so renaming either side fails the check.
				db.execSQL("CREATE INDEX IF NOT EXISTS `types_index` ON `user_likes_or_history` (`types`)");
				db.execSQL("CREATE INDEX IF NOT EXISTS `pid_index` ON `user_likes_or_history` (`pid`)");
				db.execSQL("CREATE TABLE IF NOT EXISTS `user_photos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `at` INTEGER NOT NULL, `more_1` TEXT, `more_2` INTEGER NOT NULL)");
				db.execSQL("CREATE TABLE IF NOT EXISTS `user_tattoo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `at` INTEGER NOT NULL, `more_1` TEXT, `more_2` INTEGER NOT NULL)");
				// INSERT OR REPLACE overwrites the single hash row rather than adding another on
				// repeated creation.
				db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9685bc21c77ba2ff10a4b37cbe589c73')");
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase db) {
				// Drops only the entity tables, not room_master_table, then tells each registered
				// callback of the destructive migration; mCallbacks may be null, hence the check.
				db.execSQL("DROP TABLE IF EXISTS `user_likes_or_history`");
				db.execSQL("DROP TABLE IF EXISTS `user_photos`");
				db.execSQL("DROP TABLE IF EXISTS `user_tattoo`");
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onDestructiveMigration(db);
					}
				}
			}

			@Override
			protected void onCreate(SupportSQLiteDatabase db) {
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onCreate(db);
					}
				}
			}

			@Override
			public void onOpen(SupportSQLiteDatabase db) {
				// The connection is stored before the tracker is initialised on it and before
				// callbacks run, so callbacks see a ready database and tracker.
				mDatabase = db;
				internalInitInvalidationTracker(db);
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onOpen(db);
					}
				}
			}

			@Override
			public void onPreMigrate(SupportSQLiteDatabase db) {
				DBUtil.dropFtsSyncTriggers(db);
			}

			@Override
			public void onPostMigrate(SupportSQLiteDatabase db) {
			}

			@Override
			protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
				// Builds each table's expected layout and compares it with TableInfo.read on the
				// live database, table by table. The first mismatch returns an invalid result with
				// Expected and Found text, and later tables are not checked. In each Column the
				// boolean is NOT NULL and the number is the primary-key position: id is (true, 1),
				// author is (false, 0).
				final HashMap<String, TableInfo.Column> _columnsUserLikesOrHistory = new HashMap<String, TableInfo.Column>(8);
				_columnsUserLikesOrHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserLikesOrHistory.put("types", new TableInfo.Column("types", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserLikesOrHistory.put("vType", new TableInfo.Column("vType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserLikesOrHistory.put("pid", new TableInfo.Column("pid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserLikesOrHistory.put("at", new TableInfo.Column("at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserLikesOrHistory.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserLikesOrHistory.put("more_1", new TableInfo.Column("more_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserLikesOrHistory.put("more_2", new TableInfo.Column("more_2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final HashSet<TableInfo.ForeignKey> _foreignKeysUserLikesOrHistory = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesUserLikesOrHistory = new HashSet<TableInfo.Index>(2);
				_indicesUserLikesOrHistory.add(new TableInfo.Index("types_index", false, Arrays.asList("types"), Arrays.asList("ASC")));
				_indicesUserLikesOrHistory.add(new TableInfo.Index("pid_index", false, Arrays.asList("pid"), Arrays.asList("ASC")));
				final TableInfo _infoUserLikesOrHistory = new TableInfo("user_likes_or_history", _columnsUserLikesOrHistory, _foreignKeysUserLikesOrHistory, _indicesUserLikesOrHistory);
				final TableInfo _existingUserLikesOrHistory = TableInfo.read(db, "user_likes_or_history");
				// Equality covers columns, foreign keys and indices; for example a live table
				// lacking more_2 fails here.
				if (!_infoUserLikesOrHistory.equals(_existingUserLikesOrHistory)) {
					return new RoomOpenHelper.ValidationResult(false, "user_likes_or_history(com.cyroren.tattoo.database.entity.LikesOrHistory).\n"
							+ " Expected:\n" + _infoUserLikesOrHistory + "\n"
							+ " Found:\n" + _existingUserLikesOrHistory);
				}
				final HashMap<String, TableInfo.Column> _columnsUserPhotos = new HashMap<String, TableInfo.Column>(5);
				_columnsUserPhotos.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserPhotos.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserPhotos.put("at", new TableInfo.Column("at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserPhotos.put("more_1", new TableInfo.Column("more_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserPhotos.put("more_2", new TableInfo.Column("more_2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final HashSet<TableInfo.ForeignKey> _foreignKeysUserPhotos = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesUserPhotos = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoUserPhotos = new TableInfo("user_photos", _columnsUserPhotos, _foreignKeysUserPhotos, _indicesUserPhotos);
				final TableInfo _existingUserPhotos = TableInfo.read(db, "user_photos");
				if (!_infoUserPhotos.equals(_existingUserPhotos)) {
					return new RoomOpenHelper.ValidationResult(false, "user_photos(com.cyroren.tattoo.database.entity.UserPhotos).\n"
							+ " Expected:\n" + _infoUserPhotos + "\n"
							+ " Found:\n" + _existingUserPhotos);
				}
				final HashMap<String, TableInfo.Column> _columnsUserTattoo = new HashMap<String, TableInfo.Column>(5);
				_columnsUserTattoo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserTattoo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserTattoo.put("at", new TableInfo.Column("at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserTattoo.put("more_1", new TableInfo.Column("more_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsUserTattoo.put("more_2", new TableInfo.Column("more_2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final HashSet<TableInfo.ForeignKey> _foreignKeysUserTattoo = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesUserTattoo = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoUserTattoo = new TableInfo("user_tattoo", _columnsUserTattoo, _foreignKeysUserTattoo, _indicesUserTattoo);
				final TableInfo _existingUserTattoo = TableInfo.read(db, "user_tattoo");
				if (!_infoUserTattoo.equals(_existingUserTattoo)) {
					return new RoomOpenHelper.ValidationResult(false, "user_tattoo(com.cyroren.tattoo.database.entity.UserTattoo).\n"
							+ " Expected:\n" + _infoUserTattoo + "\n"
							+ " Found:\n" + _existingUserTattoo);
				}
				// Reached only when all three tables matched.
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, "9685bc21c77ba2ff10a4b37cbe589c73", "275ad7d4f4cc9f3e70cb1623f9804c9b");
		// Context and file name come from Room's configuration, and the RoomOpenHelper above is
		// installed as the callback. The configuration's factory creates the actual helper, so the
		// builder chooses the SQLite implementation.
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
				.name(configuration.name)
				.callback(_openCallback)
				.build();
		final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		// No FTS shadow tables or views exist, so both maps are empty; the watched table names
		// must match those created in createAllTables for change notifications to fire.
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_likes_or_history","user_photos","user_tattoo");
	}

	@Override
	public void clearAllTables() {
		// Throws on the main thread unless the builder allowed main-thread queries.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			// All three DELETEs share one transaction, so if one throws none take effect.
			super.beginTransaction();
			_db.execSQL("DELETE FROM `user_likes_or_history`");
			_db.execSQL("DELETE FROM `user_photos`");
			_db.execSQL("DELETE FROM `user_tattoo`");
			super.setTransactionSuccessful();
		} finally {
			// endTransaction in finally closes the transaction even when a DELETE fails. The FULL
			// checkpoint then writes the WAL back into the main file. VACUUM, which SQLite refuses
			// inside a transaction, runs only when no outer transaction is still open.
			super.endTransaction();
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}

	@Override
	protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
		// Maps each DAO interface to the converters its implementation needs, so Room can check
		// that the builder supplied them.
		final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
		_typeConvertersMap.put(ILikesOrHistoryDao.class, ILikesOrHistoryDao_Impl.getRequiredConverters());
		_typeConvertersMap.put(IUserPhotosDao.class, IUserPhotosDao_Impl.getRequiredConverters());
		_typeConvertersMap.put(IUserTattoosDao.class, IUserTattoosDao_Impl.getRequiredConverters());
		return _typeConvertersMap;
	}

	@Override
	public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
		// No auto migrations or their specs are declared, so this set and the list below are
		// empty.
		final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
		return _autoMigrationSpecsSet;
	}

	@Override
	public List<Migration> getAutoMigrations(
			Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
		return Arrays.asList();
	}

	@Override
	public ILikesOrHistoryDao likesOrHistoryDao() {
		// Double-checked creation: the unlocked read returns an existing DAO cheaply. Inside the
		// lock, which the three getters share, the repeated null check makes two racing threads
		// still end up with one instance.
		if (_likesOrHistoryDao != null) {
			return _likesOrHistoryDao;
		} else {
			synchronized(this) {
				if(_likesOrHistoryDao == null) {
					_likesOrHistoryDao = new ILikesOrHistoryDao_Impl(this);
				}
				return _likesOrHistoryDao;
			}
		}
	}

	@Override
	public IUserPhotosDao userPhotosDao() {
		// Same double-checked pattern as likesOrHistoryDao.
		if (_userPhotosDao != null) {
			return _userPhotosDao;
		} else {
			synchronized(this) {
				if(_userPhotosDao == null) {
					_userPhotosDao = new IUserPhotosDao_Impl(this);
				}
				return _userPhotosDao;
			}
		}
	}

	@Override
	public IUserTattoosDao userTattooDao() {
		// Same double-checked pattern as likesOrHistoryDao.
		if (_userTattooDao != null) {
			return _userTattooDao;
		} else {
			synchronized(this) {
				if(_userTattooDao == null) {
					_userTattooDao = new IUserTattoosDao_Impl(this);
				}
				return _userTattooDao;
			}
		}
	}
}
