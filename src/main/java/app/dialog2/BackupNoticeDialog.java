/*
 * Shows a full-screen notice in a transparent window, with a "do not show again" checkbox and one
 * confirm button. The checkbox only records its state in a field. The preference is written when
 * the dialog is dismissed, and only if the box is checked at that moment.
 */
package app.dialog2;

import kr.co.pelvatix.voca.R;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.util2.Logger;
import app.prefs2.AppPreferences;

public class BackupNoticeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Last state reported by the checkbox, read only in dismiss().
     */
    private boolean doNotShowChecked = false;

    public BackupNoticeDialog(Context context) {
        super(context);
        this.context = context;

        setContentView(R.layout.study_data_backup_notice_dialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window window = getWindow();
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);

        // Taps on the background are consumed but do not close the dialog
        LinearLayout backgroundLayout = findViewById(R.id.dialogBackgroundId);
        backgroundLayout.setOnClickListener(this);

        CheckBox checkBox = findViewById(R.id.checkBoxId);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                doNotShowChecked = isChecked;
            }
        });

        findViewById(R.id.dialogYesButtonId).setOnClickListener(this);
    }

    /**
     * Delegates unchanged. Dialog.cancel() goes on to call dismiss(), so a back-key cancel also
     * runs the saving step below.
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Logger.d("StudyDataBackupNoticeDialog, dismiss, mDoNotShowChecked = " + doNotShowChecked);
        // Only a checked box writes true. Leaving it unchecked never resets a value that was saved
        // as true earlier.
        if (doNotShowChecked) {
            AppPreferences.setPrefBoolean(context, "do_not_show_study_data_backup_notice", Boolean.TRUE);
        }
    }

    @Override
    public void onClick(View v) {
        // The confirm button is the only view that closes the dialog. Background taps reach this
        // method but match no branch.
        if (v.getId() == R.id.dialogYesButtonId) {
            dismiss();
        }
    }
}
