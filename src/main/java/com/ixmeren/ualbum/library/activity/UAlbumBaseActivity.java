/*
 * Runs a callback once a runtime permission is known to be granted or denied. requestPermission
 * stores the two Runnables under the request code. It then either runs the granted one at once
 * (below API 23, or when the permission is already held) or asks the system.
 * onRequestPermissionsResult later looks the Runnables up by the same code.
 */
package com.ixmeren.ualbum.library.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class UAlbumBaseActivity extends AppCompatActivity {
    private Map<Integer, Runnable> allowablePermissionRunnables = new HashMap<>();
    private Map<Integer, Runnable> disallowablePermissionRunnables = new HashMap<>();

    /**
     * @param permissionStr   权限
     * @param deniedText      申请权限前提示的文字
     * @param permissionCode  权限的标志
     * @param allowableRun    允许该权限的回调
     * @param disallowableRun 禁止该权限的回调
     */
    protected void requestPermission(int permissionCode, String permissionStr,
                                     String deniedText, Runnable allowableRun, Runnable disallowableRun) {
        // onRequestPermissionsResult runs the stored granted Runnable without a null check, so one
        // must always be stored.
        if (allowableRun == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }
        allowablePermissionRunnables.put(permissionCode, allowableRun);
        if (disallowableRun != null) {
            disallowablePermissionRunnables.put(permissionCode, disallowableRun);
        }
        // Below API 23, permissions are granted at install time, so the granted callback runs
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(this.getApplicationContext(), permissionStr);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                if (deniedText != null) {
                    Toast.makeText(this, deniedText, Toast.LENGTH_LONG).show();
                }
                // The answer arrives in onRequestPermissionsResult under this code.
                ActivityCompat.requestPermissions(this, new String[]{permissionStr}, permissionCode);

            } else {
                allowableRun.run();
            }
        } else {
            allowableRun.run();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted or cancelled request delivers empty results, so no callback runs.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first result is read, because each request asks for a single permission.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            allowablePermissionRunnables.get(requestCode).run();
        } else {
            Runnable disallowableRun = disallowablePermissionRunnables.get(requestCode);
            if (disallowableRun != null) {
                disallowableRun.run();
            }
        }
    }
}
