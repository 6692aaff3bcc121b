/*
 * A View base that holds ChartEntry data, LegendItem legend entries, axis visibility flags and a
 * y-axis range for subclasses to draw; this class paints nothing itself. Callers add data and
 * adjust settings, then call showChart, which invalidates the view in either case to trigger a
 * redraw; reset empties both lists.
 */
package chart.view;

import chart.model.ChartEntry;
import chart.model.LegendItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class ChartView extends View {

    protected boolean axisValueShow = true, itemAttrShow = true, xAxisShow = true, yAxisShow = true;
    public ArrayList<LegendItem>    mItemAttr = new ArrayList<>();
    protected ArrayList       chartData = new ArrayList();
    /**
     * Set only through setYAxisValue and 0 until then.
     */
    protected int                   yAxisMin, yAxisMax;

    public ChartView(Context context) {
        super(context);
        initView();
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
    }

    public void addChartData(ChartEntry cd) {
        chartData.add(cd);
    }

    public void addItemAttr(LegendItem itemAttr) {
        mItemAttr.add(itemAttr);
    }

    /**
     * Takes the largest circle or bar value across all entries, starting from 0, so an empty list
     * or all-negative values return 0. Each element is cast to ChartEntry, so the list must hold
     * only those.
     */
    public float getMaxDataValue() {
        int count = chartData.size();
        float maxBarVal = 0.0f;
        
        for(int i = 0; i < count; i++ ) {
            ChartEntry data = (ChartEntry)chartData.get(i);

            if( data.getCircleValue() > maxBarVal ) {
                maxBarVal = data.getCircleValue();
            }
            if( data.getBarValue() > maxBarVal ) {
                maxBarVal = data.getBarValue();
            }
        }
        return maxBarVal;
    }

    public void reset() {
        mItemAttr.clear();;
        chartData.clear();
    }

    public void setAxisShow(boolean isXaxis, boolean isYaxis) {
        xAxisShow = isXaxis;
        yAxisShow = isYaxis;
    }

    public void setAxisValueShow(boolean isShow) {
        axisValueShow = isShow;
    }

    public void setItemAttrShow(boolean isShow) {
        itemAttrShow = isShow;
    }

    public void setYAxisValue(int min, int max) {
        yAxisMin = min;
        yAxisMax = max;
    }

    public void showChart(boolean bUpdate) {
        if(bUpdate) {
            invalidate();
        } else {
            invalidate();
        }
    }
}
