/*
 * Hosts a single HealthToolsFragment for the hmoId passed in the launch intent, and hands the back
 * key to that fragment while it is editing.
 */
package com.vellator.lovehealth.main.myapps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

public class HealthToolsActivity extends BaseForegroundAdActivity {

    private HealthToolsFragment mEditAppsFragment;
    private String mHmoId = "";

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in the task, the activities above
     * it are closed rather than a new copy being stacked on them.
     */
    public static void action2HealthToolsActivity(final Context context, final String hmoId) {
        Intent intent = new Intent(context, HealthToolsActivity.class);
        intent.putExtra("hmoId", hmoId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apps);

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, which replaces the "" default.
            mHmoId = intent.getStringExtra("hmoId");
        }

        // Reuse the restored fragment instead of adding a second one
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        if (savedInstanceState != null) {
            mEditAppsFragment = (HealthToolsFragment) fragmentManager.findFragmentByTag("HealthToolsFragment");
        } else {
            mEditAppsFragment = HealthToolsFragment.newInstance(mHmoId);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag is the class's simple name, which must stay equal to the string looked up on
        // restore. commitAllowingStateLoss avoids an exception if the activity's state was already
        // saved.
        transaction.replace(R.id.frame, mEditAppsFragment, mEditAppsFragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // While the fragment is in edit mode, back runs its checkSave instead of leaving the
        // screen.
        if (mEditAppsFragment.mEdit) {
            mEditAppsFragment.checkSave();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "我的应用";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
