/*
 * Draws a custom chart view: a legend row on top, a plot of one column per chart entry with a
 * filled bar and a dot joined by lines to the previous entry's dot, a row of per-entry text under
 * the plot, and an optional info text block at the bottom. onDraw first calls layoutRects to size
 * the header, axis-label, plot, content and info rectangles from the canvas, and every later draw
 * step reads those rectangles. The paint getters hand out a few shared Paint objects and
 * reconfigure them on each call, so a returned paint is only valid until the next getter call on
 * the same object. With no entries, the optional guide layout is drawn in the plot area instead.
 */
package com.brasatec.eng.libsw.common.chart;

import app.draw.TextDrawUtils;

import chart.view.ChartView;

import chart.model.ChartEntry;

import chart.model.LegendItem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Locale;

import app.draw.TextLayoutUtils;

import app.common.FontSizes;

import color.ColorResolver;

import app.resource.ColorRes;

import app.font.Typefaces;

import display.DisplayUtils;

public class BarChart extends ChartView {
	private Paint          labelPaint = new Paint(Paint.LINEAR_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
	private Paint          dateValuePaint = new Paint(Paint.LINEAR_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
    private Paint          descValuePaint = new Paint(Paint.LINEAR_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
	private Paint          boldPaint = new Paint(Paint.LINEAR_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
	/**
	 * One Paint object serves every fill and stroke getter; each getter overwrites its style and
	 * color, so a fill followed by a stroke must fetch the paint again between draws.
	 */
	private Paint          fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final TextPaint  guideTextPaint = new TextPaint(Paint.LINEAR_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
	private final TextPaint  infoTextPaint = new TextPaint(Paint.LINEAR_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
	private StaticLayout   guideLayout;
	private StaticLayout   infoLayout;
	private Rect           headerRect = new Rect();
	private Rect           contentRect = new Rect();
	private Rect		   axisLabelRect = new Rect();
	private Rect		   plotRect = new Rect();
	private Rect           infoRect = new Rect();
	private Rect          clipRect = new Rect();
	/**
	 * Reused text and paint buffers for drawXValues; all four are cleared at the start of each
	 * call, so nothing carries over from one column to the next.
	 */
	private ArrayList<String> pendingTexts = new ArrayList<String>();
	private ArrayList<Paint> secondaryPaints = new ArrayList<Paint>();
	private ArrayList<String> textLines = new ArrayList<String>();
	private ArrayList<Paint> textLinePaints = new ArrayList<Paint>();

	public BarChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BarChart(Context context) {
		super(context);
		initView();
	}
	/**
	 * Loads the typefaces once at construction; text sizes and colors are set later, each time a
	 * getter hands out the paint.
	 */
	private void initView() {
		boldPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Bold.ttf"));
		boldPaint.setTextAlign(Paint.Align.LEFT);
		labelPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
		labelPaint.setTextAlign(Paint.Align.LEFT);
		dateValuePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
		dateValuePaint.setTextAlign(Paint.Align.LEFT);
		descValuePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
		descValuePaint.setTextAlign(Paint.Align.LEFT);
		guideTextPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
		infoTextPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
	}
	/**
	 * Splits the padded height into 7 rows, or 8 when an info layout is set: the header takes one
	 * row, the plot starts half a row below it and ends five rows below the header top, the
	 * content row follows, and the info area takes the rest. Example with height 800 and no
	 * padding: info set gives rowHeight 100, header 0..100, plot 150..600, content 601..701, info
	 * 702..800; without info, rowHeight 114, plot 171..685, content 686..800.
	 */
	private void layoutRects(Canvas canvas) {
		int leftPad = getPaddingLeft();
		int topPad = getPaddingTop();
		int rightPad = getPaddingRight();
		int bottomPad = getPaddingBottom();
		int totalWidth = canvas.getWidth();
		int totalHeight = canvas.getHeight() - topPad - bottomPad;
		int unitsPerRow;
		boolean acceptInfoTextLayout = false;
		if (infoLayout != null) {
			acceptInfoTextLayout = true;
			unitsPerRow = 8;
		} else {
			unitsPerRow = 7;
		}
		int rowHeight = totalHeight / unitsPerRow;
		headerRect.left = leftPad;
		headerRect.top = topPad;
		headerRect.right = canvas.getWidth() - rightPad;
		headerRect.bottom = headerRect.top + rowHeight;
		// totalHeight becomes five rows' worth of the padded height; it is used as the distance
		// from the header bottom to the plot bottom.
		totalHeight = totalHeight * 5 / unitsPerRow;
		// The label column is as wide as the wider of the yAxisMin value text and the unit text,
		// so both fit in the same column.
		String yMaxText = String.format(Locale.US, "%d", yAxisMin);
		Paint textPaint = getPaintTextYValue();
		int yMaxWidth = Math.round(textPaint.measureText(yMaxText));
		int maxUnitWidth = Math.round(textPaint.measureText("(%)"));
		if (maxUnitWidth > yMaxWidth) {
			yMaxWidth = maxUnitWidth;
		}
		axisLabelRect.left = leftPad;
		axisLabelRect.top = headerRect.bottom + headerRect.height() / 2;
		axisLabelRect.right = axisLabelRect.left + yMaxWidth;
		axisLabelRect.bottom = headerRect.bottom + totalHeight;
		// The font ascent is used as the gap between the label column and the plot.
		int avgWidth = (int) Math.abs(textPaint.ascent());
		plotRect.left = axisLabelRect.right + avgWidth;
		plotRect.top = axisLabelRect.top;
		plotRect.right = canvas.getWidth() - rightPad;
		plotRect.bottom = axisLabelRect.bottom;
		contentRect.left = leftPad;
		contentRect.top = plotRect.bottom + 1;
		contentRect.right = plotRect.right;
		contentRect.bottom = contentRect.top + rowHeight;
		infoRect.left = leftPad;
		infoRect.top = contentRect.bottom + 1;
		infoRect.right = canvas.getWidth() - rightPad;
		// Without an info layout the info area gets zero height.
		if (! acceptInfoTextLayout) {
			infoRect.bottom = infoRect.top;
		} else {
			infoRect.bottom = canvas.getHeight() - bottomPad;
		}
	}
	private void drawBackground(Canvas canvas) {
		Paint paint = getPaintFillBk();

		float left = 0, top = 0, right = canvas.getWidth();
		float bottom = canvas.getHeight();
		canvas.drawRect(left, top, right, bottom, paint);
	}
	/**
	 * Draws the horizontal grid lines with their value labels, then the vertical grid lines and
	 * the bars column by column, then the per-entry texts in a second pass.
	 */
	private void drawGridAndBars(Canvas canvas) {

		float left = 0, top = 0, right = 0, bottom = 0;

		//	Y-axis grid lines
		int yAxisGrids = 0;
		// yAxisMin divided by yAxisMax gives the number of horizontal intervals; the check on
		// yAxisMax prevents a division by zero. Example: yAxisMin 100 and yAxisMax 20 give 5
		// intervals, lines labelled 0, 20, 40, 60, 80 from the bottom, and 100 on the top line.
		if (yAxisMax > 0)
			yAxisGrids = yAxisMin / yAxisMax;
		if (yAxisGrids > 0) {
			int height = plotRect.height() / yAxisGrids;
			int yValue;
			for (int i = 0; i <= yAxisGrids; i++) {
				int gridIndex = i;
				// The last line is pinned to the plot top and labelled yAxisMin, because the
				// integer interval height can leave a remainder that would otherwise put it a few
				// pixels low.
				if (gridIndex == yAxisGrids) {
					bottom = top = plotRect.top;
					yValue = yAxisMin;
				} else {
					bottom = top = plotRect.bottom - gridIndex * height;
					yValue = gridIndex * yAxisMax;
				}
				//	draw line
				if (xAxisShow) {
		            Paint paint = getPaintStrokeAxis();
					left = plotRect.left;
					right = plotRect.right;
					canvas.drawLine(left, top, right, bottom, paint);
				}
				//	draw Y-value
				if (axisValueShow) {
					drawYValue(canvas, yValue, (int)top, (int)height);
				}
			}
			//	Y-unit
			drawYUnit(canvas);
		}

		//	X-axis grid lines
		int xAxisGrids = 0;
		xAxisGrids = chartData.size();
		if (xAxisGrids > 0) {
			int width = plotRect.width() / xAxisGrids;
			int gridIndex = 0;
			// Runs one step past the entry count to draw the closing line at the right edge; the
			// break leaves that last step without a bar.
			for (int i = 0; i <= xAxisGrids; i++) {
				gridIndex = i;
				if (gridIndex == xAxisGrids) {
					left = right = plotRect.right;
				} else {
					left = right = plotRect.left + gridIndex * width;
				}
				//	draw line
				if (yAxisShow) {
					Paint paint = getPaintStrokeAxis();
					top = plotRect.top;
					bottom = plotRect.bottom;
					canvas.drawLine(left, top, right, bottom, paint);
				}
				if (i == xAxisGrids) {
					break;
				}
				// Each bar is a twentieth of the plot width, centered in its column. Example: plot
				// width 600 with 5 entries gives columns 120 wide and bars 30 wide, starting 45
				// pixels into each column.
				int barWidth = plotRect.width() / 20;
				float barX = left;
				ChartEntry prevData = null;
				int prevX = (int)plotRect.left;
				ChartEntry curData = (ChartEntry)chartData.get(gridIndex);
				// The previous entry and its column x are passed on so drawBar can draw the
				// connecting line; the first column has no previous entry.
				if (gridIndex > 0) {
					prevData = (ChartEntry)chartData.get(gridIndex - 1);
					prevX = (int)plotRect.left + (gridIndex - 1) * width;
				}
				//	Bar
				drawBar(canvas, barWidth, curData, (int)barX, width, prevData, prevX);
			}
			for (int i = 0; i < xAxisGrids; i++) {
				gridIndex = i;
				int barX = (int)(plotRect.left + gridIndex * width);
				ChartEntry curData = (ChartEntry)chartData.get(gridIndex);
				//	draw X-values
				if (axisValueShow) {
					drawXValues(canvas, curData, barX, width);
				}
			}
		} else {
			if (guideLayout != null) {
				TextDrawUtils.drawTextInRect(guideLayout, plotRect, 2, canvas);
			}
		}
	}
	/**
	 * Draws a dot as a white fill and then an outline of the same radius, with a stroke a third of
	 * the radius wide.
	 */
	private void drawMemDot(Canvas canvas, float centerX, float centerY, int avgWidth) {
		Paint paint = getPaintFillMemRate();
		canvas.drawCircle(centerX, centerY, avgWidth, paint);
		paint = getPaintStrokeMemRate();
		paint.setStrokeWidth(avgWidth/3);
		canvas.drawCircle(centerX, centerY, avgWidth, paint);
	}
	private void drawInfoText(Canvas canvas) {
		if (infoLayout != null) {
			TextDrawUtils.drawTextInRect(infoLayout, infoRect, 2, canvas);
		}
	}
	private void drawBar(Canvas canvas, int barWidth, ChartEntry curData, int barX, int width, ChartEntry prevData, int prevX) {
		// yAxisMin is the divisor for every height below, so a zero or negative value skips the
		// bar entirely.
		if (yAxisMin <= 0) return;

		float bottom, top, barValue = curData.getBarValue(), circleValue = curData.getCircleValue();

		// Values above yAxisMin are capped at the plot top; negative values skip the bar or the
		// dot.
		if (barValue > yAxisMin)
			barValue = yAxisMin;
		if (circleValue > yAxisMin)
			circleValue = yAxisMin;

		Rect rect = plotRect;

		//	memory strength
		if (barValue >= 0) {
			int barRectLeft = barX + (width - barWidth) / 2;
			int barRectRight = barRectLeft + barWidth;
			bottom = rect.bottom;
			// The bar height is proportional to the value over yAxisMin. Example: plot height 450,
			// yAxisMin 100 and a value of 40 put the bar top 180 pixels above the plot bottom.
			top = bottom - (rect.height() * barValue / yAxisMin);
			Paint paint = getPaintFillMemStrength();
			canvas.drawRect(barRectLeft, top, barRectRight, bottom, paint);
		}

		//	memory strength dot
		if (circleValue >= 0) {
			int barHalfWidth = barWidth/2;
			int wid = width/2;
			int centerX = barX + wid;
			float centerY = rect.bottom - (rect.height() * circleValue / yAxisMin);
			// Draws the line from the previous entry's dot to this one, then redraws the previous
			// dot so it sits on top of the line end.
			if (prevData != null) {
				float value = prevData.getCircleValue();
				float prevY = rect.bottom - (rect.height() * value / yAxisMin);
				Paint paint = getPaintStrokeMemRate();
				paint.setStrokeWidth(barHalfWidth/3);
				canvas.drawLine(prevX + wid, prevY, centerX, centerY, paint);
				drawMemDot(canvas, prevX + wid, prevY, barHalfWidth);
			}
			drawMemDot(canvas, centerX, centerY, barHalfWidth);
		}
	}
	private Paint getPaintFillBk() {
		Paint paint = fillPaint;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.chapterBkChart));
		return paint;
	}
	private Paint getPaintFillBkBottomDown() {
		Paint paint = fillPaint;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.chapterBkChartBottomDown));
		return paint;
	}
	private Paint getPaintFillBkBottomUp() {
		Paint paint = fillPaint;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.chapterBkChartBottomUp));
		return paint;
	}
	private Paint getPaintFillMemRate() {
		Paint paint = fillPaint;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		return paint;
	}
	private Paint getPaintFillMemStrength() {
		Paint paint = fillPaint;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.chapterChartMemStrength));
		return paint;
	}
	private Paint getPaintStrokeAxis() {
		Paint paint = fillPaint;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 1));
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.chapterChartLine));
		return paint;
	}
	private Paint getPaintStrokeMemRate() {
		Paint paint = fillPaint;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.chapterChartMemRate));
		return paint;
	}
	private TextPaint getPaintTextChartGuide() {
		TextPaint paint = guideTextPaint;
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.chapterTextChartNoDataMessage));
		paint.setTextSize(FontSizes.getFontSizeChartNoDataMessage(getContext()));
		return paint;
	}
	private TextPaint getPaintTextChartInfo() {
		TextPaint paint = infoTextPaint;
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.chapterTextChartComment));
		paint.setTextSize(FontSizes.getFontSizeChartComment(getContext()));
		return paint;
	}
	private Paint getPaintTextItemName() {
		Paint paint = labelPaint;
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.chapterTextChartStatusAttr));
		paint.setTextSize(FontSizes.getFontSizeChartItemAttr(getContext()));
		return paint;
	}
	private Paint getPaintTextXValueDate() {
		Paint paint = dateValuePaint;
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.chapterTextChartDataName));
		paint.setTextSize(FontSizes.getFontSizeChartXValueDate(getContext()));
		return paint;
	}
	private Paint getPaintTextXValueDesc() {
		Paint paint = descValuePaint;
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.chapterTextChartDataName));
		paint.setTextSize(FontSizes.getFontSizeChartXValueDesc(getContext()));
		return paint;
	}
	private Paint getPaintTextXValueID() {
		Paint paint = labelPaint;
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.chapterTextChartDataName));
		paint.setTextSize(FontSizes.getFontSizeChartXValueID(getContext()));
		return paint;
	}
	private Paint getPaintTextYValue() {
		Paint paint = labelPaint;
		paint.setColor(ColorResolver.getColor(getContext(), ColorRes.chapterTextChartDataName));
		paint.setTextSize(FontSizes.getFontSizeChartYValue(getContext()));
		return paint;
	}
	/**
	 * Lays out legend items left to right in the header row: each marker is a square as tall as
	 * the font ascent, vertically centered, and is followed by a half-marker gap, the name, and
	 * then a two-marker gap before the next item.
	 */
	private void drawItemNames(Canvas canvas) {
		int itemCount = mItemAttr.size();
		Paint paint = getPaintTextItemName();
		Rect rect = headerRect;
		float top = rect.top;
		float bottom = rect.top + rect.height();
		int height = (int) Math.abs(paint.ascent());
		float left = rect.left;
		float right = left + height;
		for (int i = 0; i < itemCount; i++) {
			LegendItem item = mItemAttr.get(i);
			top = rect.top + (rect.height() - height) / 2;
			right = left + height;
			bottom = top + height;
			Paint paint2 = fillPaint;
			// Circle items use the same fill and outline as the chart dots; other items use the
			// bar fill color.
			if (item.isCircle()) {
				float centerX = left + height / 2, centerY = top + height / 2, radius = height / 2;
				canvas.drawCircle(centerX, centerY, radius, getPaintFillMemRate());
				paint2 = getPaintStrokeMemRate();
				paint2.setStrokeWidth(radius / 3);
				canvas.drawCircle(centerX, centerY, radius, paint2);
			} else {
				canvas.drawRect(left, top, right, bottom, getPaintFillMemStrength());
			}
			left = right + height /2;
			String name = item.getItemName();
			int attrH = rect.height();
			int attrW = (int) paint.measureText(name);
			int gravity = 10;
			TextLayoutUtils.drawTextInRect(name, (int) left, rect.top, attrW, attrH, gravity, 
					canvas, paint, false, clipRect);
			left += attrW + (height * 2);
		}
	}
	/**
	 * Stacks up to three lines for one column in the content row, in the order name, description,
	 * date, skipping null or empty values and a date of exactly "()".
	 */
	private void drawXValues(Canvas canvas, ChartEntry centerItem, int offsetX, int offsetWidth) {
		//	ID, Desc, Date
		String id = centerItem.getName();
		String desc = centerItem.getDescription();
		String date = centerItem.getDate();
		Paint paintID = getPaintTextXValueID();
		Paint paintDesc = getPaintTextXValueDesc();
		Paint paintDate = getPaintTextXValueDate();
		pendingTexts.clear();
		secondaryPaints.clear();
		textLines.clear();
		textLinePaints.clear();
		if (id != null && !id.isEmpty()) {
			textLines.add(id);
			textLinePaints.add(paintID);
		}
		if (desc != null && !desc.isEmpty()) {
			textLines.add(desc);
			textLinePaints.add(paintDesc);
		}
		if (date != null && !date.isEmpty() && date.compareTo("()") != 0) {
			textLines.add(date);
			textLinePaints.add(paintDate);
		}

		int height = ((int)contentRect.height());
		int width = offsetWidth;
		int x = offsetX;
		int y = ((int)contentRect.top);
		if (pendingTexts.isEmpty()) {
			if (! textLines.isEmpty()) {
				// Only the text lines.
				TextLayoutUtils.drawTextInRectV(textLines, -0.1f, x, y, width, height,
						18, canvas, textLinePaints, clipRect);
			}
		} else {
			if (textLines.isEmpty()) {
				// Only the pending texts, each with its own paint.
				TextLayoutUtils.drawTextInRectV(pendingTexts, -0.1f, x, y, width, height,
						18, canvas, secondaryPaints, clipRect);
			} else {
				// Both the pending texts and the text lines.
				TextLayoutUtils.drawTextInRectTV(pendingTexts, textLines,
						0.20f, -0.1f, x, y, width, height, 18,
						canvas, secondaryPaints, textLinePaints, clipRect);
			}
		}
	}
	/**
	 * The label box is one grid interval tall and centered on the line at top, so the text lines
	 * up with its grid line.
	 */
	private void drawYValue(Canvas canvas, int value, int top, int height) {
		Paint paint = getPaintTextYValue();
		String text = String.format(Locale.US, "%d", value);
		int avgW = axisLabelRect.width();
		int avgH = height;
		int left = axisLabelRect.left;
		top = top - height / 2;
		int gravity = 34;
		TextLayoutUtils.drawTextInRect(text, left, top, avgW, avgH, gravity, canvas, paint, false, clipRect);
	}
	/**
	 * Puts the unit text in the label column of the content row, below the axis values.
	 */
	private void drawYUnit(Canvas canvas) {
		Paint paint = getPaintTextYValue();
		String text = "(%)";
		int left = axisLabelRect.left;
		int top = contentRect.top;
		int avgW = axisLabelRect.width();
		int avgH = contentRect.height();
		int gravity = 34;
		TextLayoutUtils.drawTextInRect(text, left, top, avgW, avgH, gravity, canvas, paint, false, clipRect);
	}
	/**
	 * Takes the screen width minus four 16dp margins, and four fifths of that when portion is
	 * true. Example: a 1080 px screen at 3 px per dp gives 1080 - 192 = 888, or 710 with portion.
	 */
	private int getChartWidth(boolean portion) {
		int width = DisplayUtils.getScreenWidth(getContext());
		int margins = (int) (DisplayUtils.dpToPx(getContext(), 16) * 4);
		width -= margins;
		if (portion) {
			width = width * 4/5;
		}
		return width;
	}
	/**
	 * All draw steps read the rectangles set by layoutRects, so it must run first; the background
	 * is painted before anything else so it does not cover later drawing.
	 */
	@Override
	/**	draw graph */
	protected void onDraw(Canvas canvas) {
		layoutRects(canvas);
		drawBackground(canvas);
		if (itemAttrShow) {
	        drawItemNames(canvas);
		}
		drawGridAndBars(canvas);
		drawInfoText(canvas);
	}
	public void resetTextLayoutChartGuide() {
		guideLayout = null;
	}
	public void resetTextLayoutChartInfo() {
		infoLayout = null;
	}
	/**
	 * Builds the centered text shown in the plot area when there are no entries, wrapped to four
	 * fifths of the chart width with line spacing scaled by 0.83.
	 */
	public void setTextLayoutChartGuide(String textUTF16) {
		guideLayout = new StaticLayout(textUTF16,
				getPaintTextChartGuide(), getChartWidth(true),
				Layout.Alignment.ALIGN_CENTER, 0.83f, 0f, false);
	}
	/**
	 * Builds the centered info text; a non-null info layout also makes layoutRects use eight rows
	 * and give the info area the space below the content row.
	 */
	public void setTextLayoutChartInfo(String textUTF16) {
		infoLayout = new StaticLayout(textUTF16,
				getPaintTextChartInfo(), getChartWidth(false),
				Layout.Alignment.ALIGN_CENTER, 0.83f, 0f, false);
	}
}
