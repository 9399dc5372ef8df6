package com.lanmera.gpadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanmera.xsdk.InitMessage;
import com.lanmera.xsdk.LoginMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XsdkTest extends SdkTestBase {

    @Test
    public void getSdkInterfaceHandsOverTheAdapter() {
        assertTrue(sdk instanceof GPSdkAdapter);
        assertFalse(sdk.isLogin());
    }

    @Test
    public void initSdkSendsTheConfigAndInitsThePlatformApi() throws Exception {
        List<Integer> codes = new ArrayList<>();
        sdk.initSdk(activity, m -> codes.add(m.mMessageCode));
        await(() -> !codes.isEmpty());
        assertEquals(List.of(InitMessage.INIT_SUCCESS), codes);
        JSONObject request = sent(1001).get(0);
        assertEquals(7, request.getJSONObject("channel_info").getInt("pid"));
        assertEquals("1001", com.veltevio.sdk.config.Config.CP_APP_ID);
    }

    @Test
    public void loginGivesTheSession() throws Exception {
        init();
        List<Integer> codes = new ArrayList<>();
        sdk.login(activity, m -> codes.add(m.mMessageCode));
        answerDialog(true);
        await(() -> !codes.isEmpty());
        assertEquals(List.of(LoginMessage.LOGIN_SUCCESS), codes);
        assertTrue(sdk.isLogin());
        assertEquals("7_100001", sdk.getLoginUin());
        assertEquals("player1", sdk.getAccountName());
        assertFalse(sdk.getLoginToken().isEmpty());
    }

    private void init() throws Exception {
        List<Integer> codes = new ArrayList<>();
        sdk.initSdk(activity, m -> codes.add(m.mMessageCode));
        await(() -> !codes.isEmpty());
    }
}
