/*
 * Static helpers that load images from assets, resources or streams as Bitmap or Drawable objects,
 * and rescale or tint them, with no state shared between calls. Loaders return null instead of
 * throwing when opening or decoding fails. The ...FromAsset and ...FromRes scalers load through
 * getBitmapFromAsset or getBitmapFromRes, stop on null, then hand the bitmap to getScaledBitmap or
 * getSameRateScaledBitmap. Height-fitted stream decoding runs two passes: a bounds-only decode
 * feeds calculateInSampleSize, then a subsampled decode is finished by getScaledBitmap.
 */
package bitmap.util;

import app.util2.Logger;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils
{
    @SuppressWarnings("unused")
    private static final String TAG = "BitmapUtils";

    /**
     * Picks the largest power-of-two subsample factor that keeps the decoded height above
     * reqHeight, using only options.outHeight; e.g. outHeight 1000 and reqHeight 200 give
     * halfHeight 500, the loop goes 1, 2, 4 (500/4 = 125 is not above 200), so 4 yields a
     * 250-pixel-high decode. Heights at or below reqHeight keep 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqHeight)
    {
        // Raw height of image
        final int height = options.outHeight;
        int inSampleSize = 1;

        if (height > reqHeight) {
            final int halfHeight = height / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps
            // height larger than the requested height.
            while ((halfHeight / inSampleSize) > reqHeight) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Works on a mutable copy, so _bmp is left unchanged; the LightingColorFilter multiplies each
     * channel by the matching channel of _color as the copy is drawn back onto itself.
     */
    public static Bitmap changeBitmapColor(Bitmap _bmp, int _color)
    {
        Bitmap _bmpScaled = _bmp.copy(_bmp.getConfig(), true);
        Paint paint = new Paint();
        paint.setColorFilter(new LightingColorFilter(_color, 1));
        Canvas canvas = new Canvas(_bmpScaled);
        canvas.drawBitmap(_bmpScaled, 0.0f, 0.0f, paint);
        return _bmpScaled;
    }

    public static BitmapDrawable getBitmapDrawableFromRes(Context _c, int _imageResourceId)
    {
        Bitmap bitmap = getBitmapFromRes(_c, _imageResourceId);
        if (bitmap == null) {
            return null;
        }
        // DENSITY_NONE keeps the drawable from applying density scaling again on top of what
        // getBitmapFromRes already did.
        bitmap.setDensity(Bitmap.DENSITY_NONE);
        BitmapDrawable bd = new BitmapDrawable(null, bitmap);
        return bd;
    }

    /**
     * Full-size single-pass decode; returns null if the asset cannot be opened or decoding fails,
     * and once opened the stream is closed on every path.
     */
    public static Bitmap getBitmapFromAsset(Context _c, String _path)
    {
        AssetManager mngr = _c.getAssets();
        Bitmap bitmap = null;

        // Get input stream
        InputStream is;
        try {
            is = mngr.open(_path);
        } catch (IOException ioe) {
            Logger.e(TAG, "failed to open image file");
            ioe.printStackTrace();
            return null;
        }

        // Read bitmap
        try {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            Logger.e(TAG, "failed to decode image stream");
        }

        // Close input stream
        try {
            is.close();
        } catch (IOException e) {
            Logger.e(TAG, "failed to close image input stream");
        }

        return bitmap;
    }

    /**
     * Treats the resource as authored at 640 dpi, so its size is multiplied by densityDpi / 640;
     * e.g. a 320-dpi screen gets half-size pixels. Decode failures give null.
     */
    public static Bitmap getBitmapFromRes(Context _c, int _imageResourceId)
    {
        Resources resources = _c.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        options.inDensity = 640;
        options.inTargetDensity = dm.densityDpi;

        try {
            return BitmapFactory.decodeResource(_c.getResources(), _imageResourceId, options);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getBitmapFromStreamFitHeight(Context _c, InputStream _is, int _height)
    {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap;
        try {
            // The stream must support mark/reset; if it does not, reset throws and the method
            // returns null. The Integer.MAX_VALUE limit lets the bounds pass read any amount
            // before rewinding.
            _is.mark(Integer.MAX_VALUE);
            BitmapFactory.decodeStream(_is, null, options);
            _is.reset();
        }
        catch (Exception e) {
            return null;
        }

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, _height);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeStream(_is, null, options);
        }
        catch (Exception e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        
        // Power-of-two subsampling usually leaves the height above _height, so it is corrected
        // below.
        int orgHeight = bitmap.getHeight();
        if (orgHeight <= 0) {
            return null;
        }
        
        // Accept if difference is less than 5 pixels.
        if (Math.abs(_height - orgHeight) < 5) {
            return bitmap;
        } else {
            // Width follows the same ratio; e.g. a 400x250 decode with _height 200 gives ratio 0.8
            // and a 320x200 result.
            float ratio = (float)_height / orgHeight;
            return getScaledBitmap(bitmap, (int)(bitmap.getWidth() * ratio), _height);
        }
    }

    /**
     * Same open, decode, close sequence as getBitmapFromAsset, but produces a Drawable via
     * Drawable.createFromStream.
     */
    public static Drawable getDrawableFromAsset(Context _c, String _path)
    {
        AssetManager mngr = _c.getAssets();
        Drawable drawable = null;
        InputStream is;
        // Get input stream
        try {
            is = mngr.open(_path);
        } catch (IOException ioe) {
            Logger.e(TAG, "failed to open image file");
            ioe.printStackTrace();
            return null;
        }

        // Read drawable
        try {
            drawable = Drawable.createFromStream(is, null);
        } catch (Exception e) {
            Logger.e(TAG, "failed to decode image stream");
        }

        // Close input stream
        try {
            is.close();
        } catch (IOException e) {
            Logger.e(TAG, "failed to close image input stream");
        }

        return drawable;
    }

    public static Drawable getDrawableFromRes(Context _c, int _imageResourceId)
    {
        return ContextCompat.getDrawable(_c, _imageResourceId);
    }

    /**
     * Fits the bitmap inside the box keeping aspect ratio by taking the smaller scale factor; a
     * non-positive _width or _height fits only the other side. E.g. 400x200 into 100x100:
     * rateWidth 0.25, rateHeight 0.5, so 100x50.
     */
    public static Bitmap getSameRateScaledBitmap(Bitmap _bmpSource, int _width, int _height)
    {
        // Get original size
        int bmpWidth = _bmpSource.getWidth();
        int bmpHeight = _bmpSource.getHeight();

        if (bmpWidth <= 0 && bmpHeight <= 0) {
            return null;
        }

        // Calculate scale ratio
        float ratio;
        if (_width <= 0) {
            ratio = (float)_height / bmpHeight;
        } else if (_height <= 0) {
            ratio = (float)_width / bmpWidth;
        } else {
            float rateWidth = (float)_width / bmpWidth;
            float rateHeight = (float)_height / bmpHeight;
            if (rateWidth < rateHeight) {
                ratio = rateWidth;
            } else {
                ratio = rateHeight;
            }
        }

        // Casts truncate; a zero size makes createScaledBitmap throw, which getScaledBitmap turns
        // into null.
        int widthDest = (int)(bmpWidth * ratio);
        int heightDest = (int)(bmpHeight * ratio);

        return getScaledBitmap(_bmpSource, widthDest, heightDest);
    }

    public static Bitmap getSameRateScaledBitmapFromAsset(Context _c, int _width, int _height, String _fileName)
    {
        Bitmap bmp = getBitmapFromAsset(_c, _fileName);
        if (bmp == null) {
            return null;
        }
        return getSameRateScaledBitmap(bmp, _width, _height);
    }

    public static Bitmap getSameRateScaledBitmapFromRes(Context _c, int _width, int _height, int _resId)
    {
        Bitmap bmp = getBitmapFromRes(_c, _resId);
        if (bmp == null) {
            return null;
        }
        return getSameRateScaledBitmap(bmp, _width, _height);
    }

    /**
     * Stretches to exactly the given size with filtering, ignoring aspect ratio; any exception
     * yields null.
     */
    public static Bitmap getScaledBitmap(Bitmap _bmpSource, int _width, int _height)
    {
        try {
            return Bitmap.createScaledBitmap(_bmpSource, _width, _height, true);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getScaledBitmapFromAsset(Context _c, int _width, int _height, String _fileName)
    {
        Bitmap bmp = getBitmapFromAsset(_c, _fileName);
        if (bmp == null) {
            return null;
        }
        return getScaledBitmap(bmp, _width, _height);
    }

    public static Bitmap getScaledBitmapFromRes(Context _c, int _width, int _height, int _resId)
    {
        Bitmap bitmap = getBitmapFromRes(_c, _resId);
        if (bitmap == null) {
            return null;
        }
        return getScaledBitmap(bitmap, _width, _height);
    }

}
