/*
 * Checks the client protocol under Robolectric: the shape and encryption of an outgoing request,
 * parsing of a login reply together with the failure callback, and showing a toast from a
 * background thread.
 */
package com.sydevex.baseframework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.util.DesPlus;
import com.sydevex.baseframework.util.PermissionUtil;
import com.sydevex.baseframework.util.ToastUtil;
import com.vellator.lovehealth.setting.controller.LoginLogic;
import com.vellator.lovehealth.setting.observer.LoginLogicObserver;
import com.vellator.lovehealth.testutil.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Test
    public void requestCarriesHeaderAndDataThatTheKeyReadsBack() throws Exception {
        // The request carries its command name, the device IMEI as uuid, and a data field
        // encrypted with a DesPlus key built from a fixed prefix and that uuid; decrypting it here
        // shows the data can be read back.
        JSONObject request = HttpJsonRequesProxy.getInstance().getAuthenticationEntity("13800000000", 1);
        assertEquals("Authentication", request.getString("cmd"));
        String uuid = request.getString("uuid");
        assertEquals(PermissionUtil.getImei(HealthApplication.getContext()), uuid);
        // A plain JSON body would start with '{', so any other first character shows the data was
        // encrypted.
        assertNotEquals("data goes encrypted", '{', request.getString("data").charAt(0));
        JSONObject data = new JSONObject(new DesPlus("aod" + uuid).decrypt(request.getString("data")));
        assertEquals("13800000000", data.getString("mobile"));
        assertEquals(1, data.getInt("type"));
    }

    @Test
    public void replyParsesIntoEntityAndFailingRetcodeReachesFailPath() {
        TestSupport.backend();
        // A direct ProtocolImpl call returns the parsed LoginEntity synchronously; retcode 0 marks
        // success.
        LoginEntity ok = ProtocolImpl.getInstance().login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PASSWORD);
        assertEquals(0, ok.getRetcode());
        assertNotEquals("", ok.getToken());
        assertNotNull(ok.getData());

        // One-element arrays let the anonymous observer record what its callbacks receive.
        final String[] failure = new String[1];
        final LoginEntity[] success = new LoginEntity[1];
        LoginLogicObserver observer = new LoginLogicObserver() {
            @Override
            public void onLoginSuccess(LoginEntity loginEntity) {
                success[0] = loginEntity;
            }

            @Override
            public void onLoginFailed(int errorCode, String msg, String token) {
                failure[0] = errorCode + ":" + msg;
            }
        };
        LoginLogic.getInstance().addObserver(observer);
        // LoginLogic answers through its observers rather than a return value, so the test waits
        // for a callback and then removes the observer so it cannot hear logins from later tests.
        LoginLogic.getInstance().login(TestSupport.DEMO_PHONE, "wrong-password");
        TestSupport.waitUntil(() -> failure[0] != null);
        LoginLogic.getInstance().removeObserver(observer);
        assertNull(success[0]);
        // The failure arrives as error code 1 with the server's message, joined here as
        // code:message.
        assertEquals("1:用户名或密码错误", failure[0]);
    }

    @Test
    public void toastFromWorkerThreadShowsAndTheThreadGoesOn() throws Exception {
        // showToast is called off the main thread; the join with a five-second limit and the
        // isAlive check show it returns without waiting, and the toast still appears once the main
        // looper runs it.
        Thread worker = new Thread(() -> ToastUtil.showToast(HealthApplication.getContext(), "已保存"));
        // Daemon, so a worker that never returns cannot keep the JVM running.
        worker.setDaemon(true);
        worker.start();
        worker.join(5000);
        assertFalse("the worker is not held", worker.isAlive());
        TestSupport.waitUntil(() -> ShadowToast.showedToast("已保存"));
    }
}
