/*
 * Checks that the router set up at application start resolves the main route path to the main
 * activity class.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The application's own ARouter.init (in HealthApplication.onCreate) finds the generated route tables. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutesTest {

    @Test
    public void mainRouteResolvesToMainActivity() {
        Postcard postcard = ARouter.getInstance().build("/application/main");
        // completion looks the path up in the loaded route tables and sets the destination class
        // on the postcard.
        LogisticsCenter.completion(postcard);
        assertEquals("com.vellator.lovehealth.main.MainActivity", postcard.getDestination().getName());
    }
}
