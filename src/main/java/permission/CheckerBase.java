/*
 * Builds a permission check by chained setters, then performCheck filters the listed permissions
 * down to dangerous ones not yet granted. When some are missing and the front activity is a
 * ComponentActivity, they are requested through its result registry, and the answer is judged by
 * checking grants again. Otherwise the report to the listener comes at once. The listener, message
 * and permissions must be set before performCheck reads them.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util2.ActivityStackUtil;
import kr.co.pelvatix.voca.AppApplication;

/**
 * Builder of a permission check: the listed permissions that are dangerous and not granted are
 * asked of the user on the screen in front; those still not granted are reported as denied, with
 * the denied message shown; none of them means granted.
 */
public class CheckerBase {
    private PermissionCallback listener;
    private String deniedMessage;
    /**
     * Starts empty, so a check with no permissions set reports granted at once.
     */
    private String[] permissions = new String[0];

    public CheckerBase setPermissionListener(PermissionCallback listener) {
        this.listener = listener;
        return this;
    }

    public CheckerBase setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    /**
     * The varargs array is kept as passed; only its dangerous entries are ever checked.
     */
    public CheckerBase setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    protected void performCheck() {
        final Context context = AppApplication.getAppContext();
        List<String> denied = deniedPermissions(context);
        Activity top = ActivityStackUtil.getTopActivity();
        if (!denied.isEmpty() && top instanceof ComponentActivity) {
            ((ComponentActivity) top).getActivityResultRegistry().register("permission.CheckerBase",
                    new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                        @Override
                        public void onActivityResult(Map<String, Boolean> result) {
                            // The result map is ignored and grants are read again, so whatever is
                            // granted by now counts. Example: asked A and B, user grants only A,
                            // so the listener hears that B was denied.
                            report(context, deniedPermissions(context));
                        }
                    }).launch(denied.toArray(new String[0]));
            return;
        }
        // Reached with an empty list, meaning granted, or when the front activity can't request,
        // in which case the missing permissions are reported denied without asking.
        report(context, denied);
    }

    private List<String> deniedPermissions(Context context) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // A permission that is not dangerous, or unknown to the package manager, is never
            // counted as denied.
            if (isDangerous(context, permission) && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void report(Context context, List<String> denied) {
        // The denied message is shown only when something is still denied, never on success.
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        if (deniedMessage != null) {
            Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show();
        }
        listener.onPermissionDenied(denied);
    }

    // A permission the package manager does not know is not dangerous.
    private static boolean isDangerous(Context context, String permission) {
        try {
            PermissionInfo info = context.getPackageManager().getPermissionInfo(permission, 0);
            // The low bits of protectionLevel hold the base level, so masking drops flag bits and
            // a dangerous permission with extra flags still matches.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
