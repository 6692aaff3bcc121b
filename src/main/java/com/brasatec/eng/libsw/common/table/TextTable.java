/*
 * A table view that redraws itself on each onDraw call. The optional parts are a row of coloured
 * attribute boxes with labels, a row of per-field comments and a centred guide text block; the
 * header row of field names (some with icons) and one row per data item are always laid out.
 * layoutRects first refreshes the counts and flags through updateState. It then cuts the padded
 * height into equal line slots held in five Rects, which drawGrid reads to place axis lines and
 * every cell. Column widths are the header width times each field's weight scale from TableView.
 * The few Paint objects are shared, and getter methods set their colour and size just before each
 * use, so a paint keeps its settings only until the next getter that returns the same object.
 */
package com.brasatec.eng.libsw.common.table;

import app.common.FontSizes;
import color.ColorResolver;
import app.font.Typefaces;
import app.draw.TextDrawUtils;
import app.draw.TextLayoutUtils;
import app.resource.ColorRes;
import app.table.model.TableAttr;
import app.table.model.TableData;
import app.table.model.TableField;
import app.table.TableView;

import display.DisplayUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.util.ArrayList;

public class TextTable extends TableView {
    /**
     * Both counts are recomputed by updateState on every layout pass; after it runs, dataCount is
     * at least 1 when the table has no data rows.
     */
    private int fieldCount;
    private int dataCount;

    /**
     * Layout flags, also set by updateState; each one decides whether its rectangle gets a line
     * slot or collapses to zero height.
     */
    private boolean hasAttrs;
    private boolean hasFieldComments;
    private boolean hasGuide;

    /**
     * fieldPaint is reused by several getters (field names, non-highlighted data, comments,
     * attribute labels), so whichever getter ran last decides its colour and size.
     */
    private Paint fieldPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private Paint descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private Paint plainPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private Paint italicPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint commentPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);

    private Rect attrRect = new Rect();
    private Rect headerRect = new Rect();
    private Rect dataRect = new Rect();
    private Rect commentRect = new Rect();
    private Rect guideRect = new Rect();

    // temporary arrays to reuse
    private ArrayList nameTexts = new ArrayList();
    /**
     * nameColors and textColors hold the Paint for the string at the same index in nameTexts and
     * textTexts; all four lists are cleared at the start of each drawRowTitle call.
     */
    private ArrayList nameColors = new ArrayList();
    private ArrayList textTexts = new ArrayList();
    private ArrayList textColors = new ArrayList();
    /**
     * Scratch rectangle handed to every TextLayoutUtils call.
     */
    private Rect clipRect = new Rect();

    /**
     * Non-null exactly when a guide text is set; updateState turns this into hasGuide at the next
     * layout.
     */
    private StaticLayout guideLayout;

    /**
     * Each constructor calls init after super, so typefaces are set on all paints before the first
     * draw.
     */
    public TextTable(Context context) {
        super(context);
        init();
    }

    private void init() {
        Typeface tfBold = Typefaces.get(getContext(),
                "fonts/NotoSans-Bold.ttf");
        highlightPaint.setTypeface(tfBold);
        highlightPaint.setTextAlign(Paint.Align.LEFT);

        Typeface tfItalic = Typefaces.get(getContext(),
                "fonts/NotoSans-Italic.ttf");
        italicPaint.setTypeface(tfItalic);
        italicPaint.setTextAlign(Paint.Align.LEFT);

        fieldPaint.setTypeface(Typefaces.get(getContext(),
                "fonts/NotoSans-Regular.ttf"));
        fieldPaint.setTextAlign(Paint.Align.LEFT);

        descriptionPaint.setTypeface(Typefaces.get(getContext(),
                "fonts/NotoSans-Regular.ttf"));
        descriptionPaint.setTextAlign(Paint.Align.LEFT);

        plainPaint.setTypeface(Typefaces.get(getContext(),
                "fonts/NotoSans-Regular.ttf"));
        plainPaint.setTextAlign(Paint.Align.LEFT);

        // commentPaint only gets its typeface here; its colour and size are set in
        // getPaintTextTableComment when a guide layout is built.
        commentPaint.setTypeface(Typefaces.get(getContext(),
                "fonts/NotoSans-Regular.ttf"));
    }

    /**
     * Works from the canvas size, not the view's measured size. The padded height is split into
     * lineCount equal slots: one each for attributes, header, comments and guide when present,
     * plus one per data row.
     */
    private void layoutRects(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        int height = canvas.getHeight() - top - bottom;

        // Phase 1. measure
        updateState(); // refresh states

        // updateState raises a zero data count to 1, so this return is mostly hit when there are
        // no fields. The rectangles then keep their values from the previous draw, and drawGrid
        // makes the same check and draws nothing.
        if ((dataCount <= 0) || (fieldCount <= 0)) {
            return;
        }

        // Example: attributes shown, no comments, no guide and 4 rows give 1 + 1 + 4 = 6 slots.
        int lineCount = 0;

        // attributes line
        if (hasAttrs) {
            lineCount++;
        }

        // header
        lineCount++;

        // field comments line
        if (hasFieldComments) {
            lineCount++;
        }

        // guide line
        if (hasGuide) {
            lineCount++;
        }

        // data rows
        lineCount += dataCount;

        // Phase 2. layout
        // attr rect
        attrRect.left = left;
        attrRect.top = top;
        attrRect.right = canvas.getWidth() - right;
        if (hasAttrs) {
            attrRect.bottom = attrRect.top + height / lineCount;
        } else {
            attrRect.bottom = attrRect.top;
        }

        // header rect
        headerRect.left = left;
        // Each rectangle starts one pixel below the one before it, leaving a one-pixel gap between
        // sections.
        headerRect.top = attrRect.bottom + 1;
        headerRect.right = canvas.getWidth() - right;
        headerRect.bottom = headerRect.top + height / lineCount;

        // data rect
        dataRect.left = left;
        dataRect.top = headerRect.bottom + 1;
        dataRect.right = canvas.getWidth() - right;
        // Multiplying before dividing keeps the data block close to dataCount whole slots. With
        // height 600, lineCount 6 and zero top padding: attributes 0..100, header 101..201, data
        // 202..602.
        dataRect.bottom = dataRect.top + height * dataCount / lineCount;

        // comment rect
        commentRect.left = dataRect.left;
        commentRect.top = dataRect.bottom + 1;
        commentRect.right = dataRect.right;
        if (hasFieldComments) {
            commentRect.bottom = commentRect.top + height / lineCount;
        } else {
            commentRect.bottom = commentRect.top;
        }

        // guide rect
        guideRect.left = left;
        guideRect.top = commentRect.bottom + 1;
        guideRect.right = canvas.getWidth() - right;
        if (hasGuide) {
            // The guide takes all the space left down to the bottom padding, not just one slot,
            // because a multi-line StaticLayout may need more.
            guideRect.bottom = canvas.getHeight() - bottom;
        } else {
            guideRect.bottom = guideRect.top;
        }
    }

    /**
     * Must run before any rectangle is computed, since the slot count depends on every flag and
     * count set here.
     */
    private void updateState() {
        // have attrs (=> display attrs)
        if (getTableAttrSize() > 0) {
            hasAttrs = true;
        } else {
            hasAttrs = false;
        }

        // dataCount == 0 (keep one row)
        dataCount = getTableDataSize();
        // An empty table still reserves one data row, so the header does not stretch over the
        // whole height.
        if (dataCount == 0) {
            dataCount = 1;
        }

        fieldCount = getTableFieldSize();
        hasFieldComments = false;
        // Stops at the first field with a non-empty comment list; null fields are skipped, and one
        // match is enough to reserve the comment line.
        for (int i = 0; i < fieldCount; i++) {
            TableField field = getTableField(i);
            if (field == null) {
                continue;
            }
            ArrayList comments = field.getFieldComments();
            if ((comments != null) && (comments.size() > 0)) {
                hasFieldComments = true;
                break;
            }
        }

        if (guideLayout != null) {
            hasGuide = true;
        } else {
            hasGuide = false;
        }
    }


    // background
    private void drawBackground(Canvas canvas) {
        Paint paint = getPaintFillBk();
        int color = ColorResolver.getColor(getContext(),
                ColorRes.chapterBkTable);
        paint.setColor(color);
        // Fills the whole canvas, padding included, before the grid is drawn on top.
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
    }

    // field cell
    private void drawFieldCell(Canvas canvas, int index, int x, int y,
            int width, int height) {
        TableField field = getTableField(index);
        if (field == null) {
            return;
        }

        String text = field.getFieldName();
        // getFieldPaint already sets the field colour and size; the next line sets the same colour
        // again.
        Paint paint = getFieldPaint(field);
        paint.setColor(field.getColorField());

        Bitmap bitmap = field.getFieldIcon();
        // A field with no name draws nothing, not even its icon.
        if (text == null) {
            return;
        }

        if (bitmap == null) {
            TextLayoutUtils.drawTextInRect(text, x, y, width, height,
                    18, canvas, paint, false, clipRect);
        } else {
            int textWidth = (int) Math.round(paint.measureText(text));
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // The icon, a gap of a quarter of the icon width, and the text are centred together.
            // Example: cell x 0, width 300, icon 40 wide, text 100 wide gives gap 10 and left
            // (300-150)/2 = 75.
            int gap = bitmapWidth / 4;

            // draw icon
            int left = (width - (bitmapWidth + gap + textWidth)) / 2 + x;
            int top = (height - bitmapHeight) / 2 + y;
            canvas.drawBitmap(bitmap, left, top, null);

            // draw text
            left += bitmapWidth + gap;
            // The text gets the space from its own left edge to the cell's right edge; in the
            // example above, 0 + 300 - 125 = 175.
            width = x + width - left;
            TextLayoutUtils.drawTextInRect(text, left, y, width, height,
                    10, canvas, paint,
                    false, clipRect);
        }
    }

    // data cell(title cell)
    private void drawRowTitle(Canvas canvas, TableData data, int x, int y,
                              int width, int height) {
        // Dummy rows keep their slot but leave it blank.
        if (data.isDummy()) {
            return;
        }

        // The row title always takes its styles from the first field, the title column.
        TableField field = getTableField(0);
        if (field == null) {
            return;
        }

        String name = data.getName();
        String description = data.getDescription();
        String date = data.getDate();
        // The three paints are separate objects (fieldPaint or highlightPaint, descriptionPaint,
        // italicPaint), so each keeps its own settings while held in the lists.
        Paint paintName = getNamePaint(field, data);                // 이름
        Paint paintDescription = getDescriptionPaint(field, data);  // 설명
        Paint paintDate = getDatePaint(field, data);                // 날짜

        nameTexts.clear();
        nameColors.clear();
        textTexts.clear();
        textColors.clear();

        if ((name != null) && (!name.isEmpty())) {
            nameTexts.add(name);
            nameColors.add(paintName);
        }

        if ((description != null) && (!description.isEmpty())) {
            textTexts.add(description);
            textColors.add(paintDescription);
        }

        // A date string that is exactly "()" is treated like an empty date and left out.
        if ((date != null) && (!date.isEmpty())
                && (date.compareTo("()") != 0)) {
            textTexts.add(date);
            textColors.add(paintDate);
        }

        // Three cases. Only the description/date lines, or only the name, are stacked with
        // drawTextInRectV. When both are present, drawTextInRectTV places the name group above the
        // text group.
        if (nameTexts.isEmpty()) {
            if (!textTexts.isEmpty()) {
                TextLayoutUtils.drawTextInRectV(textTexts, -0.1f,
                        x, y, width, height,
                        18,
                        canvas,
                        textColors,
                        clipRect);
            }
        } else {
            if (textTexts.isEmpty()) {
                TextLayoutUtils.drawTextInRectV(nameTexts, -0.1f,
                        x, y, width, height,
                        18,
                        canvas,
                        nameColors,
                        clipRect);
            }
            else {
                TextLayoutUtils.drawTextInRectTV(nameTexts, textTexts,
                        0.2f, -0.1f,
                        x, y, width, height,
                        18,
                        canvas,
                        nameColors, textColors,
                        clipRect);
            }
        }
    }

    // data cell
    private void drawDataCell(Canvas canvas, TableData data, int indexData,
            int indexField,
            int x, int y, int width, int height) {
        if (data.isDummy()) {
            return;
        }

        // Data column indexes are one lower than field indexes, because field 0 is the row-title
        // column (see drawGrid).
        TableData.CellValue value = data.getData(indexData);
        if (value == null) {
            return;
        }

        TableField field = getTableField(indexField);
        if (field == null) {
            return;
        }

        Paint paint = getDataPaint(field, data);
        String text;
        // A string value takes priority; otherwise the integer value is drawn as decimal text.
        if (value.mStringValue != null) {
            text = value.mStringValue;
        } else {
            text = Integer.toString(value.mIntValue);
        }

        TextLayoutUtils.drawTextInRect(text,
                x, y, width, height,
                18,
                canvas,
                paint,
                false,
                clipRect);
    }

    private Paint getPaintFillBk() {
        Paint paint = fillPaint;
        // fillPaint is shared with the axis and attribute-box getters, so the style is reset to
        // FILL each time.
        paint.setStyle(Paint.Style.FILL);
        int color = ColorResolver.getColor(getContext(),
                ColorRes.chapterBkTable);
        paint.setColor(color);
        return paint;
    }

    // not used
    private Paint getPaintFillBkBottomDown() {
        Paint paint = fillPaint;
        paint.setStyle(Paint.Style.FILL);
        int color = ColorResolver.getColor(getContext(),
                ColorRes.chapterBkTableBottomDown);
        paint.setColor(color);
        return paint;
    }

    // not used
    private Paint getPaintFillBkBottomUp() {
        Paint paint = fillPaint;
        paint.setStyle(Paint.Style.FILL);
        int color = ColorResolver.getColor(getContext(),
                ColorRes.chapterBkTableBottomUp);
        paint.setColor(color);
        return paint;
    }

    /**
     * Switches the shared fillPaint to STROKE with a 1 dp line width; any later fill use must set
     * FILL again.
     */
    private Paint getPaintStrokeAxis() {
        Paint paint = fillPaint;
        paint.setStyle(Paint.Style.STROKE);
        int color = ColorResolver.getColor(getContext(),
                ColorRes.chapterTableLine);
        paint.setColor(color);
        paint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 1.0f));
        return paint;
    }

    /**
     * Reads the colour and font size at call time, so a guide layout keeps the values that were
     * current when setTextLayoutTableGuide ran.
     */
    private TextPaint getPaintTextTableComment() {
        TextPaint paint = commentPaint;
        int colorText = ColorResolver.getColor(getContext(),
                ColorRes.chapterTextTableComment);
        paint.setColor(colorText);
        paint.setTextSize(FontSizes.getFontSizeTableComment(getContext()));
        return paint;
    }

    /**
     * The width depends on the screen, not on this view: screen width minus four times the pixel
     * value returned for 16 dp. If that value is 48, a 1080-pixel screen gives 1080 - 192 = 888.
     */
    private int getTextLayoutWidth() {
        int result;
        int lineSize = DisplayUtils.getScreenWidth(getContext())
                - (int) (DisplayUtils.dpToPx(getContext(), 16.0f) * 4.0f);
        result = lineSize;
        return result;
    }

    private void drawAttrs(Canvas canvas, int x, int y, int width, int height) {
        TableAttr attr = getTableAttr(0);
        if (attr == null) {
            return;
        }

        // The box side comes from the first attribute's scale times the label ascent. All label
        // paints use the same font size, so the ascent is the same for every attribute.
        Paint paint = getAttrTextPaint(attr);
        int yOffset = (int) (Math.abs(paint.ascent()) * attr.getBoxSizeScale());
        // Centres the square boxes vertically in the attribute line.
        int top = y + (height - yOffset) / 2;
        int currentX = x;
        // Each entry is laid out left to right as box, half-box gap, label, two-box gap. Example:
        // box side 16 and label width 50 advance currentX by 16 + 8 + 50 + 32 = 106.
        for (int i = 0, size = getTableAttrSize(); i < size; i++) {
            attr = getTableAttr(i);
            Paint paintBox = getAttrFillPaint(attr);
            canvas.drawRect(currentX, top, currentX + yOffset, top + yOffset,
                    paintBox);
            currentX += yOffset;

            String text = attr.getName();
            paint = getAttrTextPaint(attr);
            int textWidth = (int) Math.round(paint.measureText(text));
            currentX += yOffset / 2;
            TextLayoutUtils.drawTextInRect(text,
                    currentX, y, textWidth, height,
                    10,
                    canvas, paint,
                    false,
                    clipRect);
            currentX += textWidth;
            currentX += yOffset * 2;
        }
    }

    private void drawFieldComment(Canvas canvas, int indexField,
            int x, int y, int width, int height) {
        TableField field = getTableField(indexField);
        if (field == null) {
            return;
        }

        // Only a null list is skipped; each string in the list is drawn as its own stacked line.
        ArrayList<String> comment = field.getFieldComments();
        if (comment ==  null) {
            return;
        }

        // getCommentPaint ignores the field and gives every column the same colour and size.
        Paint paint = getCommentPaint(field);
        TextLayoutUtils.drawTextInRectV(comment,
                -0.1f,
                x, y, width, height,
                17,
                canvas,
                paint,
                clipRect);
    }

    private void drawGrid(Canvas canvas) {
        if ((dataCount <= 0) || (fieldCount <= 0)) {
            return;
        }

        // Column widths come from the header width times each field's weight scale. Each row's
        // height is the data height divided by dataCount with integer division, so any remainder
        // pixels stay unused at the bottom.
        int fieldWidth = headerRect.width();
        int dataHeight = dataRect.height() / dataCount;
        Paint paintAxis = getPaintStrokeAxis();
        float x;
        float y;

        // x axis
        // header bottom axis
        if ((showOnlyBaseAxis) || (showXAxis)) {
            // The line under the header is drawn when either the base-axis-only flag or the full
            // x-axis flag is set.
            canvas.drawLine(headerRect.left, headerRect.bottom,
                    headerRect.right, headerRect.bottom, paintAxis);
        }

        // With full x axes, a line is drawn above the header and below each data row, i =
        // 1..dataCount.
        if (showXAxis) {
            // header top
            canvas.drawLine(headerRect.left, headerRect.top,
                    headerRect.right, headerRect.top, paintAxis);
            // data bottom axis
            for (int i = 1; i <= dataCount; i++) {
                x = dataRect.left;
                y = dataRect.top + dataHeight * i;
                canvas.drawLine(x, y, dataRect.right, y, paintAxis);
            }
        }

        // y axis
        if (showYAxis) {
            x = dataRect.left;
            y = headerRect.top;
            canvas.drawLine(x, y, dataRect.left, dataRect.bottom, paintAxis);

            // After the left border, each column's weighted width is added, and a vertical line is
            // drawn at its right edge from the header top to the data bottom.
            for (int i = 0; i < fieldCount; i++) {
                x += fieldWidth * getFieldWeightScale(i);
                y = headerRect.top;
                canvas.drawLine(x, y,
                        x, dataRect.bottom, paintAxis);
            }
        }

        // attributes
        if (hasAttrs) {
            drawAttrs(canvas, attrRect.left, attrRect.top,
                    attrRect.width(), attrRect.height());
        }

        // field
        x = dataRect.left;
        for (int indexField = 0; indexField < fieldCount; indexField++) {
            float width = fieldWidth * getFieldWeightScale(indexField);
            drawFieldCell(canvas, indexField, (int) x, headerRect.top,
                    (int) width, headerRect.height());
            x += width;
        }

        // data
        for (int indexData = 0; indexData < dataCount; indexData++) {
            TableData data = getTableData(indexData);
            if (data == null) {
                // A null row stops drawing for all later rows, not just this one.
                break;
            }
            x = dataRect.left;
            y = dataRect.top + dataHeight * indexData;
            float width = fieldWidth * getFieldWeightScale(0);
            drawRowTitle(canvas, data,
                    (int) x, (int) y, (int) width, dataHeight);
            x += width;

            // Fields from 1 on map to data values 0 on; for example, field 2 shows
            // data.getData(1).
            for (int indexField = 1; indexField < fieldCount; indexField++) {
                width = fieldWidth * getFieldWeightScale(indexField);
                drawDataCell(canvas, data,
                        indexField - 1,
                        indexField,
                        (int) x,
                        (int) y,
                        (int) width,
                        dataHeight);
                x += width;
            }
        }

        // Comment cells use the same weighted column positions as the header, so comments line up
        // under their fields.
        if (hasFieldComments) {
            x = dataRect.left;
            for (int i = 0; i < fieldCount; i++) {
                float width = fieldWidth * getFieldWeightScale(i);
                drawFieldComment(canvas, i, (int) x, commentRect.top,
                        (int) width, commentRect.height());
                x += width;
            }
        }

        // guide
        if (guideLayout != null) {
            // Draws from guideLayout rather than hasGuide; both come from the same field, checked
            // at the last layout.
            TextDrawUtils.drawTextInRect(guideLayout, guideRect,
                    2, canvas);
        }
    }

    private Paint getAttrFillPaint(TableAttr attr) {
        Paint paint = fillPaint;
        // Resets FILL because the axis paint, which is the same object, was switched to STROKE
        // earlier in drawGrid.
        paint.setStyle(Paint.Style.FILL);
        int color = attr.getBoxColor();
        paint.setColor(color);
        return paint;
    }

    private Paint getDatePaint(TableField field, TableData data) {
        Paint paint = italicPaint;
        if (data.isHighlight()) {
            paint.setColor(field.getColorFieldDataHighlight());
            // Dates and descriptions use 70% of the data font size; for example, size 20 becomes
            // 14.
            paint.setTextSize(field.getFontSizeFieldDataHighlight() * 0.7f);
        } else {
            paint.setColor(field.getColorFieldData());
            paint.setTextSize(field.getFontSizeFieldData() * 0.7f);
        }
        return paint;
    }

    private Paint getDescriptionPaint(TableField field, TableData data) {
        Paint paint = descriptionPaint;
        if (data.isHighlight()) {
            paint.setColor(field.getColorFieldDataHighlight());
            paint.setTextSize(field.getFontSizeFieldDataHighlight() * 0.7f);
        } else {
            paint.setColor(field.getColorFieldData());
            paint.setTextSize(field.getFontSizeFieldData() * 0.7f);
        }
        return paint;
    }

    private Paint getNamePaint(TableField field, TableData data) {
        Paint paint = fieldPaint;
        if (data.isHighlight()) {
            // Highlighted rows switch to the bold paint with the field's highlight colour and
            // size; other rows use the regular fieldPaint.
            paint = highlightPaint;
            paint.setColor(field.getColorFieldDataHighlight());
            paint.setTextSize(field.getFontSizeFieldDataHighlight());
        } else {
            paint.setColor(field.getColorFieldData());
            paint.setTextSize(field.getFontSizeFieldData());
        }
        return paint;
    }

    private Paint getDataPaint(TableField field, TableData data) {
        Paint paint = fieldPaint;
        if (data.isHighlight()) {
            paint = highlightPaint;
            paint.setColor(field.getColorFieldDataHighlight());
            paint.setTextSize(field.getFontSizeFieldDataHighlight());
        } else {
            paint.setColor(field.getColorFieldData());
            paint.setTextSize(field.getFontSizeFieldData());
        }
        return paint;
    }

    private Paint getCommentPaint(TableField field) {
        // Shares fieldPaint, so this overwrites whatever colour and size the last field or data
        // getter set.
        Paint paint = fieldPaint;
        int colorText = ColorResolver.getColor(getContext(),
                ColorRes.chapterTextTableBoxDesc);
        paint.setColor(colorText);
        paint.setTextSize(FontSizes.getFontSizeTableFieldDesc(getContext()));
        return paint;
    }

    private Paint getFieldPaint(TableField field) {
        Paint paint = fieldPaint;
        paint.setColor(field.getColorField());
        paint.setTextSize(field.getFontSizeField());
        return paint;
    }

    private Paint getAttrTextPaint(TableAttr attr) {
        Paint paint = fieldPaint;
        int colorText = attr.getTextColor();
        paint.setColor(colorText);
        paint.setTextSize(FontSizes.getFontSizeTableStatusAttr(getContext()));
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Phase 1. measure and layout
        layoutRects(canvas);

        // layoutRects must run first, because the background and grid both use the counts and
        // rectangles it refreshes.
        drawBackground(canvas);
        drawGrid(canvas);
    }

    public void resetTextLayoutTableGuide() {
        // The guide line slot disappears at the next draw, when updateState sees no layout.
        guideLayout = null;
    }

    public void setTextLayoutTableGuide(String text) {
        // The layout is built once, at call time. It is centred, uses 0.83 line spacing with no
        // extra spacing, and has no font padding. The guide line is added at the next draw.
        guideLayout = new StaticLayout(text,
                getPaintTextTableComment(),
                getTextLayoutWidth(),
                Layout.Alignment.ALIGN_CENTER,
                0.83f, 0.0f, false);
    }

    public TextTable(Context context, AttributeSet attrs) {
        // Same set-up as the single-argument constructor, with XML attributes passed to TableView.
        super(context, attrs);
        init();
    }

    public TextTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
}
