/*
 * Implements the abstract Room database. Its open helper's delegate creates, drops and checks the
 * four budget tables, the invalidation tracker watches those tables, clearAllTables empties them,
 * and budgetDao lazily builds one shared DAO. Room calls createOpenHelper and
 * createInvalidationTracker while building the database. After that, createAllTables runs only for
 * a new file, validateMigration runs after a migration, and onOpen runs on every open, where it
 * stores the connection and turns on foreign keys before any builder callbacks see it.
 */
package sk.fenvitix.q_ibudget.database.persistent;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import sk.fenvitix.q_ibudget.database.persistent.dao.BudgetDao;
import sk.fenvitix.q_ibudget.database.persistent.dao.BudgetDao_Impl;

@SuppressWarnings(value = {"LocalCanBeFinal", "restriction", "WeakerAccess", "unchecked", "ArraysAsListWithZeroOrOneArgument"})
public final class Database_Impl extends Database {
    // Volatile so that a DAO published under the lock in budgetDao is seen fully built by threads
    // that read it without locking.
    private volatile BudgetDao _budgetDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to the delegate is the schema version and must equal
        // Database.DATABASE_VERSION. The first trailing string is the identity hash that the
        // stored schema is checked against, and it must match the value written into
        // room_master_table below.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Parent tables are created before the child tables that reference them; t_budget
                // is keyed by year alone, so it holds at most one row per year.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_budget` (`c_year` INTEGER NOT NULL, PRIMARY KEY(`c_year`))");
                // Items are keyed by item id and budget year together, so the same item id can
                // appear once in each year; c_budget_year must name an existing t_budget row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_budget_item` (`c_item_id` INTEGER NOT NULL, `c_code` TEXT NOT NULL, `c_value` REAL NOT NULL, `c_budget_year` INTEGER NOT NULL, PRIMARY KEY(`c_item_id`, `c_budget_year`), FOREIGN KEY(`c_budget_year`) REFERENCES `t_budget`(`c_year`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                _db.execSQL("CREATE  INDEX `index_t_budget_item_c_budget_year` ON `t_budget_item` (`c_budget_year`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_day_budget` (`_id` INTEGER NOT NULL, `c_date` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                // Unlike t_budget_item, day items have their own autoincremented _id, so nothing
                // here stops several rows from sharing an item id and a day budget.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `t_day_budget_item` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `c_item_id` INTEGER NOT NULL, `c_code` TEXT NOT NULL, `c_value` REAL NOT NULL, `c_fk_day_budget` INTEGER NOT NULL, `c_budget_date` TEXT NOT NULL, FOREIGN KEY(`c_fk_day_budget`) REFERENCES `t_day_budget`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                _db.execSQL("CREATE  INDEX `index_t_day_budget_item_c_fk_day_budget` ON `t_day_budget_item` (`c_fk_day_budget`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // On later opens, Room compares this stored value with the identity hash passed to
                // RoomOpenHelper and rejects a file whose value differs.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b2ade4ecb816848f7293b7fedd323c74\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the four entity tables are dropped; room_master_table stays, and
                // createAllTables overwrites its row with INSERT OR REPLACE.
                _db.execSQL("DROP TABLE IF EXISTS `t_budget`");
                _db.execSQL("DROP TABLE IF EXISTS `t_budget_item`");
                _db.execSQL("DROP TABLE IF EXISTS `t_day_budget`");
                _db.execSQL("DROP TABLE IF EXISTS `t_day_budget_item`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds callbacks added on the database builder and may be null, hence
                // the check.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                // SQLite starts each connection with foreign key enforcement off, so it is
                // switched on at every open; without this the REFERENCES clauses above would not
                // be enforced.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Prepares change tracking on this connection so that writes to the tables named
                // in createInvalidationTracker reach observers.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // The expected columns, foreign keys and indices of each table are rebuilt here
                // and compared with what TableInfo.read finds in the file. Any difference stops
                // the open with an IllegalStateException that names the table and shows both
                // shapes.
                final HashMap<String, TableInfo.Column> _columnsTBudget = new HashMap<String, TableInfo.Column>(1);
                // The last Column argument is the column's position in the primary key, where 0
                // means the column is not part of the key.
                _columnsTBudget.put("c_year", new TableInfo.Column("c_year", "INTEGER", true, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTBudget = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTBudget = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTBudget = new TableInfo("t_budget", _columnsTBudget, _foreignKeysTBudget, _indicesTBudget);
                final TableInfo _existingTBudget = TableInfo.read(_db, "t_budget");
                if (!_infoTBudget.equals(_existingTBudget)) {
                    throw new IllegalStateException("Migration didn't properly handle t_budget(sk.fenvitix.q_ibudget.database.persistent.model.Budget).\n"
                            + " Expected:\n" + _infoTBudget + "\n"
                            + " Found:\n" + _existingTBudget);
                }
                final HashMap<String, TableInfo.Column> _columnsTBudgetItem = new HashMap<String, TableInfo.Column>(4);
                // c_item_id is key position 1 and c_budget_year is position 2, matching PRIMARY
                // KEY(c_item_id, c_budget_year) above; swapping them would fail this check.
                _columnsTBudgetItem.put("c_item_id", new TableInfo.Column("c_item_id", "INTEGER", true, 1));
                _columnsTBudgetItem.put("c_code", new TableInfo.Column("c_code", "TEXT", true, 0));
                _columnsTBudgetItem.put("c_value", new TableInfo.Column("c_value", "REAL", true, 0));
                _columnsTBudgetItem.put("c_budget_year", new TableInfo.Column("c_budget_year", "INTEGER", true, 2));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTBudgetItem = new HashSet<TableInfo.ForeignKey>(1);
                // Must mirror the REFERENCES clause exactly, including both NO ACTION rules, or
                // the comparison fails.
                _foreignKeysTBudgetItem.add(new TableInfo.ForeignKey("t_budget", "NO ACTION", "NO ACTION", Arrays.asList("c_budget_year"), Arrays.asList("c_year")));
                final HashSet<TableInfo.Index> _indicesTBudgetItem = new HashSet<TableInfo.Index>(1);
                _indicesTBudgetItem.add(new TableInfo.Index("index_t_budget_item_c_budget_year", false, Arrays.asList("c_budget_year")));
                final TableInfo _infoTBudgetItem = new TableInfo("t_budget_item", _columnsTBudgetItem, _foreignKeysTBudgetItem, _indicesTBudgetItem);
                final TableInfo _existingTBudgetItem = TableInfo.read(_db, "t_budget_item");
                if (!_infoTBudgetItem.equals(_existingTBudgetItem)) {
                    throw new IllegalStateException("Migration didn't properly handle t_budget_item(sk.fenvitix.q_ibudget.database.persistent.model.BudgetItem).\n"
                            + " Expected:\n" + _infoTBudgetItem + "\n"
                            + " Found:\n" + _existingTBudgetItem);
                }
                final HashMap<String, TableInfo.Column> _columnsTDayBudget = new HashMap<String, TableInfo.Column>(2);
                _columnsTDayBudget.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsTDayBudget.put("c_date", new TableInfo.Column("c_date", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTDayBudget = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTDayBudget = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTDayBudget = new TableInfo("t_day_budget", _columnsTDayBudget, _foreignKeysTDayBudget, _indicesTDayBudget);
                final TableInfo _existingTDayBudget = TableInfo.read(_db, "t_day_budget");
                if (!_infoTDayBudget.equals(_existingTDayBudget)) {
                    throw new IllegalStateException("Migration didn't properly handle t_day_budget(sk.fenvitix.q_ibudget.database.persistent.model.DayBudget).\n"
                            + " Expected:\n" + _infoTDayBudget + "\n"
                            + " Found:\n" + _existingTDayBudget);
                }
                final HashMap<String, TableInfo.Column> _columnsTDayBudgetItem = new HashMap<String, TableInfo.Column>(6);
                _columnsTDayBudgetItem.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsTDayBudgetItem.put("c_item_id", new TableInfo.Column("c_item_id", "INTEGER", true, 0));
                _columnsTDayBudgetItem.put("c_code", new TableInfo.Column("c_code", "TEXT", true, 0));
                _columnsTDayBudgetItem.put("c_value", new TableInfo.Column("c_value", "REAL", true, 0));
                _columnsTDayBudgetItem.put("c_fk_day_budget", new TableInfo.Column("c_fk_day_budget", "INTEGER", true, 0));
                _columnsTDayBudgetItem.put("c_budget_date", new TableInfo.Column("c_budget_date", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTDayBudgetItem = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysTDayBudgetItem.add(new TableInfo.ForeignKey("t_day_budget", "NO ACTION", "NO ACTION", Arrays.asList("c_fk_day_budget"), Arrays.asList("_id")));
                final HashSet<TableInfo.Index> _indicesTDayBudgetItem = new HashSet<TableInfo.Index>(1);
                _indicesTDayBudgetItem.add(new TableInfo.Index("index_t_day_budget_item_c_fk_day_budget", false, Arrays.asList("c_fk_day_budget")));
                final TableInfo _infoTDayBudgetItem = new TableInfo("t_day_budget_item", _columnsTDayBudgetItem, _foreignKeysTDayBudgetItem, _indicesTDayBudgetItem);
                final TableInfo _existingTDayBudgetItem = TableInfo.read(_db, "t_day_budget_item");
                if (!_infoTDayBudgetItem.equals(_existingTDayBudgetItem)) {
                    throw new IllegalStateException("Migration didn't properly handle t_day_budget_item(sk.fenvitix.q_ibudget.database.persistent.model.DayBudgetItem).\n"
                            + " Expected:\n" + _infoTDayBudgetItem + "\n"
                            + " Found:\n" + _existingTDayBudgetItem);
                }
            }
        }, "b2ade4ecb816848f7293b7fedd323c74", "2331379ac071686280ab75ce51dc0517");
        // The RoomOpenHelper is passed as the callback, so the SQLite helper's create, upgrade and
        // open events run through the delegate above; the file name comes from the configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the CREATE TABLE statements, because writes to a table that is
        // not listed would not notify observers.
        return new InvalidationTracker(this, "t_budget","t_budget_item","t_day_budget","t_day_budget_item");
    }

    @Override
    public void clearAllTables() {
        // Fails when called on the main thread unless the builder allowed it, since the deletes,
        // checkpoint and VACUUM below block on disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        try {
            // Without deferred checks, enforcement is switched off outright, and this happens
            // before beginTransaction because SQLite ignores a foreign_keys change inside a
            // transaction.
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                // Checks are deferred to commit, so a delete cannot fail midway on a row that is
                // still referenced; by commit every table is empty.
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // In each pair, the child rows are deleted before their parent rows.
            _db.execSQL("DELETE FROM `t_budget_item`");
            _db.execSQL("DELETE FROM `t_budget`");
            _db.execSQL("DELETE FROM `t_day_budget_item`");
            _db.execSQL("DELETE FROM `t_day_budget`");
            super.setTransactionSuccessful();
        } finally {
            // If a delete threw, setTransactionSuccessful was skipped and ending the transaction
            // rolls every delete back; foreign keys are restored either way.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // A full WAL checkpoint moves the committed deletes into the main file before VACUUM
            // shrinks it, and the returned cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public BudgetDao budgetDao() {
        // Double-checked locking. The common path reads the volatile field without a lock; first
        // callers take the lock, and the second null check inside it means only one BudgetDao_Impl
        // is created.
        if (_budgetDao != null) {
            return _budgetDao;
        } else {
            synchronized(this) {
                if(_budgetDao == null) {
                    _budgetDao = new BudgetDao_Impl(this);
                }
                return _budgetDao;
            }
        }
    }
}
