/*
 * Holds three ordered lists of table fields, rows and attributes for a custom view, plus axis
 * visibility flags. Callers fill the lists through the add methods and read them back by index.
 * Field weights are turned into fractions of their sum. No drawing happens here; showTable only
 * requests a redraw when hiding.
 */
package app.table;

import app.table.model.TableAttr;
import app.table.model.TableData;
import app.table.model.TableField;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class TableView extends View {
    private ArrayList tableDatas = new ArrayList();

    private ArrayList tableFields = new ArrayList();
    private ArrayList tableAttrs = new ArrayList();

    protected boolean showXAxis = false;
    protected boolean showYAxis = false;
    protected boolean showOnlyBaseAxis = true;

    private void init()
    {
    }

    public void addTableAttr(TableAttr argItem)
    {
        tableAttrs.add(argItem);
    }

    public void addTableData(TableData m_data)
    {
        tableDatas.add(m_data);
    }

    public void addTableField(TableField m_field)
    {
        tableFields.add(m_field);
    }

    /**
     * Returns the field's weight as a fraction of all field weights. For example, weights 1, 2, 1
     * give 2 / 4 = 0.5 for position 1. It returns 0 when the total is not positive or the position
     * is out of range.
     */
    public float getFieldWeightScale(int argPos)
    {
        float total_weight = getFieldWeightTotal();
        if( total_weight <= 0 )
            return 0;
        TableField m_field = getTableField(argPos);
        if( m_field == null )
            return 0;
        float pos_weight = m_field.getWeight();
        return (pos_weight / total_weight);
    }

    /**
     * Sums the weights of all fields in list order, giving 0 for an empty list.
     */
    public float getFieldWeightTotal()
    {
        int field_size = tableFields.size();
        float total_weight = 0;
        for(int i = 0; i < field_size; i++)
        {
            TableField field_item = (TableField) tableFields.get(i);
            total_weight += field_item.getWeight();
        }
        return total_weight;
    }

    /**
     * Out-of-range positions, including negative ones, return null rather than throwing; the other
     * index getters behave the same way.
     */
    public TableAttr getTableAttr(int argPos)
    {
        if( argPos >= 0 && argPos < tableAttrs.size() )
            return (TableAttr) tableAttrs.get(argPos);
        return null;
    }

    public int getTableAttrSize()
    {
        return tableAttrs.size();
    }

    public TableData getTableData(int argPos)
    {
        if( argPos >= 0 && argPos < tableDatas.size() )
            return (TableData) tableDatas.get(argPos);
        return null;
    }

    public int getTableDataSize()
    {
        return tableDatas.size();
    }

    public TableField getTableField(int argPos)
    {
        if( argPos >= 0 && argPos < tableFields.size() )
            return (TableField) tableFields.get(argPos);
        return null;
    }

    public int getTableFieldSize()
    {
        return tableFields.size();
    }

    /**
     * Empties all three lists but leaves the axis flags untouched and does not invalidate the
     * view.
     */
    public void reset()
    {
        tableDatas.clear();
        tableFields.clear();
        tableAttrs.clear();
    }

    public void setAxisShow(boolean argShowXAxis, boolean argShowYAxis)
    {
        showXAxis = argShowXAxis;
        showYAxis = argShowYAxis;
    }

    public void setShowOnlyBaseAxis(boolean argShow)
    {
        showOnlyBaseAxis = argShow;
    }

    /**
     * Only false does anything: it invalidates the view so it is redrawn. True returns without
     * effect.
     */
    public void showTable(boolean argShow)
    {
        if( argShow == false )
        {
            invalidate();
            return;
        }
    }

    /**
     * All constructors call init, which does nothing.
     */
    public TableView(Context context) {
        super(context);
        init();
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
