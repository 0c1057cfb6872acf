// Stand-in for TedPermission 2.x (not served by any registry): only the members this app calls.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the asked permissions with ContextCompat and reports the outcome to the listener. It
 * grants nothing by itself: a permission the app does not hold is reported as denied, and when a
 * denied message is set an Activity context shows it with "close" and "go to settings" buttons.
 */
public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String deniedMessage;
        private int deniedCloseButtonText = android.R.string.ok;
        private int gotoSettingButtonText;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setDeniedCloseButtonText(int stringRes) {
            this.deniedCloseButtonText = stringRes;
            return this;
        }

        public Builder setGotoSettingButtonText(int stringRes) {
            this.gotoSettingButtonText = stringRes;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * This reports synchronously, before check() returns, and never shows the system
         * permission request; the library starts its own activity to ask for missing permissions
         * and calls the listener only after the user answers.
         */
        public void check() {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                if (listener != null) {
                    listener.onPermissionGranted();
                }
                return;
            }
            if (listener != null) {
                listener.onPermissionDenied(denied);
            }
            if (deniedMessage != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                        .setMessage(deniedMessage)
                        .setCancelable(false)
                        .setNegativeButton(deniedCloseButtonText, null);
                if (gotoSettingButtonText != 0) {
                    dialog.setPositiveButton(gotoSettingButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + context.getPackageName()));
                            context.startActivity(intent);
                        }
                    });
                }
                dialog.show();
            }
        }
    }
}
