/*
 * Runtime storage-permission checks and requests. Below API 23 the check methods return true
 * without asking, because permissions are granted at install there. From API 23 on, they ask
 * App.seft() whether the permission is granted.
 */
package com.sollevik.cartoonmaker.animemaker.ultils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.sollevik.cartoonmaker.animemaker.App;

public class PermissionUltils {
    private static PermissionUltils Intance ;

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static PermissionUltils getIntance() {
        if (Intance == null) {
            Intance = new PermissionUltils() ;
        }

        return  Intance ;
    }

    public boolean hasReadExternal() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || App.seft().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public boolean hasWriteExternal() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || App.seft().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Asks for write and read in a single request with code Contans.REQUEST_PERMISSION. The answer
     * arrives in the activity's permission-result callback, not as a return value.
     */
    public void requestPermisionWrite(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                Contans.REQUEST_PERMISSION);
    }


}
