/*
 * A builder collects the activity, request code and permission names, and request either answers
 * at once or asks the system for the missing permissions. Both paths end in invoke, which finds
 * the activity's no-argument method carrying the granted or denied annotation whose value equals
 * the request code and calls it by reflection.
 */
package cn.ixmeren.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.ixmeren.common.permission.annotation.OnMPermissionDenied;
import cn.ixmeren.common.permission.annotation.OnMPermissionGranted;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request. The result goes to the activity's method annotated with
 * OnMPermissionGranted or OnMPermissionDenied for the same request code. The activity forwards
 * onRequestPermissionsResult to MPermission.onRequestPermissionsResult.
 */
public class MPermission {

    private Activity activity;
    private int requestCode;
    /**
     * Without a call to permissions(), request finds nothing missing and runs the granted method
     * straight away.
     */
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * When every permission is already granted the granted method runs at once; otherwise the
     * system is asked for the missing ones.
     */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    /**
     * Granted only when the result is not empty and holds no refusal.
     */
    public static void onRequestPermissionsResult(Activity target, int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is cancelled, counts as denied; e.g. [GRANTED,
        // DENIED] is also denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        invoke(target, granted ? OnMPermissionGranted.class : OnMPermissionDenied.class, requestCode);
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        // Walks from the target's class up through its superclasses, so annotated methods in a
        // base activity are found too, private ones included thanks to setAccessible.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                // Only the first match runs; within one class the order of getDeclaredMethods is
                // unspecified, so two methods with the same annotation and code have no fixed
                // winner. With no match nothing happens.
                if (annotation == null || requestCode != codeOf(annotation)) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    // Exceptions thrown by the annotated method come out as the cause of a
                    // RuntimeException.
                    throw new RuntimeException(e.getCause());
                }
                return;
            }
        }
    }

    private static int codeOf(Annotation annotation) {
        if (annotation instanceof OnMPermissionGranted) {
            return ((OnMPermissionGranted) annotation).value();
        }
        // type is always one of the two annotations, so anything that is not the granted one is
        // the denied one.
        return ((OnMPermissionDenied) annotation).value();
    }
}
