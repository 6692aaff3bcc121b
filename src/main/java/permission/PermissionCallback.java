/*
 * Callback reporting a permission grant, or a denial with a permission list.
 */
package permission;

import java.util.List;

public interface PermissionCallback {
    void onPermissionGranted();
    void onPermissionDenied(List<String> dangerousPermissions);
} // end of PermissionCallback
