/*
 * Loads a named .ewi image asset as a Bitmap fitted to a given height. The folder comes from the
 * screen height reported by DisplayUtils, the opened asset stream goes through
 * AppDataInitializer.decryptStreamToStream, and the result is decoded by
 * BitmapUtils.getBitmapFromStreamFitHeight; failing to open or decrypt returns null.
 */
package bitmap.util;

import display.DisplayUtils;
import app.util2.Logger;
import data.AppDataInitializer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.InputStream;

public class EwiImageLoader
{
    @SuppressWarnings("unused")
    private static final String TAG = "EwiImageLoader";

    public static Bitmap getBitmapEwi(Context _context, AppDataInitializer _dc, String _fileName, int _sizeHeight)
    {
        String fileType;

        // Screens measuring above 1280 read from the l folder, all others from m.
        if (DisplayUtils.getScreenHeightIn1920x1080ratio(_context) > 1280) {
            fileType = "ewi/l/";
        } else {
            fileType = "ewi/m/";
        }

        String fullPath = fileType + _fileName + ".ewi";
        AssetManager mngr = _context.getAssets();

        // Open asset
        InputStream is = null;
        try {
            is = mngr.open(fullPath);
        } catch (Exception e) {
            Logger.e(TAG, "failed to open file : " + fullPath);
            return null;
        }

        // Decrypt stream
        is = _dc.decryptStreamToStream(is);
        if (is == null) {
            Logger.e(TAG, "failed to decrypt file : edr");
            return null;
        }

        Bitmap bitmap = BitmapUtils.getBitmapFromStreamFitHeight(_context, is, _sizeHeight);

        return bitmap;
    }

}
