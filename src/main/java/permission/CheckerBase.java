package permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kr.co.pelvatix.voca.AppApplication;

/**
 * Builder of a permission check: the listed permissions that are dangerous and not granted are
 * reported as denied, with the denied message shown; none of them means granted.
 */
public class CheckerBase {
    private PermissionCallback listener;
    private String deniedMessage;
    private String[] permissions = new String[0];

    public CheckerBase setPermissionListener(PermissionCallback listener) {
        this.listener = listener;
        return this;
    }

    public CheckerBase setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public CheckerBase setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    protected void performCheck() {
        Context context = AppApplication.getAppContext();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (isDangerous(context, permission) && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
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
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
