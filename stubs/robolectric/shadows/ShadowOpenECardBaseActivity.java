// Host part for the bank's password keyboard SDK (cn.pf.passguard) under Robolectric (not part of the app). On a device
// the e-account opening screens' base class loads the SDK's native libPFPassGuard.so when it is first used; the test
// JVM has no such library (the SDK is not served; its Java side is the stand-in in stubs/main/cn/pf/passguard), so the
// load fails with an Error. This shadow (otherwise an ordinary activity shadow) leaves the load out and keeps the rest
// of the class as it is; the keyboard's licence check (no ciphertext without the bank's licence) stays in force.
// Named in robolectric.properties.
package shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(className = "com.vellator.lovehealth.pufaecard.ui.OpenECardBaseActivity", isInAndroidSdk = false)
public class ShadowOpenECardBaseActivity extends ShadowActivity {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
