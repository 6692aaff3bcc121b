/*
 * Shows one chapter's study history as a bar chart or as a table, along with its word counts.
 * Callers set the RespondTimeStore, call initChildViews after inflation, and load a chapter with
 * loadChapterData. Then displayStudyRecords fills both views and redraw draws them.
 * loadChapterData leaves chapterInfo and the two counts in fields that displayStudyRecords reads,
 * so the load must come first. The show buttons only swap which of the two filled views is
 * visible.
 */
package com.brasatec.eng.libsw.chapter.status;

import app.chapterinfo.ChapterInfoTable;
import app.chapterinfo.LanguageStore;
import app.chapterinfo.WordListDao;
import app.common.FontSizes;
import app.learning.ChapterInfo;
import app.learning.LanguageRegistry;
import app.learning.RestudyChapterInfo;
import app.learning.WordPackage;
import app.resource.ColorRes;
import app.resource.ResourceIds;
import app.resource.StringRes;
import app.settings2.AppPreferences;
import app.table.model.TableData;
import app.table.model.TableField;
import app.timeutil.TimeUtils;
import app.timing.RespondTimeStore;
import chart.model.ChartEntry;
import chart.model.LegendItem;
import color.ColorResolver;
import data.AppDataInitializer;
import kr.co.pelvatix.voca.R;

import com.brasatec.eng.libsw.common.chart.BarChart;
import com.brasatec.eng.libsw.common.table.TextTable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Locale;

/**
 * Chapter status: word and weak-word counts and the study records, shown either as a chart (bars
 * = memory strength, dots = memory rate) or as a table; the two show buttons switch between them.
 */
public class ChapterStatusLayout extends LinearLayout {
	/**
	 * Passed to every chapter and word store, so it must be set before loadChapterData.
	 */
	private RespondTimeStore prefData;
	private BarChart chart;
	private TextTable table;
	private View showChartButton;
	private View showTableButton;
	/**
	 * Null when no chapter or restudy range was found; displayStudyRecords then shows no records.
	 */
	private ChapterInfo chapterInfo;
	private int wordCount;
	private int weakWordsCount;

	public ChapterStatusLayout(Context context) {
		super(context);
	}

	public ChapterStatusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChapterStatusLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setChapterPrefData(RespondTimeStore prefData) {
		this.prefData = prefData;
	}

	/**
	 * Must run after the children are inflated and before any method that touches the chart, the
	 * table or the buttons, all of which are null until then.
	 */
	public void initChildViews() {
		chart = (BarChart) findViewById(ResourceIds.chapter_status_chart);
		table = (TextTable) findViewById(ResourceIds.chapter_status_table);
		showChartButton = findViewById(ResourceIds.chapter_show_chart);
		showTableButton = findViewById(ResourceIds.chapter_show_table);
		showChartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setChartVisible(true);
			}
		});
		showTableButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setChartVisible(false);
			}
		});
	}

	/**
	 * Back to the chart view.
	 */
	public void resetVisibleStatus() {
		setChartVisible(true);
	}

	/**
	 * Exactly one of chart and table is visible, and the selected button always matches it.
	 */
	private void setChartVisible(boolean chartVisible) {
		chart.setVisibility(chartVisible ? View.VISIBLE : View.GONE);
		table.setVisibility(chartVisible ? View.GONE : View.VISIBLE);
		showChartButton.setSelected(chartVisible);
		showTableButton.setSelected(!chartVisible);
	}

	/**
	 * Loads the records and the words of a chapter, of the restudy range (chapter 0) or of the
	 * bookmarks in the range, as the study and game screens load them.
	 */
	public void loadChapterData(int chapterNo, int extStart, int extEnd) {
		Context context = getContext();
		AppDataInitializer initializer = AppDataInitializer.getInstance(context);
		LanguageRegistry refLanguage = new LanguageStore(context).getSupportLanguage();
		LanguageRegistry.LanguageCode targetCode = new AppPreferences(context).getAppTargetLanguageCode();
		WordPackage pack = null;
		chapterInfo = null;
		// Restudy and bookmark numbers use the extStart to extEnd range; any other number is
		// looked up as a chapter, and the range is ignored.
		if (chapterNo == RestudyChapterInfo.CHAPTER_NO_RESTUDY || chapterNo == RestudyChapterInfo.CHAPTER_NO_BOOKMARK) {
			RestudyChapterInfo.ChapterKind kind = (chapterNo == RestudyChapterInfo.CHAPTER_NO_RESTUDY)
					? RestudyChapterInfo.ChapterKind.ExtRestudy : RestudyChapterInfo.ChapterKind.ExtBookmark;
			RestudyChapterInfo info = RestudyChapterInfo.createInstance(context, kind, extStart, extEnd,
					prefData, initializer, refLanguage, targetCode);
			// A null info leaves both chapterInfo and pack null, so both counts become 0.
			if (info != null) {
				chapterInfo = info;
				pack = info.getEnglishContentPackage();
			}
		} else {
			chapterInfo = new ChapterInfoTable(context, prefData).getChapterInfo(chapterNo);
			if (chapterInfo != null) {
				// The chapter's word-number range selects the words, in the reference and target
				// languages read above.
				pack = new WordListDao(context, prefData).getPackage(chapterInfo.getWordNoStart(),
						chapterInfo.getWordNoEnd(), initializer, refLanguage, targetCode);
			}
		}
		// Weak words are a sub-package of pack; for example, 50 words with 12 weak give counts of
		// 50 and 12.
		WordPackage weak = (pack == null) ? null : pack.getWeakWordsPackage();
		wordCount = (pack == null) ? 0 : pack.getCount();
		weakWordsCount = (weak == null) ? 0 : weak.getCount();
	}

	public int getWordCount() {
		return wordCount;
	}

	public int getWeakWordsCount() {
		return weakWordsCount;
	}

	/**
	 * Chart entries run from the oldest record to the newest, table rows from the newest.
	 */
	public void displayStudyRecords() {
		Context context = getContext();
		// Both views are reset on every call, before the legend, the columns and the rows are
		// added again.
		chart.reset();
		table.reset();
		chart.setYAxisValue(100, 20);
		// The memory-rate series is drawn as dots and memory strength as bars.
		chart.addItemAttr(newLegendItem(context.getString(StringRes.in_app_display_home_mem_rate), true));
		chart.addItemAttr(newLegendItem(context.getString(StringRes.in_app_display_home_mem_strength), false));
		// The title column is weighted 1.5 against 1 for each of the three value columns, whose
		// cells are added below in this order.
		addTableField(context.getString(R.string.chapter_status_field_study), 1.5f);
		addTableField(context.getString(StringRes.in_app_display_home_mem_rate), 1f);
		addTableField(context.getString(StringRes.in_app_display_home_mem_strength), 1f);
		addTableField(context.getString(R.string.chapter_status_field_weak_words), 1f);

		// With no chapter loaded the record array is empty, which leads to the no-records guide.
		ChapterInfo.StudyRecord[] records = (chapterInfo == null) ? new ChapterInfo.StudyRecord[0] : chapterInfo.getStudyRecords();
		int recordCount = 0;
		// Walked backwards for the chart; for example, records [r0, r1, r2] become entries r2, r1,
		// r0.
		for (int i = records.length - 1; i >= 0; i--) {
			ChapterInfo.StudyRecord record = records[i];
			// A zero date marks an unused slot; both loops skip it the same way, so chart and
			// table hold the same records.
			if (record.mDate == 0) {
				continue;
			}
			ChartEntry entry = new ChartEntry();
			entry.setName(Integer.toString(record.mStudyNum));
			entry.setDescription(getRouteText(record.mStudyRoute));
			entry.setDate(TimeUtils.toDateString(record.mDate, false));
			entry.setBarValue(record.getMemStrength());
			entry.setCircleValue(record.getMemRate());
			chart.addChartData(entry);
			recordCount++;
		}
		for (ChapterInfo.StudyRecord record : records) {
			if (record.mDate == 0) {
				continue;
			}
			TableData data = new TableData();
			data.setName(Integer.toString(record.mStudyNum));
			data.setDescription(getRouteText(record.mStudyRoute));
			data.setDate(TimeUtils.toDateString(record.mDate, false));
			// The cast truncates, so a rate of 87.9 shows as 87%.
			data.addData(String.format(Locale.US, "%d%%", (int) record.getMemRate()));
			data.addData(String.format(Locale.US, "%d%%", (int) record.getMemStrength()));
			// Added as an int cell, unlike the two string cells before it.
			data.addData(record.getCountWeakWords());
			table.addTableData(data);
		}

		// recordCount counts chart entries only, but the shared filter makes it equal to the
		// number of table rows.
		if (recordCount == 0) {
			chart.setTextLayoutChartGuide(context.getString(R.string.chapter_status_no_records));
			table.setTextLayoutTableGuide(context.getString(R.string.chapter_status_no_records));
		} else {
			chart.resetTextLayoutChartGuide();
			table.resetTextLayoutTableGuide();
		}
		// The counts come from the last loadChapterData, so that call must come first for them to
		// be current.
		chart.setTextLayoutChartInfo(String.format(Locale.US,
				context.getString(R.string.chapter_status_word_counts_PER_D_D), wordCount, weakWordsCount));
	}

	/**
	 * Call after displayStudyRecords so the new data are drawn.
	 */
	public void redraw() {
		chart.showChart(true);
		table.invalidate();
		invalidate();
	}

	private String getRouteText(ChapterInfo.StudyRecord.StudyRoute route) {
		if (route == ChapterInfo.StudyRecord.StudyRoute.ByRestudy) {
			return getContext().getString(R.string.chapter_status_route_restudy);
		} else if (route == ChapterInfo.StudyRecord.StudyRoute.ByBookmark) {
			return getContext().getString(R.string.chapter_status_route_bookmark);
		}
		// Any other route gets no route text, and ChartEntry and TableData store the null as it
		// is.
		return null;
	}

	private LegendItem newLegendItem(String name, boolean circle) {
		LegendItem item = new LegendItem();
		item.setItemName(name);
		item.setCircle(circle);
		return item;
	}

	private void addTableField(String name, float weight) {
		Context context = getContext();
		TableField field = new TableField();
		field.setWeight(weight);
		field.setFieldName(name);
		field.setColorField(ColorResolver.getColor(context, ColorRes.chapterTextChartDataName));
		// Header and plain data text share one colour, while highlighted data use the memory-rate
		// chart colour at the same size as plain data.
		field.setColorFieldData(ColorResolver.getColor(context, ColorRes.chapterTextChartDataName));
		field.setColorFieldDataHighlight(ColorResolver.getColor(context, ColorRes.chapterChartMemRate));
		field.setFontSizeField(FontSizes.getFontSizeTableFieldName(context));
		field.setFontSizeFieldData(FontSizes.getFontSizeTableDataValue(context));
		field.setFontSizeFieldDataHighlight(FontSizes.getFontSizeTableDataValue(context));
		table.addTableField(field);
	}
}
