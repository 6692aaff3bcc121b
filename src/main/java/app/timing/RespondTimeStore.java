/*
 * Holds a list of response-time values and a selected index, both copied from AppPreferences by
 * syncData(). getRespondTimeReference returns the selected entry.
 */
package app.timing;

import android.content.Context;

import app.settings2.AppPreferences;

public class RespondTimeStore {
    private int[] listRespondTimeReferences;
    private int indexRespondTimeReference;

    private void setIndexRespondTimeReference(int index) {
        this.indexRespondTimeReference = index;
    }

    private void setListRespondTimeReferences(int[] list) {
        this.listRespondTimeReferences = list;
    }

    public int getIndexRespondTimeReference() {
        return indexRespondTimeReference;
    }

    /**
     * Returns the stored array itself, so changing it changes what this store returns.
     */
    public int[] getListRespondTimeReferences() {
        return listRespondTimeReferences;
    }

    public int getRespondTimeReference() {
        // An out-of-range index falls back to the first entry: index 5 over three values returns
        // element 0. syncData() must have stored a list with at least one value.
        if ((indexRespondTimeReference >= 0) && (indexRespondTimeReference < listRespondTimeReferences.length))
            return listRespondTimeReferences[indexRespondTimeReference];
        else
            return listRespondTimeReferences[0];
    }

    /**
     * Copies the list and index out of AppPreferences, so later settings changes show up only after
     * another call.
     */
    public void syncData(Context context) {
        AppPreferences gameSettings = new AppPreferences(context);
        setListRespondTimeReferences(gameSettings.getGameListImmediateRespondTime());
        setIndexRespondTimeReference(gameSettings.getGameIndexImmediateResponseTime());
    }
}
