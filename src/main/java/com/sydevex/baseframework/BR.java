package com.sydevex.baseframework;

/**
 * Data binding ids; _all (0) refreshes every bound variable at once. The ids are those of the
 * app's BR table, which every module shares.
 */
public class BR {
  public static final int _all = 0;
  public static final int titleViewModel = 1;
  public static final int viewModel = 2;
}
