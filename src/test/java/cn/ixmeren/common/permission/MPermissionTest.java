/*
 * Checks that MPermission calls the activity method annotated with the matching request code. When
 * the permission is already held, the granted method runs at once. When it is not held, nothing
 * runs until onRequestPermissionsResult reports a denial for that code.
 */
package cn.ixmeren.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import cn.ixmeren.common.permission.annotation.OnMPermissionDenied;
import cn.ixmeren.common.permission.annotation.OnMPermissionGranted;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MPermissionTest {

    public static class PermissionActivity extends Activity {
        /**
         * Records which annotated method ran; it stays null while none has.
         */
        String result;

        @OnMPermissionGranted(1)
        public void onGranted() {
            result = "granted";
        }

        @OnMPermissionDenied(1)
        public void onDenied() {
            result = "denied";
        }

        /**
         * A denial method for another code; the denial test expects this one not to run for code
         * 1.
         */
        @OnMPermissionDenied(2)
        public void onOtherDenied() {
            result = "other";
        }
    }

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void heldPermissionRunsTheGrantedMethodAtOnce() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // The permission is granted before the request, so no request needs to be made.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);

        MPermission.with(activity).addRequestCode(1).permissions(STORAGE).request();

        assertEquals("granted", activity.result);
    }

    @Test
    public void refusalRunsTheDeniedMethodOfTheRequestCode() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();

        MPermission.with(activity).addRequestCode(1).permissions(STORAGE).request();
        // Robolectric records the request instead of showing a dialog, so the test supplies the
        // answer itself.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertNull(activity.result);

        MPermission.onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied", activity.result);
    }
}
