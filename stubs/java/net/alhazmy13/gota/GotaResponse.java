// Small replacement of the Gota permission library's answer type (net.alhazmy13.gota), which no
// registry serves: the permissions asked for and Android's answer for each, as this app reads them.
package net.alhazmy13.gota;

import android.content.pm.PackageManager;

public class GotaResponse {
    private final String[] permissions;
    private final int[] grantResults;

    public GotaResponse(String[] permissions, int[] grantResults) {
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    /**
     * True when Android granted the permission; a permission that was not asked for or got no
     * answer counts as not granted.
     */
    public boolean isGranted(String permission) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permissions[i].equals(permission)) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
