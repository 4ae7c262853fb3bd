/*
 * Declares the Room database over the four budget entities, storing DateTime fields as text
 * through DateTypeConverter and exposing one DAO.
 */
package sk.fenvitix.q_ibudget.database.persistent;

import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import sk.fenvitix.q_ibudget.database.persistent.dao.BudgetDao;
import sk.fenvitix.q_ibudget.database.persistent.model.Budget;
import sk.fenvitix.q_ibudget.database.persistent.model.BudgetItem;
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudget;
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudgetItem;

@androidx.room.Database(entities = { Budget.class, BudgetItem.class, DayBudget.class, DayBudgetItem.class }, version = Database.DATABASE_VERSION)
@TypeConverters(DateTypeConverter.class)
public abstract class Database extends RoomDatabase
{
	public static final String DATABASE_NAME = "q_budget_sk.db";

	// Must equal the schema version given to the open helper's delegate in Database_Impl, which
	// passes the literal 1.
	static final int DATABASE_VERSION = 1;

	public abstract BudgetDao budgetDao();
}
