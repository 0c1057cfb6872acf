package com.dravodor.android.activity;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the older screens. app is the running Application.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Application app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = getApplication();
    }
}
