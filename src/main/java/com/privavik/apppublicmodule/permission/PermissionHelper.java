/*
 * Checks the camera permission and calls back at once if it is held. Otherwise it registers a
 * one-off launcher on the activity's result registry, launches the system request, and unregisters
 * once the answer arrives. The callback runs only on a grant; on a denial nothing is called.
 */
package com.privavik.apppublicmodule.permission;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for the camera permission; the callback runs once it is granted (at once when it already is).
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onRequestSuccess();
    }

    public static void requestPermission(FragmentActivity activity, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callback.onRequestSuccess();
            return;
        }
        // registered on the registry itself, so it may be asked at any point of the activity's life
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String> camera = activity.getActivityResultRegistry().register("permission_camera",
                new ActivityResultContracts.RequestPermission(), granted -> {
                    // Unregistering after the single answer stops the registry from holding the
                    // callback once it has run.
                    launcher[0].unregister();
                    if (granted) callback.onRequestSuccess();
                });
        launcher[0] = camera;
        camera.launch(Manifest.permission.CAMERA);
    }
}
