package com.dravodor.android.fragments;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the older screens that host fragments.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
}
