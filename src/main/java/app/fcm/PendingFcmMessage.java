/*
 * Holds one pending push notification: a URL and optional message read from a Map or Bundle under
 * EXT_URL and EXT_MESSAGE, plus a shown flag. Accepting data stores the URL in AppPreferences with
 * the shown flag set to false, and loadFcmMessageFromPreference later restores the URL and flag
 * from there. The message is never persisted, so after a load it stays null.
 */
package app.fcm;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import app.settings2.AppPreferences;

public class PendingFcmMessage {

    public static final String EXT_URL = "EXT_URL";
    public static final String EXT_MESSAGE = "EXT_MESSAGE";

    private String message = null;
    private String url = null;
    private Context context;
    private Boolean showed = false;

    public PendingFcmMessage(Context context){
        this.context = context;
        reset();
    }

    private void reset(){
        message = null;
        url = null;
        showed=false;
    }

    /**
     * Clears all fields first, so a null URL leaves the object empty and returns false.
     */
    private boolean applyUrl(String url, boolean showed){
        reset();
        if (url == null){
            return false;
        }

        this.url = url;
        this.showed = showed;

        return true;
    }

    public boolean applyNewFcmMessage(Map<String,String> data){
        // Null data returns false before any reset, so earlier fields stay as they were.
        if (data == null){
            return false;
        }

        String message = data.get(PendingFcmMessage.EXT_MESSAGE);
        String url = data.get(PendingFcmMessage.EXT_URL);

        // Data lacking a URL is rejected even if it carries a message.
        if (!applyUrl(url, false)){
            return false;
        }

        // If data contains url too.
        this.message = message;
        saveExtraDataToPreference(url, false);
        return true;
    }

    public boolean applyNewFcmMessage(Bundle data){
        // Reset comes before the null check, so a null Bundle clears earlier state.
        reset();

        if (data == null){
            return false;
        }

        String message = data.getString(PendingFcmMessage.EXT_MESSAGE);
        String url = data.getString(PendingFcmMessage.EXT_URL);

        if (!applyUrl(url, false)){
            return false;
        }

        // If data contains url too.
        this.message = message;
        saveExtraDataToPreference(url, false);
        return true;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowed(){
        return showed;
    }

    /**
     * Depends on the URL alone; the message may still be null.
     */
    public boolean isThereAvailableMessage(){
        return url!=null;
    }

    public boolean loadFcmMessageFromPreference(){
        AppPreferences preferences = new AppPreferences(context);
        if (!applyUrl(preferences.getNotificationUrl(), preferences.isNotificationShowed())){
            return false;
        }

        return true;
    }

    public void saveExtraDataToPreference(String url, boolean showed){
        AppPreferences preferences = new AppPreferences(context);
        preferences.setNotificationUrl(url);
        preferences.setNotificationShowed(showed);
    }

    /**
     * Updates the field and the stored flag together, so a later load sees the same value.
     */
    public void setShowed(boolean showed) {
        this.showed = showed;
        new AppPreferences(context).setNotificationShowed(showed);
    }
}
