/*
 * Stores and reads yearly budgets, day budgets and their line items in a Room database, and
 * exposes the reads as RxJava Flowables. Four insertion adapters and four shared DELETE statements
 * are built once in the constructor and reused by the write methods, each of which runs inside its
 * own transaction so a failure rolls back the whole call. Each read that returns a parent with its
 * items queries the parent rows, registers an empty list per parent key in an ArrayMap, then fills
 * every list with one IN query through fetchBudgetItemRelationship or
 * fetchDayBudgetItemRelationship. RxRoom.createFlowable re-runs these reads whenever a table it
 * names is invalidated, so item changes also re-emit the parent.
 */
package sk.fenvitix.q_ibudget.database.persistent.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

import sk.fenvitix.q_ibudget.database.persistent.DateTypeConverter;
import sk.fenvitix.q_ibudget.database.persistent.model.Budget;
import sk.fenvitix.q_ibudget.database.persistent.model.BudgetItem;
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudget;
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudgetItem;
import sk.fenvitix.q_ibudget.database.persistent.model.merged.BudgetWithItems;
import sk.fenvitix.q_ibudget.database.persistent.model.merged.DayBudgetWithItems;

@SuppressWarnings("unchecked")
public final class BudgetDao_Impl extends BudgetDao {
  /**
   * Single database handle shared by every adapter, statement and query here; all transactions in
   * this class are opened and closed on it.
   */
  private final RoomDatabase __db;

  /**
   * Upsert for budget items: INSERT OR REPLACE means a row conflicting on a unique or primary key
   * is replaced instead of making the insert fail.
   */
  private final EntityInsertionAdapter<BudgetItem> __insertionAdapterOfBudgetItem;

  /**
   * Upsert for yearly budgets, which carry only the year column, so re-inserting an existing year
   * replaces that row rather than failing.
   */
  private final EntityInsertionAdapter<Budget> __insertionAdapterOfBudget;

  /**
   * Inserts day-budget items with OR ABORT, so a key conflict makes the insert throw and the
   * surrounding transaction is not marked successful.
   */
  private final EntityInsertionAdapter<DayBudgetItem> __insertionAdapterOfDayBudgetItem;

  /**
   * Inserts day budgets with OR ABORT; unlike the item adapter the id is bound as is, so an id of
   * 0 is written as 0.
   */
  private final EntityInsertionAdapter<DayBudget> __insertionAdapterOfDayBudget;

  /**
   * Reusable DELETE for t_budget; acquire and release bracket each use so the compiled statement
   * can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBudget;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBudgetItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDayBudget;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDayBudgetItem;

  /**
   * Builds every adapter and shared statement once against the given database; the methods below
   * only reuse them.
   */
  public BudgetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBudgetItem = new EntityInsertionAdapter<BudgetItem>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind positions used below: item id 1, code 2, value 3,
        // budget year 4.
        return "INSERT OR REPLACE INTO `t_budget_item`(`c_item_id`,`c_code`,`c_value`,`c_budget_year`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BudgetItem value) {
        stmt.bindLong(1, value.getItemId());
        // A null code is bound as SQL NULL because bindString does not take null.
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        stmt.bindDouble(3, value.getValue());
        stmt.bindLong(4, value.getBudgetYear());
      }
    };
    this.__insertionAdapterOfBudget = new EntityInsertionAdapter<Budget>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_budget`(`c_year`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Budget value) {
        stmt.bindLong(1, value.getYear());
      }
    };
    this.__insertionAdapterOfDayBudgetItem = new EntityInsertionAdapter<DayBudgetItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `t_day_budget_item`(`_id`,`c_item_id`,`c_code`,`c_value`,`c_fk_day_budget`,`c_budget_date`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DayBudgetItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItemId());
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        stmt.bindDouble(4, value.getValue());
        stmt.bindLong(5, value.getFk());
        final String _tmp;
        // The DateTime is converted to its stored string form; when the converter yields null the
        // column gets NULL instead.
        _tmp = DateTypeConverter.toTimestamp(value.getBudgetDate());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    this.__insertionAdapterOfDayBudget = new EntityInsertionAdapter<DayBudget>(__db) {
      @Override
      public String createQuery() {
        // Bind positions: 1 is the id, 2 is the date string from DateTypeConverter.
        return "INSERT OR ABORT INTO `t_day_budget`(`_id`,`c_date`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DayBudget value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // Same date conversion as for items; a null result is stored as NULL.
        _tmp = DateTypeConverter.toTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAllBudget = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_budget";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllBudgetItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_budget_item";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllDayBudget = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_day_budget";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllDayBudgetItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_day_budget_item";
        return _query;
      }
    };
  }

  @Override
  public void insertBudgetItems(final List<BudgetItem> budgetItems) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfBudgetItem.insert(budgetItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBudget(final List<Budget> budget) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfBudget.insert(budget);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDayBudgetItems(final List<DayBudgetItem> dayBudgetItems) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDayBudgetItem.insert(dayBudgetItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDayBudget(final DayBudget dayBudget) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDayBudget.insert(dayBudget);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDayBudget(final List<DayBudget> dayBudget) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDayBudget.insert(dayBudget);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBudgetWithItems(final List<Budget> budgetWithItems) {
    __db.beginTransaction();
    try {
      super.insertBudgetWithItems(budgetWithItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDayBudgetWithItems(final List<DayBudget> dayBudgetWithItems) {
    __db.beginTransaction();
    try {
      super.insertDayBudgetWithItems(dayBudgetWithItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllBudget() {
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBudget.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBudget.release(_stmt);
    }
  }

  @Override
  public void deleteAllBudgetItem() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBudgetItem.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBudgetItem.release(_stmt);
    }
  }

  @Override
  public void deleteAllDayBudget() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDayBudget.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDayBudget.release(_stmt);
    }
  }

  @Override
  public void deleteAllDayBudgetItem() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDayBudgetItem.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDayBudgetItem.release(_stmt);
    }
  }

  @Override
  public Flowable<BudgetWithItems> getLatestBudget() {
    final String _sql = "SELECT * FROM t_budget ORDER BY c_year DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are observed so a change to items alone also triggers a fresh emission.
    return RxRoom.createFlowable(__db, new String[]{"t_budget_item","t_budget"}, new Callable<BudgetWithItems>() {
      @Override
      public BudgetWithItems call() throws Exception {
        // The parent query and the item fetch run in one transaction so they read the same
        // database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // Maps a budget year to the list that will receive that year's items.
            final ArrayMap<Long, ArrayList<BudgetItem>> _collectionBudgetItem = new ArrayMap<Long, ArrayList<BudgetItem>>();
            final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("c_year");
            final BudgetWithItems _result;
            if(_cursor.moveToFirst()) {
              final Budget _tmpBudget;
              // A NULL year yields a null Budget, but the wrapper object is still created below.
              if (! (_cursor.isNull(_cursorIndexOfYear))) {
                _tmpBudget = new Budget();
                final int _tmpYear;
                _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                _tmpBudget.setYear(_tmpYear);
              }  else  {
                _tmpBudget = null;
              }
              _result = new BudgetWithItems();
              // The empty list is put into the map and attached to the result before fetching; the
              // fetch appends into this same list object, so the result sees the items. Example:
              // year 2021 maps key 2021L to a new list, later filled with rows whose c_budget_year
              // is 2021.
              if (!(_cursor.isNull(_cursorIndexOfYear))) {
                final Long _tmpKey = _cursor.getLong(_cursorIndexOfYear);
                ArrayList<BudgetItem> _tmpTBudgetItemsCollection = _collectionBudgetItem.get(_tmpKey);
                if (_tmpTBudgetItemsCollection == null) {
                  _tmpTBudgetItemsCollection = new ArrayList<BudgetItem>();
                  _collectionBudgetItem.put(_tmpKey, _tmpTBudgetItemsCollection);
                }
                _result.setBudgetItems(_tmpTBudgetItemsCollection);
              }
              _result.setBudget(_tmpBudget);
            }  else  {
              // With no budget rows the callable returns null.
              _result = null;
            }
            // Called even when the map is empty; the fetch then returns at once without querying.
            fetchBudgetItemRelationship(_collectionBudgetItem);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<DayBudgetWithItems> getLastDayBudget() {
    // datetime(c_date) normalizes the stored text before ordering; a value datetime() cannot parse
    // becomes NULL, which SQLite sorts lowest, so it lands last in DESC order.
    final String _sql = "SELECT * FROM t_day_budget ORDER BY datetime(c_date) DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"t_day_budget_item","t_day_budget"}, new Callable<DayBudgetWithItems>() {
      @Override
      public DayBudgetWithItems call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // Keys are day budget ids, matched later against c_fk_day_budget of the item rows.
            final ArrayMap<Long, ArrayList<DayBudgetItem>> _collectionDayBudgetItem = new ArrayMap<Long, ArrayList<DayBudgetItem>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("c_date");
            final DayBudgetWithItems _result;
            if(_cursor.moveToFirst()) {
              final DayBudget _tmpDayBudget;
              // The entity is skipped only when both columns are NULL; if only c_date is NULL,
              // getString returns null and that null is what the converter receives.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDate))) {
                _tmpDayBudget = new DayBudget();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpDayBudget.setId(_tmpId);
                final DateTime _tmpDate;
                _tmpDate = DateTypeConverter.toDateTime(_cursor.getString(_cursorIndexOfDate));
                _tmpDayBudget.setDate(_tmpDate);
              }  else  {
                _tmpDayBudget = null;
              }
              _result = new DayBudgetWithItems();
              // Items are linked by _id; a NULL id leaves the wrapper's item list unset.
              if (!(_cursor.isNull(_cursorIndexOfId))) {
                final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<DayBudgetItem> _tmpTDayBudgetItemsCollection = _collectionDayBudgetItem.get(_tmpKey);
                if (_tmpTDayBudgetItemsCollection == null) {
                  _tmpTDayBudgetItemsCollection = new ArrayList<DayBudgetItem>();
                  _collectionDayBudgetItem.put(_tmpKey, _tmpTDayBudgetItemsCollection);
                }
                _result.setDayBudgetItems(_tmpTDayBudgetItemsCollection);
              }
              _result.setBudget(_tmpDayBudget);
            }  else  {
              _result = null;
            }
            fetchDayBudgetItemRelationship(_collectionDayBudgetItem);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<DayBudgetWithItems> getPreviousToLastAvailableDayBudget() {
    final String _sql = "SELECT * FROM t_day_budget ORDER BY datetime(c_date) DESC LIMIT 1 OFFSET 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"t_day_budget_item","t_day_budget"}, new Callable<DayBudgetWithItems>() {
      @Override
      public DayBudgetWithItems call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            final ArrayMap<Long, ArrayList<DayBudgetItem>> _collectionDayBudgetItem = new ArrayMap<Long, ArrayList<DayBudgetItem>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("c_date");
            final DayBudgetWithItems _result;
            if(_cursor.moveToFirst()) {
              final DayBudget _tmpDayBudget;
              // Same entity-building rule as in getLastDayBudget: null only when both id and date
              // are NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDate))) {
                _tmpDayBudget = new DayBudget();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpDayBudget.setId(_tmpId);
                final DateTime _tmpDate;
                _tmpDate = DateTypeConverter.toDateTime(_cursor.getString(_cursorIndexOfDate));
                _tmpDayBudget.setDate(_tmpDate);
              }  else  {
                _tmpDayBudget = null;
              }
              _result = new DayBudgetWithItems();
              if (!(_cursor.isNull(_cursorIndexOfId))) {
                final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<DayBudgetItem> _tmpTDayBudgetItemsCollection = _collectionDayBudgetItem.get(_tmpKey);
                if (_tmpTDayBudgetItemsCollection == null) {
                  _tmpTDayBudgetItemsCollection = new ArrayList<DayBudgetItem>();
                  _collectionDayBudgetItem.put(_tmpKey, _tmpTDayBudgetItemsCollection);
                }
                _result.setDayBudgetItems(_tmpTDayBudgetItemsCollection);
              }
              _result.setBudget(_tmpDayBudget);
            }  else  {
              _result = null;
            }
            // Fills the one registered list (if any) with that day's items before the transaction
            // commits.
            fetchDayBudgetItemRelationship(_collectionDayBudgetItem);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<DayBudgetWithItems>> getDayBudgetsForYear(final String year) {
    // strftime('%Y') yields a four-digit text year, so the argument must be text like "2021"; "21"
    // matches nothing, and a null year binds NULL, for which = is never true, giving an empty
    // list.
    final String _sql = "SELECT * FROM t_day_budget WHERE strftime('%Y', c_date) = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (year == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, year);
    }
    return RxRoom.createFlowable(__db, new String[]{"t_day_budget_item","t_day_budget"}, new Callable<List<DayBudgetWithItems>>() {
      @Override
      public List<DayBudgetWithItems> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            final ArrayMap<Long, ArrayList<DayBudgetItem>> _collectionDayBudgetItem = new ArrayMap<Long, ArrayList<DayBudgetItem>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("c_date");
            // Sized from the row count so the list does not regrow while the cursor is read.
            final List<DayBudgetWithItems> _result = new ArrayList<DayBudgetWithItems>(_cursor.getCount());
            // moveToNext starts before the first row, so every row is visited once; an empty
            // cursor gives an empty list.
            while(_cursor.moveToNext()) {
              final DayBudgetWithItems _item;
              final DayBudget _tmpDayBudget;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDate))) {
                _tmpDayBudget = new DayBudget();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpDayBudget.setId(_tmpId);
                final DateTime _tmpDate;
                _tmpDate = DateTypeConverter.toDateTime(_cursor.getString(_cursorIndexOfDate));
                _tmpDayBudget.setDate(_tmpDate);
              }  else  {
                _tmpDayBudget = null;
              }
              _item = new DayBudgetWithItems();
              if (!(_cursor.isNull(_cursorIndexOfId))) {
                final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                // Each day budget gets its own list keyed by id; a repeated id would reuse the
                // same list.
                ArrayList<DayBudgetItem> _tmpTDayBudgetItemsCollection = _collectionDayBudgetItem.get(_tmpKey);
                if (_tmpTDayBudgetItemsCollection == null) {
                  _tmpTDayBudgetItemsCollection = new ArrayList<DayBudgetItem>();
                  _collectionDayBudgetItem.put(_tmpKey, _tmpTDayBudgetItemsCollection);
                }
                _item.setDayBudgetItems(_tmpTDayBudgetItemsCollection);
              }
              _item.setBudget(_tmpDayBudget);
              _result.add(_item);
            }
            // One batched fetch serves every day budget in the result instead of one query per
            // row.
            fetchDayBudgetItemRelationship(_collectionDayBudgetItem);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Integer> getCurrentMaxYear() {
    // MAX compares the four-digit year strings, which order the same as the numbers; getInt
    // converts the text, e.g. "2021" to 2021.
    final String _sql = "SELECT MAX(strftime('%Y', c_date)) FROM t_day_budget";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only t_day_budget is observed because the result ignores items; no transaction is needed for
    // a single query.
    return RxRoom.createFlowable(__db, new String[]{"t_day_budget"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // An empty table still gives one row from MAX, holding NULL, so the result is null.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<DateTime> getCurrentMaxDatetime() {
    // Unlike the ordering queries, MAX here compares the raw stored text rather than
    // datetime(c_date).
    final String _sql = "SELECT MAX(c_date) FROM t_day_budget";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"t_day_budget"}, new Callable<DateTime>() {
      @Override
      public DateTime call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final DateTime _result;
          if(_cursor.moveToFirst()) {
            // On an empty table MAX returns NULL, so getString yields null and that is what the
            // converter receives.
            _result = DateTypeConverter.toDateTime(_cursor.getString(0));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<DayBudgetWithItems> getBudgetForMonthAndYear(final String month, final String year) {
    // strftime('%m') is zero-padded, so March must be passed as "03"; "3" matches nothing. Month
    // binds to position 1 and year to position 2.
    final String _sql = "SELECT * FROM t_day_budget WHERE strftime('%m', c_date) = ? AND strftime('%Y', c_date) = ? ORDER BY datetime(c_date) DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (month == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, month);
    }
    _argIndex = 2;
    if (year == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, year);
    }
    return RxRoom.createFlowable(__db, new String[]{"t_day_budget_item","t_day_budget"}, new Callable<DayBudgetWithItems>() {
      @Override
      public DayBudgetWithItems call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            final ArrayMap<Long, ArrayList<DayBudgetItem>> _collectionDayBudgetItem = new ArrayMap<Long, ArrayList<DayBudgetItem>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("c_date");
            final DayBudgetWithItems _result;
            // Only the first row is read; the DESC ordering and LIMIT 1 make it the latest date in
            // that month.
            if(_cursor.moveToFirst()) {
              final DayBudget _tmpDayBudget;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDate))) {
                _tmpDayBudget = new DayBudget();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpDayBudget.setId(_tmpId);
                final DateTime _tmpDate;
                _tmpDate = DateTypeConverter.toDateTime(_cursor.getString(_cursorIndexOfDate));
                _tmpDayBudget.setDate(_tmpDate);
              }  else  {
                _tmpDayBudget = null;
              }
              _result = new DayBudgetWithItems();
              if (!(_cursor.isNull(_cursorIndexOfId))) {
                final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<DayBudgetItem> _tmpTDayBudgetItemsCollection = _collectionDayBudgetItem.get(_tmpKey);
                if (_tmpTDayBudgetItemsCollection == null) {
                  _tmpTDayBudgetItemsCollection = new ArrayList<DayBudgetItem>();
                  _collectionDayBudgetItem.put(_tmpKey, _tmpTDayBudgetItemsCollection);
                }
                _result.setDayBudgetItems(_tmpTDayBudgetItemsCollection);
              }
              _result.setBudget(_tmpDayBudget);
            }  else  {
              _result = null;
            }
            fetchDayBudgetItemRelationship(_collectionDayBudgetItem);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Loads budget items for every year key in the map and appends each to the list under its
   * c_budget_year; lists with no matching rows stay empty.
   */
  private void fetchBudgetItemRelationship(final ArrayMap<Long, ArrayList<BudgetItem>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into batches that fit SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<Long, ArrayList<BudgetItem>> _tmpInnerMap = new ArrayMap<Long, ArrayList<BudgetItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchBudgetItemRelationship(_tmpInnerMap);
          // A fresh map starts the next batch; the full one has already been fetched.
          _tmpInnerMap = new ArrayMap<Long, ArrayList<BudgetItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Handles the final partial batch left when the key count is not a multiple of the limit.
      if(_tmpIndex > 0) {
        fetchBudgetItemRelationship(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `c_item_id`,`c_code`,`c_value`,`c_budget_year` FROM `t_budget_item` WHERE `c_budget_year` IN (");
    final int _inputSize = __mapKeySet.size();
    // Writes one placeholder per key, e.g. three keys give "?,?,?", so the bind count below equals
    // the key count.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in keySet iteration order at positions 1..n; keys come from non-null cursor
    // values, so the null branch is not reached from the callers here.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("c_budget_year");
      // If the key column is missing from the result, the lists are left empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("c_item_id");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("c_code");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("c_value");
      final int _cursorIndexOfBudgetYear = _cursor.getColumnIndexOrThrow("c_budget_year");
      while (_cursor.moveToNext()) {
        // Rows with a NULL year, or a year not present in this batch's map, are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<BudgetItem> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final BudgetItem _item_1;
            final int _tmpItemId;
            _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final int _tmpBudgetYear;
            _tmpBudgetYear = _cursor.getInt(_cursorIndexOfBudgetYear);
            // Each row becomes a new BudgetItem appended to the list that the caller's result
            // already holds.
            _item_1 = new BudgetItem(_tmpItemId,_tmpCode,_tmpValue,_tmpBudgetYear);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads day-budget items whose c_fk_day_budget is one of the map's day budget ids and appends
   * each to that id's list, batching exactly like fetchBudgetItemRelationship.
   */
  private void fetchDayBudgetItemRelationship(final ArrayMap<Long, ArrayList<DayBudgetItem>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into batches that fit SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<Long, ArrayList<DayBudgetItem>> _tmpInnerMap = new ArrayMap<Long, ArrayList<DayBudgetItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // Recursive call per full batch; it shares the outer lists, so results flow back to the
          // callers' wrappers.
          fetchDayBudgetItemRelationship(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<DayBudgetItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        fetchDayBudgetItemRelationship(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list filters on the foreign key column, which holds the owning day budget's _id.
    _stringBuilder.append("SELECT `_id`,`c_item_id`,`c_code`,`c_value`,`c_fk_day_budget`,`c_budget_date` FROM `t_day_budget_item` WHERE `c_fk_day_budget` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // One bind per key in iteration order, at positions 1..n matching the placeholders.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("c_fk_day_budget");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("c_item_id");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("c_code");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("c_value");
      final int _cursorIndexOfFk = _cursor.getColumnIndexOrThrow("c_fk_day_budget");
      final int _cursorIndexOfBudgetDate = _cursor.getColumnIndexOrThrow("c_budget_date");
      while (_cursor.moveToNext()) {
        // Rows with a NULL foreign key or a key outside this batch are ignored.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<DayBudgetItem> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final DayBudgetItem _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpItemId;
            _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            final long _tmpFk;
            _tmpFk = _cursor.getLong(_cursorIndexOfFk);
            final DateTime _tmpBudgetDate;
            // The stored date string is turned back into a DateTime through the same converter
            // used on insert.
            _tmpBudgetDate = DateTypeConverter.toDateTime(_cursor.getString(_cursorIndexOfBudgetDate));
            // The built item is appended to the list already attached to its day budget wrapper.
            _item_1 = new DayBudgetItem(_tmpId,_tmpItemId,_tmpCode,_tmpValue,_tmpFk,_tmpBudgetDate);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
