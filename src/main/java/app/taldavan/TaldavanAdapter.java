/*
 * Feeds a list view with one TaldavanView per entry of the TaldavanManager obtained in prepare().
 * The row count comes from the manager. Each row is filled by looking up data with its position,
 * and the item listener, if one was set beforehand, is handed to every view getView binds.
 */
package app.taldavan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import app.cynovia.TaldavanManager;
import app.util2.Logger;
import com.brasatec.eng.libsw.gamecoin.coiners.view.TaldavanView;
import com.brasatec.eng.libsw.gamecoin.coiners.view.GameTaldavanItem;

/**
 * Adapter with one TaldavanView per TaldavanManager entry. It shows no rows until prepare() sets the
 * manager.
 */
public class TaldavanAdapter extends BaseAdapter {
    private static final String TAG = "TaldavanAdapter";
    private TaldavanManager taldavanPackage;
    private Context context;
    private GameTaldavanItem.TaldavanItemListener taldavanItemListener;

    public TaldavanAdapter(Context context) {
        this.context = context;
    }

    public TaldavanManager getTaldavanPackage() {
        return taldavanPackage;
    }

    @Override
    public int getCount() {
        // Before prepare() the count is 0, so the list never calls getView, which would otherwise
        // read the still-null manager.
        if (taldavanPackage == null)
            return 0;
        else
            return taldavanPackage.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Rows have no item object. Callers work with the position, which getItemId returns as
        // well.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        Logger.d(TAG, "getView index = " + index);

        TaldavanView taldavanView = null;

        if (view == null) {
            taldavanView = new TaldavanView(this.context);
            taldavanView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        } else {
            taldavanView = (TaldavanView)view;
        }

        // A recycled view still holds the previous row's state, so it is cleared before the new
        // data is bound and redrawn.
        taldavanView.reset();
        taldavanView.setTag(index);
        // The row position doubles as the taldavan ID.
        taldavanView.setTaldavanData(taldavanPackage.getTaldavanDataByID(index));

        // When no listener is set, a recycled view keeps whatever listener it had before.
        if (this.taldavanItemListener != null)
            taldavanView.setTaldavanItemListener(this.taldavanItemListener);

        taldavanView.redraw();
        return taldavanView;
    }

    /**
     * Does not notify the list. If the adapter is already attached, the caller must trigger a
     * refresh for the new row count to show.
     */
    public void prepare() {
        taldavanPackage = TaldavanManager.getInstance(context);
    }

    public void setTaldavanItemListener(GameTaldavanItem.TaldavanItemListener taldavanItemListener) {
        this.taldavanItemListener = taldavanItemListener;
    }
}
