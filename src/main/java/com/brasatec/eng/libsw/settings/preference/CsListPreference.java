/*
 * A list preference whose selection dialog uses its own layout: a title, a single-choice list of
 * rows and a close button, with the builder's title and buttons cleared. Each row shows an entry,
 * an optional secondary label from entriesSub and a radio button. When extra buttons are enabled,
 * each row also gets start and stop speak buttons that report to an ExtraButtonListener. Tapping a
 * row or its radio button stores that entry's value, sets the summary to the entry, calls the
 * change listener and dismisses the dialog. Dependents are disabled unless the stored value equals
 * dependentValue, and setValue notifies them whenever the value changes.
 */
package com.brasatec.eng.libsw.settings.preference;

import app.resource.ActionBarLayouts;

import app.util2.Logger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.resource.DrawableIds;
import app.resource.ResourceIds;

import com.brasatec.eng.libsw.common.view.button.ShapeImageButton;
import com.brasatec.eng.libsw.common.view.layout.AsrButtonsHolder;

public class CsListPreference extends ListPreference {
    private static final String TAG = CsListPreference.class.getName();
    private Context context;
    private SharedPreferences preferences;

    /**
     * Assigned in onCreateDialogView; manageTtsButtons reads it without a null check, so it must
     * only be called once the dialog view has been created.
     */
    private ListView listView;

    /**
     * Secondary labels indexed in parallel with the entries; may be null or shorter than the
     * entries, in which case the affected rows hide their secondary label.
     */
    private CharSequence[] entriesSub;

    private boolean dividerVisible;

    /**
     * Callbacks for the per-row speak buttons and for the dialog closing; onClosePreferenceDialog
     * fires both from the close button and before a tapped selection is applied.
     */
    public interface ExtraButtonListener {
        public void onClickStartSpeak(String value, int position);
        public void onClickStopSpeak(String value, int position);
        public void onClosePreferenceDialog();
    }

    private boolean extraButtonEnabled = false;
    private ExtraButtonListener extraButtonListener = null;

    public interface CheckUserConfirmListener {
    }

    /**
     * Row position whose speak button was last started, -1 until a start button is tapped; the
     * stop button does not reset it, so manageTtsButtons keeps treating that row as active.
     */
    private int activeTtsPosition = -1;
    /**
     * The one stored value that lets shouldDisableDependents keep dependents enabled, assuming the
     * base class would not disable them.
     */
    private String dependentValue = "";

    public CsListPreference(Context context) {
        super(context);

        dividerVisible = true;

        initialize(context);
    }

    public CsListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        dividerVisible = true;

        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    public CharSequence[] getEntriesSub() {
        return entriesSub;
    }

    /**
     * Returns null for an index outside the entries instead of throwing; e.g. with 3 entries,
     * index 3 or -1 gives null. getEntries() must be non-null because its length is read
     * unchecked.
     */
    public String getEntry(int index) {
        CharSequence[] entries = getEntries();
        if (index >= 0 && index < entries.length) {
            return entries[index].toString();
        }
        return null;
    }

    public int getEntryCount() {
        CharSequence[] entries = getEntries();
        return entries.length;
    }

    /**
     * Unlike getEntry, this tolerates unset secondary labels by returning null, which bindRow
     * takes as the signal to hide the sub-label.
     */
    public String getEntrySub(int index) {
        CharSequence[] entriesSub = getEntriesSub();
        if (entriesSub == null) {
            return null;
        }
        if (index >= 0 && index < entriesSub.length) {
            return entriesSub[index].toString();
        }
        return null;
    }

    public String getEntryValue(int index) {
        CharSequence[] entryValues = getEntryValues();
        if (index >= 0 && index < entryValues.length) {
            return entryValues[index].toString();
        }
        return null;
    }

    /**
     * Switches the start/stop speak buttons on the rows currently attached to the list. A negative
     * index applies show to every row: true shows start, false shows stop. With show false, the
     * row at index shows stop and every other row shows start; e.g. index 2 gives stop on row 2
     * and start on rows 0, 1 and 3. With show true, the row at index and every row except
     * activeTtsPosition show start. Only attached children are touched; recycled rows are reset by
     * bindRow.
     */
    public void manageTtsButtons(int index, boolean show) {
        int childCount = listView.getChildCount();
        Logger.d(TAG, "getCurrView: child count=" + childCount);
        for (int i = 0; i < childCount; i++) {
            View child = listView.getChildAt(i);
            if (child == null) {
                continue;
            }
            if (index < 0) {
                AsrButtonsHolder holder = (AsrButtonsHolder) child.findViewById(
                        ResourceIds.pref_list_row_tts_button_holder);
                if (holder == null) {
                    continue;
                }
                if (show) {
                    holder.showStartButton();
                } else {
                    holder.showStopButton();
                }
            } else {
                // bindRow tags each row with its adapter position; children without a tag are
                // skipped.
                Integer position = (Integer) child.getTag();
                if (position == null) {
                    continue;
                }

                AsrButtonsHolder holder = (AsrButtonsHolder) child.findViewById(
                        ResourceIds.pref_list_row_tts_button_holder);
                if (holder == null) {
                    continue;
                }

                if (show) {
                    if (position == index) {
                        holder.showStartButton();
                    } else if (position != activeTtsPosition) {
                        holder.showStartButton();
                    }
                } else {
                    if (position == index) {
                        holder.showStopButton();
                    } else {
                        holder.showStartButton();
                    }
                }
            }
        }
    }

    /**
     * Hides the divider after useDivider(false) and shows it otherwise; a layout without the
     * divider view is left untouched.
     */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        View divider = view.findViewById(ResourceIds.preference_divider);
        if (divider == null) {
            return;
        }
        if (dividerVisible) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    protected View onCreateDialogView() {
        // A new adapter is built each time the dialog opens, so the rows reflect the current
        // value, sub-labels and extra-button flag.
        View view = View.inflate(getContext(), ActionBarLayouts.preference_list, null);

        // Falls back to the preference title when no dialog title is set.
        CharSequence title = getDialogTitle();
        if (title == null) {
            title = getTitle();
        }
        TextView dialogTitle = (TextView) view.findViewById(ResourceIds.pref_list_dialog_title);
        if (dialogTitle != null) {
            dialogTitle.setText(title);
        }

        listView = (ListView) view.findViewById(android.R.id.list);
        EntryAdapter adapter = new EntryAdapter(context);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Checks the row holding the stored value; findIndexOfValue returns -1 when the value is
        // null or not among the entry values.
        int selected = findIndexOfValue(getValue());
        listView.setItemChecked(selected, true);

        ShapeImageButton closeButton = (ShapeImageButton) view.findViewById(
                ResourceIds.pref_list_dialog_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Notifies the listener and then dismisses, but only while a dialog exists.
                    Dialog dialog = getDialog();
                    if (dialog != null) {
                        if (extraButtonListener != null) {
                            extraButtonListener.onClosePreferenceDialog();
                        }
                        dialog.dismiss();
                    }
                }
            });
            closeButton.setShapeType(ShapeImageButton.ShapeType.Transparent, 0);
            closeButton.setButtonImage(DrawableIds.ic_dialog_close);
        }

        return view;
    }

    /**
     * With the title and both buttons cleared, only the custom view remains, so a choice is made
     * by tapping a row and the dialog is closed by its own close button.
     */
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        builder.setTitle(null);
        builder.setNegativeButton(null, null);
        builder.setPositiveButton(null, null);
    }

    public void setCheckUserConfirmIf(CheckUserConfirmListener listener) {}

    public void setDependentValue(String value) {
        this.dependentValue = value;
    }

    public void setEntriesSub(CharSequence[] entries) {
        this.entriesSub = entries;
    }

    public void setOnExtraButtonClickListener(ExtraButtonListener listener) {
        extraButtonListener = listener;
    }

    /**
     * Notifies dependents only when the stored value actually changes. value must not be null,
     * because equals is called on it.
     */
    @Override
    public void setValue(String value) {
        String savedValue = getValue();
        super.setValue(value);
        if (!value.equals(savedValue)) {
            notifyDependencyChange(shouldDisableDependents());
        }
    }

    /**
     * Disables dependents if the base class says so, if no value is stored, or if the value
     * differs from dependentValue; e.g. with dependentValue "on" and value "off", the result is
     * true.
     */
    @Override
    public boolean shouldDisableDependents() {
        boolean result = super.shouldDisableDependents();

        String value = getValue();
        result |= value == null || !value.equals(dependentValue);
        return result;
    }

    /**
     * Runs after super.showDialog so the dialog exists, then widens its window to match its parent
     * and wraps its height to the content.
     */
    @Override
    protected void showDialog(Bundle state) {
        super.showDialog(state);

        if (getDialog() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            if (params != null) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;

                getDialog().getWindow().setAttributes(params);
            }
        }
    }

    /**
     * Takes effect the next time the preference row is bound.
     */
    public void useDivider(boolean visible) {
        dividerVisible = visible;
    }

    /**
     * Read by bindRow, so the setting applies to rows bound after this call; when false, each
     * row's speak buttons are hidden.
     */
    public void useExtraButton(boolean enabled) {
        extraButtonEnabled = enabled;
    }

    /**
     * Uses each position as both the item and the id; the row text comes from the outer
     * preference's entries, values and sub-labels.
     */
    private class EntryAdapter extends BaseAdapter {

        public EntryAdapter(Context context) {}

        /**
         * Fully rebinds a possibly recycled row: speak button images, holder wiring, a reset to
         * the start button, position tags, labels and checked state. The tags are set before the
         * null check below, so the click handlers can always read a position.
         */
        private void bindRow(View view, int position) {
            Integer integer = (Integer) position;
            TextView label = (TextView) view.findViewById(ResourceIds.pref_list_row_text_view);
            TextView subLabel = (TextView) view.findViewById(ResourceIds.pref_list_row_text_view_sub);
            RadioButton radioButton = (RadioButton) view.findViewById(ResourceIds.pref_list_row_radio_button);

            ShapeImageButton button1 = (ShapeImageButton) view.findViewById(
                    ResourceIds.pref_list_row_tts_button_start);
            ShapeImageButton button2 = (ShapeImageButton) view.findViewById(
                    ResourceIds.pref_list_row_tts_button_stop);
            button1.setShapeType(ShapeImageButton.ShapeType.Transparent, 0);
            button1.setButtonImage(DrawableIds.ic_setting_speak);
            button2.setShapeType(ShapeImageButton.ShapeType.Transparent, 0);
            button2.setButtonImage(DrawableIds.ic_setting_speak_stop);
            AsrButtonsHolder holder = (AsrButtonsHolder) view.findViewById(
                    ResourceIds.pref_list_row_tts_button_holder);
            holder.setStartButton(button1);
            holder.setStopButton(button2);
            holder.showStartButton();

            view.setTag(integer);
            radioButton.setTag(integer);
            button1.setTag(integer);
            button2.setTag(integer);
            holder.setTag(integer);

            String value = getEntryValue(position);
            String itemLabel = getEntry(position);
            String itemLabelSub = getEntrySub(position);
            // Rows past the end of the values array keep their previous text, because the row
            // count comes from the entries array.
            if (value == null || itemLabel == null) {
                return;
            }

            label.setText(itemLabel);
            if (itemLabelSub == null) {
                subLabel.setVisibility(View.GONE);
            } else {
                subLabel.setText(itemLabelSub);
                subLabel.setVisibility(View.VISIBLE);
            }

            if (value.equals(getValue())) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }

            view.setClickable(true);
            // Tapping anywhere on the row and tapping the radio button both resolve the position
            // from the tag and go to selectEntry.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer position = (Integer) view.getTag();
                    selectEntry(position);
                }
            });

            radioButton.setClickable(true);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer position = (Integer) view.getTag();
                    selectEntry(position);
                }
            });

            if (extraButtonEnabled) {
                button1.setClickable(true);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (extraButtonListener != null) {
                            Integer position = (Integer) view.getTag();
                            String value = getEntryValue(position);
                            // Records the speaking row so that a later manageTtsButtons call with
                            // show true and another index leaves this row as it is.
                            activeTtsPosition = position;
                            extraButtonListener.onClickStartSpeak(value, position);
                            manageTtsButtons(position, false);
                        }
                    }
                });
                button2.setClickable(true);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (extraButtonListener != null) {
                            Integer position = (Integer) view.getTag();
                            String value = getEntryValue(position);
                            extraButtonListener.onClickStopSpeak(value, position);
                            // Puts every attached row back to its start button.
                            manageTtsButtons(-1, true);
                        }
                    }
                });
            } else {
                // Hides the whole start/stop holder when extra buttons are disabled.
                holder.setVisibility(View.GONE);
            }
        }

        /**
         * Ignores positions that have no entry or value. Otherwise it notifies the close listener,
         * stores the value, shows the entry as the summary, and then calls the change listener.
         * Because the value is already saved at that point, the listener's return value cannot
         * veto the change. Finally it dismisses the dialog.
         */
        private void selectEntry(int position) {
            CharSequence[] entries = getEntries();
            CharSequence[] entryValues = getEntryValues();

            String value = getEntryValue(position);
            String entry = getEntry(position);
            if (value == null || entry == null) {
                return;
            }

            if (extraButtonListener != null) {
                extraButtonListener.onClosePreferenceDialog();
            }

            setValue(value);
            setSummary(entry);
            Preference.OnPreferenceChangeListener listener = (CsListPreference.this)
                    .getOnPreferenceChangeListener();
            if (listener != null) {
                listener.onPreferenceChange(CsListPreference.this, value);
            }
            getDialog().dismiss();
        }

        @Override
        public int getCount() {
            return getEntryCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given; this relies on bindRow resetting every field of
         * the row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(ActionBarLayouts.preference_list_row, parent, false);
            } else {
                view = convertView;
            }
            bindRow(view, position);
            return view;
        }
    }
}
