/*
 * Renders a budget table in a RecyclerView, either as a portrait table with approved, latest and
 * percentage columns or as a landscape table that adds three earlier months. Adapter positions
 * double as BudgetRow ids: positions 1, 3, 14 and 16 are divider rows, and every other position
 * from 0 to 18 matches exactly one BudgetRow id. That row's valueId then picks the index into each
 * list of TableData. Nothing shows until swapTableData supplies data in which every list the
 * chosen layout reads is non-empty. Both view holders share the adapter's number format and the
 * customizeTextView styling.
 */
package sk.fenvitix.q_ibudget.ui.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import sk.fenvitix.q_ibudget.R
import sk.fenvitix.q_ibudget.database.persistent.model.BudgetItem
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudgetItem
import sk.fenvitix.q_ibudget.ui.model.TableData

/**
 * budgetViewType is fixed at construction and picks the row layout and view holder for every
 * non-divider position.
 */
class BudgetAdapter(private val budgetViewType: BudgetViewType) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built from the default locale's number format; it formats the rounded Long produced in the
     * binders.
     */
    private val decimalFormat: DecimalFormat = NumberFormat.getInstance() as DecimalFormat
    /**
     * These positions fill the gaps in the BudgetRow ids (0, 2, 4–13, 15, 17, 18), so changing
     * either list means changing the other.
     */
    private val dividerPositions = listOf(1, 3, 14, 16)
    /**
     * Replaced only through swapTableData; getItemCount stays 0 while any list it checks is empty.
     */
    private var tableData: TableData = TableData()

    init {
        // The symbols getter returns a copy, so the space separator only takes effect once the
        // copy is assigned back.
        val formatSymbols = decimalFormat.decimalFormatSymbols
        formatSymbols.groupingSeparator = ' '
        decimalFormat.decimalFormatSymbols = formatSymbols
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val itemView: View

        // viewType only tells a divider from a table row; the kind of table row comes from
        // budgetViewType.
        if (viewType == BudgetTableViewType.DIVIDER.ordinal) {
            itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_vertical_separator, parent, false)
            viewHolder = SeparatorViewHolder(itemView)
        } else {
            when (budgetViewType) {
                is BudgetViewType.BudgetNormal -> {
                    itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_budget_normal, parent, false)
                    viewHolder = BudgetViewHolder(itemView)
                }
                is BudgetViewType.BudgetLand -> {
                    itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_budget_land, parent, false)
                    viewHolder = BudgetLandViewHolder(itemView)
                }
            }
        }
        // Each branch above assigns viewHolder, so the non-null assertion holds for both table
        // layouts.
        return viewHolder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Divider rows carry no data, so they are never indexed into TableData.
        if (getItemViewType(position) == BudgetTableViewType.DIVIDER.ordinal) {
            return  // Do nothing on divider
        }

        // The adapter position is used directly as the BudgetRow id, e.g. position 15 gives
        // EXPENSES_ALL.
        val rowType = BudgetRow.getById(position)

        var valueId = rowType.valueId
        // HEADER has valueId -1 and is clamped to 0, so the header still gets real items at index
        // 0 and can read their dates; BALANCE keeps 13.
        valueId = if (valueId > 0) valueId else 0


        // The safe cast means a holder of the other type is skipped without binding.
        when (budgetViewType) {
            is BudgetViewType.BudgetNormal -> {
                (holder as? BudgetViewHolder)?.bind(
                    rowType,
                    tableData.budgetData.budgetItems[valueId],
                    tableData.latestBudgetData.dayBudgetItems[valueId],
                    tableData.budgetPercentage[valueId]
                )
            }
            is BudgetViewType.BudgetLand -> {
                (holder as? BudgetLandViewHolder)?.bind(
                    rowType,
                    tableData.budgetData.budgetItems[valueId],
                    tableData.oneMonthBeforeData.dayBudgetItems[valueId],
                    tableData.twoMonthBeforeData.dayBudgetItems[valueId],
                    tableData.threeMonthBeforeData.dayBudgetItems[valueId],
                    tableData.latestBudgetData.dayBudgetItems[valueId],
                    tableData.budgetPercentage[valueId]
                )
            }
        }
    }


    /**
     * Binds the portrait row: name, approved, latest and percentage columns.
     */
    inner class BudgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal fun bind(row: BudgetRow, budget: BudgetItem, recentBudget: DayBudgetItem, percentage: String) {

            val rowName: String
            if (row == BudgetRow.HEADER) {
                // The header string takes the euro label as its format argument; other rows use
                // their string unformatted.
                rowName = itemView.context.getString(row.stringResId, itemView.context.getString(R.string.euro))
            } else {
                rowName = itemView.context.getString(row.stringResId)
            }
            val textColor = ContextCompat.getColor(itemView.context, row.colorResId)
            val textStyle = row.textStyle //Thanks to ID values it maps from 1 to BOLD, 0 to NORMAL
            // Resolved to whole pixels from the row's dimension resource and applied only to the
            // name column.
            val startPadding = itemView.context.resources.getDimensionPixelOffset(row.leftPadding)

            val budgetHeaderTV = itemView.findViewById<TextView>(R.id.budget_header)
            budgetHeaderTV.text = rowName

            // The header row shows column titles and the latest data date instead of amounts.
            if (row.id == 0) { //Header row
                val approvedTV = itemView.findViewById<TextView>(R.id.approved_budget)
                approvedTV.text = itemView.context.getString(R.string.approved_budget_title)

                val recentTV = itemView.findViewById<TextView>(R.id.recent_budget)
                recentTV.text = recentBudget.budgetDate.toString("dd.MM.YYYY", Locale.getDefault())

                val percentageTV = itemView.findViewById<TextView>(R.id.percentage_header)
                percentageTV.text = "%"
            } else {
                val approvedTV = itemView.findViewById<TextView>(R.id.approved_budget)
                // Amounts are scaled by 1000 and rounded half up, e.g. 12.3456 becomes 12346 and
                // is shown as "12 346" with the space grouping.
                approvedTV.text = decimalFormat.format(Math.round(budget.value * 1000.0))

                val recentTV = itemView.findViewById<TextView>(R.id.recent_budget)
                recentTV.text = decimalFormat.format(Math.round(recentBudget.value * 1000.0))

                val percentageTV = itemView.findViewById<TextView>(R.id.percentage_header)
                percentageTV.text = percentage
            }

            //Apply style, start padding is available only on header
            customizeTextView(budgetHeaderTV, textColor, textStyle, startPadding)
            // No padding argument, so the default -1 leaves this column's padding unchanged.
            customizeTextView(itemView.findViewById(R.id.approved_budget), textColor, textStyle)
            customizeTextView(itemView.findViewById(R.id.recent_budget), textColor, textStyle)
            customizeTextView(itemView.findViewById(R.id.percentage_header), textColor, textStyle)
        }
    }

    /**
     * Binds the landscape row, which adds three earlier month columns between the approved and
     * latest values.
     */
    inner class BudgetLandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
                row: BudgetRow,
                budget: BudgetItem,
                oneMonthBackBudget: DayBudgetItem,
                twoMonthBackBudget: DayBudgetItem,
                threeMonthBackBudget: DayBudgetItem,
                recentBudget: DayBudgetItem,
                percentage: String
        ) {
            val rowName: String = if (row == BudgetRow.HEADER) {
                itemView.context.getString(row.stringResId, itemView.context.getString(R.string.euro))
            } else {
                itemView.context.getString(row.stringResId)
            }
            val textColor = ContextCompat.getColor(itemView.context, row.colorResId)
            val textStyle = row.textStyle //Thanks to ID values it maps from 1 to BOLD, 0 to NORMAL
            val startPadding = itemView.context.resources.getDimensionPixelOffset(row.leftPadding)

            val budgetHeaderTV = itemView.findViewById<TextView>(R.id.budget_header_land)
            budgetHeaderTV.text = rowName

            if (row.id == 0) { //Header row
                val approvedTV = itemView.findViewById<TextView>(R.id.approved_budget_land)
                approvedTV.text = itemView.context.getString(R.string.approved_budget_title)

                val oneMonthBackTV = itemView.findViewById<TextView>(R.id.previous_month_1_land)
                // Earlier month headings show only month and year, while the latest column shows a
                // full date.
                oneMonthBackTV.text = oneMonthBackBudget.budgetDate.toString("MM/YYYY", Locale.getDefault())

                val twoMonthBackTV = itemView.findViewById<TextView>(R.id.previous_month_2_land)
                twoMonthBackTV.text = twoMonthBackBudget.budgetDate.toString("MM/YYYY", Locale.getDefault())

                val threeMonthBackTV = itemView.findViewById<TextView>(R.id.previous_month_3_land)
                threeMonthBackTV.text = threeMonthBackBudget.budgetDate.toString("MM/YYYY", Locale.getDefault())

                val recentTV = itemView.findViewById<TextView>(R.id.recent_budget_land)
                recentTV.text = recentBudget.budgetDate.toString("dd.MM.YYYY", Locale.getDefault())

                val percentageTV = itemView.findViewById<TextView>(R.id.percentage_header_land)
                percentageTV.text = "%"
            } else {
                val approvedTV = itemView.findViewById<TextView>(R.id.approved_budget_land)
                // Like the portrait holder, the value is scaled by 1000 before rounding, so both
                // tables show the same amounts.
                approvedTV.text = decimalFormat.format(Math.round(budget.value * 1000.0))

                val oneMonthBackTV = itemView.findViewById<TextView>(R.id.previous_month_1_land)
                oneMonthBackTV.text = decimalFormat.format(Math.round(oneMonthBackBudget.value * 1000.0))

                val twoMonthBackTV = itemView.findViewById<TextView>(R.id.previous_month_2_land)
                twoMonthBackTV.text = decimalFormat.format(Math.round(twoMonthBackBudget.value * 1000.0))

                val threeMonthBackTV = itemView.findViewById<TextView>(R.id.previous_month_3_land)
                threeMonthBackTV.text = decimalFormat.format(Math.round(threeMonthBackBudget.value * 1000.0))

                val recentTV = itemView.findViewById<TextView>(R.id.recent_budget_land)
                recentTV.text = decimalFormat.format(Math.round(recentBudget.value * 1000.0))

                val percentageTV = itemView.findViewById<TextView>(R.id.percentage_header_land)
                percentageTV.text = percentage
            }

            //Apply style, start padding is available only on header
            customizeTextView(budgetHeaderTV, textColor, textStyle, startPadding)
            // As in portrait, only the name column gets the row's start padding.
            customizeTextView(itemView.findViewById(R.id.approved_budget_land), textColor, textStyle)
            customizeTextView(itemView.findViewById(R.id.previous_month_1_land), textColor, textStyle)
            customizeTextView(itemView.findViewById(R.id.previous_month_2_land), textColor, textStyle)
            customizeTextView(itemView.findViewById(R.id.previous_month_3_land), textColor, textStyle)
            customizeTextView(itemView.findViewById(R.id.recent_budget_land), textColor, textStyle)
            customizeTextView(itemView.findViewById(R.id.percentage_header_land), textColor, textStyle)

        }
    }

    inner class SeparatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * leftPadding defaults to -1, meaning keep the current padding; any value of 0 or more
     * replaces only the left edge.
     */
    private fun customizeTextView(view: TextView, color: Int, textStyle: Int, leftPadding: Int = -1) {
        view.setTextColor(color)
        /**
         * With a null family, the style is applied to the default typeface.
         */
        view.setTypeface(null, textStyle)
        if (leftPadding > -1) {
            // Top, right and bottom padding are kept, so only the indent level changes.
            view.setPadding(leftPadding, view.paddingTop, view.paddingRight, view.paddingBottom)
        }
    }

    override fun getItemCount(): Int {
        when (budgetViewType) {
            is BudgetViewType.BudgetNormal -> {
                // Returns 0 until every list the portrait binder reads is non-empty, so the binder
                // never indexes an empty list.
                return if (tableData.budgetData.budgetItems.isEmpty() || tableData.latestBudgetData.dayBudgetItems.isEmpty() || tableData.budgetPercentage.isEmpty()) {
                    0 //Return 0 data are not loaded
                } else {
                    // 15 BudgetRow values plus 4 dividers gives 19 positions, 0 to 18.
                    BudgetRow.values().size + dividerPositions.size
                }
            }
            is BudgetViewType.BudgetLand -> {
                // Landscape also needs all three earlier month lists before any row is shown.
                return if (tableData.budgetData.budgetItems.isEmpty() || tableData.oneMonthBeforeData.dayBudgetItems.isEmpty()
                    || tableData.twoMonthBeforeData.dayBudgetItems.isEmpty()
                    || tableData.threeMonthBeforeData.dayBudgetItems.isEmpty() || tableData.latestBudgetData.dayBudgetItems.isEmpty()
                    || tableData.budgetPercentage.isEmpty()
                ) {
                    0 //Return 0 data are not loaded
                } else {
                    BudgetRow.values().size + dividerPositions.size
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any position in dividerPositions is a divider, whatever the table layout.
        return if (dividerPositions.contains(position)) {
            BudgetTableViewType.DIVIDER.ordinal
        } else {
            BudgetTableViewType.TABLE_ROW.ordinal
        }
    }

    fun swapTableData(tableData: TableData) {
        // Identity comparison: passing the same TableData instance again, even after changing it
        // in place, does not refresh the table.
        if (this.tableData !== tableData) {
            this.tableData = tableData
            // Rebinds every row, because all rows read from the replaced TableData.
            notifyDataSetChanged()
        }
    }


    /**
     * Ordinals serve as the integer view types, so creation and binding compare against the same
     * values.
     */
    enum class BudgetTableViewType {
        DIVIDER,
        TABLE_ROW
    }

    /**
     * id is the adapter position of the row, textStyle is a Typeface style constant, leftPadding
     * is a dimension resource for the name indent, and valueId indexes the TableData lists (-1 for
     * the header).
     */
    enum class BudgetRow private constructor(val id: Int, @param:StringRes @field:StringRes
    val stringResId: Int, val textStyle: Int, @param:ColorRes @field:ColorRes
    val colorResId: Int, @param:DimenRes @field:DimenRes
    val leftPadding: Int, val valueId: Int) {
        HEADER(0, R.string.budget_row_1, Typeface.NORMAL, R.color.colorTextGray, R.dimen.leftShiftZero, -1),
        /**
         * BALANCE is shown second but reads the last index, 13, of each list.
         */
        BALANCE(2, R.string.budget_row_2, Typeface.BOLD, R.color.colorWhite, R.dimen.leftShiftZero, 13),
        INCOME_ALL(4, R.string.budget_row_3, Typeface.BOLD, R.color.colorAccent, R.dimen.leftShiftZero, 0),
        TAX_ALL(5, R.string.budget_row_4, Typeface.BOLD, R.color.colorTextGray, R.dimen.leftShiftSmall, 1),
        TAX_FO(6, R.string.budget_row_5, Typeface.NORMAL, R.color.colorTextGray, R.dimen.leftShift, 2),
        TAX_PO(7, R.string.budget_row_6, Typeface.NORMAL, R.color.colorTextGray, R.dimen.leftShift, 3),
        TAX_REDUCE(8, R.string.budget_row_7, Typeface.NORMAL, R.color.colorTextGray, R.dimen.leftShift, 4),
        TAX_AV(9, R.string.budget_row_8, Typeface.NORMAL, R.color.colorTextGray, R.dimen.leftShift, 5),
        TAX_EXC(10, R.string.budget_row_9, Typeface.NORMAL, R.color.colorTextGray, R.dimen.leftShift, 6),
        NON_TAX(11, R.string.budget_row_10, Typeface.BOLD, R.color.colorTextGray, R.dimen.leftShiftSmall, 7),
        GRANTS(12, R.string.budget_row_11, Typeface.BOLD, R.color.colorTextGray, R.dimen.leftShiftSmall, 8),
        GRANTS_EU_BUDGET(13, R.string.budget_row_12, Typeface.NORMAL, R.color.colorTextGray, R.dimen.leftShift, 9),
        EXPENSES_ALL(15, R.string.budget_row_13, Typeface.BOLD, R.color.colorRed, R.dimen.leftShiftZero, 10),
        EXPENSES_REGULAR(17, R.string.budget_row_14, Typeface.BOLD, R.color.colorTextGray, R.dimen.leftShiftSmall, 11),
        EXPENSES_CAPITAL(18, R.string.budget_row_15, Typeface.BOLD, R.color.colorTextGray, R.dimen.leftShiftSmall, 12);

        companion object {

            /**
             * Linear search over the 15 rows; any id with no match, including divider positions,
             * falls back to HEADER.
             */
            fun getById(id: Int): BudgetRow {
                for (type in values()) {
                    if (type.id == id) {
                        return type
                    }
                }
                return HEADER
            }
        }
    }

}
