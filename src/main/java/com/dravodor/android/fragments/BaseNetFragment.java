package com.dravodor.android.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the older fragments.
 */
public abstract class BaseNetFragment extends Fragment {
}
