package com.vellator.lovehealth;

import com.sydevex.baseframework.HealthApplication;

/**
 * The app's Application (named in the manifest). Context, caches, activity list, image loader and
 * router come from the framework's HealthApplication; the outside SDKs are set up by CySdkInit
 * once the user has accepted the terms on the splash screen.
 */
public class VellatorApplication extends HealthApplication {
}
