/*
 * Checks ARouter-based module navigation: the serialization service resolves to JsonServiceImpl,
 * launching a known module starts its activity with the parameter object sent as JSON, and an
 * unknown route starts nothing.
 */
package com.sydevex.baseframework.runtimeconfig.moduleconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The JSON provider is registered, so a module page opened with a parameter object gets it as JSON. */
@RunWith(RobolectricTestRunner.class)
public class RTCModuleToolTest {

    @Test
    public void serializationProviderIsRegistered() {
        assertTrue(ARouter.getInstance().navigation(SerializationService.class) instanceof JsonServiceImpl);
    }

    @Test
    public void reportImportPageGetsItsParameter() {
        Application app = RuntimeEnvironment.getApplication();

        RTCModuleConfig.ReportImportWebParameter parameter = new RTCModuleConfig.ReportImportWebParameter();
        parameter.url = "https://example.com/import";
        parameter.enableBottomBtnByH5 = true;
        // launchNormal serializes the parameter object and starts the activity registered for the
        // route.
        RTCModuleTool.launchNormal(app, RTCModuleConfig.MODULE_WEB_VIEW_REPORT_IMPORT, parameter);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.vellator.lovehealth.common.webview.ReportImportWebViewActivity", started.getComponent().getClassName());
        // The parameter travels as a JSON string under the mParameter extra; parsing it with the
        // same service must restore both fields.
        RTCModuleConfig.ReportImportWebParameter back = new JsonServiceImpl().parseObject(
                started.getStringExtra("mParameter"), RTCModuleConfig.ReportImportWebParameter.class);
        assertEquals("https://example.com/import", back.url);
        assertTrue(back.enableBottomBtnByH5);
    }

    @Test
    public void unknownModuleOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // A route with no registered page must neither throw nor start any activity.
        RTCModuleTool.launchNormal(app, "/application/no_such_page", "x");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
