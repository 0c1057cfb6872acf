/*
 * Asks for runtime permissions and reports the answer to a PermissionListener. When every
 * permission is already held, or on Android below 6.0, request calls onGranted(all, true) at once
 * on the calling thread. Otherwise it adds a RequestFragment carrying the listener and both
 * permission arrays; the fragment's onCreate shows the system dialog, and its result handler sorts
 * the requested permissions, calls the listener and removes the fragment.
 */
package com.sydevex.baseframework.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests with a callback. Permissions already held are reported at once;
 * otherwise the system dialog is shown through a headless fragment added to the activity, and
 * the listener hears the answer when it comes back.
 */
public class PermissionUtils {

    private static final String FRAGMENT_TAG = "com.sydevex.baseframework.util.permission.request";
    /**
     * The fragment passes this code to requestPermissions; results with any other code are
     * ignored.
     */
    private static final int REQUEST_CODE = 0x5150;

    private PermissionUtils() {
    }

    /** Asks for RECORD_AUDIO. */
    public static void getRecordAudioPermission(Activity activity, PermissionListener listener) {
        request(activity, listener, Manifest.permission.RECORD_AUDIO);
    }

    private static void request(Activity activity, PermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Below Android 6.0 the check is skipped and missing stays empty, so everything counts
            // as granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted(new ArrayList<>(Arrays.asList(permissions)), true);
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        // These fields are set directly, not through arguments, so a fragment the system rebuilds
        // has them all null.
        fragment.listener = listener;
        fragment.permissions = missing.toArray(new String[0]);
        // requested keeps the full list, so the result covers permissions already held: asking for
        // A (held) and B (missing) shows a dialog for B only but reports on both.
        fragment.requested = permissions;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Headless fragment that asks for the permissions when attached and removes itself after
     * the answer.
     */
    public static class RequestFragment extends Fragment {
        PermissionListener listener;
        String[] permissions;
        String[] requested;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without a request: nothing to ask.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // Each permission is checked again instead of reading grantResults, so permissions
            // held from before count as granted.
            for (String permission : requested) {
                if (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                listener.onGranted(granted, true);
            } else {
                boolean neverAsk = false;
                for (String permission : denied) {
                    // A false rationale after a denial is taken as the user having chosen not to
                    // be asked again; one such permission sets neverAsk.
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        neverAsk = true;
                    }
                }
                // On a partial grant the listener hears onGranted(granted, false) first, then
                // onDenied.
                if (!granted.isEmpty()) {
                    listener.onGranted(granted, false);
                }
                listener.onDenied(denied, neverAsk);
            }
            // With the listener cleared, any later result for this fragment returns early.
            listener = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
