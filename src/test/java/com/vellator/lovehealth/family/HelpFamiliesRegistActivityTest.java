/*
 * Registers an account for a relative from the help-register screen, with the phone check done
 * directly through ProtocolImpl to obtain a token. checkedPhoneToken requests an SMS code, reads
 * back the code the test server issued and exchanges it for the token. open() passes that token as
 * an extra when one is given and fills in a valid relation, name, password and height, so each
 * test changes only the field under test.
 */
package com.vellator.lovehealth.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sydevex.baseframework.entity.MemberEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Registering an account for a relative whose phone was checked by SMS (the screen gets that check's token). */
@RunWith(RobolectricTestRunner.class)
public class HelpFamiliesRegistActivityTest {

    private static final String PHONE = "13900000055";

    /**
     * Kept so checkedPhoneToken can read the SMS code the server sent.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /** The token the phone check (UserAuth, type 5 as the link screen sends it) hands out. */
    private String checkedPhoneToken() {
        // The code must be requested before it is read back; otherwise lastSmsCode would hold
        // nothing for this phone.
        ProtocolImpl.getInstance().getAuthenticationEntity(PHONE, 5);
        return ProtocolImpl.getInstance().getUserAuthEntity(PHONE, 5, server.lastSmsCode(PHONE), "").getData().getToken();
    }

    private ActivityController<HelpFamiliesRegistActivity> open(String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpFamiliesRegistActivity.class);
        // A null token leaves the extra out, which is how the unchecked-phone case is built.
        if (token != null) {
            intent.putExtra("token", token);
        }
        ActivityController<HelpFamiliesRegistActivity> c = Robolectric.buildActivity(HelpFamiliesRegistActivity.class, intent).setup();
        HelpFamiliesRegistActivity a = c.get();
        ((EditText) a.findViewById(R.id.relation)).setText("母亲");
        ((EditText) a.findViewById(R.id.name)).setText("李母");
        ((EditText) a.findViewById(R.id.pwd)).setText("abc12345");
        ((TextView) a.findViewById(R.id.height)).setText("160");
        return c;
    }

    @Test
    public void relativesAccountIsRegisteredAndLinked() {
        ActivityController<HelpFamiliesRegistActivity> c = open(checkedPhoneToken());
        c.get().findViewById(R.id.btn_title_right).performClick();
        TestSupport.waitUntil(c.get()::isFinishing);
        assertTrue(ShadowToast.showedToast("已为李母注册账号"));
        MemberEntity mother = null;
        for (MemberEntity m : ProtocolImpl.getInstance().getgetMemberListEntity().data) {
            if ("母亲".equals(m.realtName)) {
                mother = m;
            }
        }
        assertEquals(PHONE, mother.mobile);
        // A non-empty personid shows the relative got an account, not just a list entry.
        assertFalse(mother.personid.isEmpty());
        c.pause().stop().destroy();
    }

    /** An empty relation stays on the screen; without a checked phone or with a short password the server refuses. */
    @Test
    public void missingInputUncheckedPhoneOrShortPasswordIsRefused() {
        ActivityController<HelpFamiliesRegistActivity> c = open(null);
        HelpFamiliesRegistActivity a = c.get();
        ((EditText) a.findViewById(R.id.relation)).setText("");
        a.findViewById(R.id.btn_title_right).performClick();
        // Read without waiting, so the empty relation is refused before any request is sent.
        assertTrue(ShadowToast.showedToast("请输入亲友关系"));

        ((EditText) a.findViewById(R.id.relation)).setText("母亲");
        a.findViewById(R.id.btn_title_right).performClick();
        // With the relation filled in, the request goes out and the server refuses it for lack of
        // a token.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("请先验证亲友的手机号"));
        c.pause().stop().destroy();

        ActivityController<HelpFamiliesRegistActivity> withToken = open(checkedPhoneToken());
        ((EditText) withToken.get().findViewById(R.id.pwd)).setText("123");
        withToken.get().findViewById(R.id.btn_title_right).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("密码长度为6到16位"));
        // The refusal leaves the screen open.
        assertFalse(withToken.get().isFinishing());
        withToken.pause().stop().destroy();
    }
}
