/*
 * Drives daneleSDK as a game would and checks what reaches the game's listener, the Downjoy class
 * and the test server. Downjoy's login, pay and exit outcomes are set through its static fields
 * before each call. Server round trips finish on the main looper, so those steps wait with await,
 * while outcomes that stay local are checked at once.
 */
package com._65.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.downjoy.Downjoy;
import com.downjoy.LoginInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Init, login, pay, logout, exit, role data, anti-addiction, activity lifecycle and the 65 uid, as
 * a game calls them, against the Downjoy and server stand-ins.
 */
public class DaneleSDKTest extends SdkTestBase {
    private final daneleSDK sdk = daneleSDK.getInstance();

    /**
     * Clears the init result so only the login result remains, and waits because the login answer
     * comes back from the server.
     */
    private void initAndLogin(String token) throws Exception {
        sdk.init(activity);
        results.clear();
        Downjoy.loginCode = 2000;
        Downjoy.loginInfo = new LoginInfo("umid-7", "player", "nick", token, null);
        sdk.login(activity);
        await(() -> !results.isEmpty());
    }

    private PayParams payParams(String price, String orderId) {
        PayParams params = new PayParams();
        params.setPrice(price);
        params.setOrderID(orderId);
        params.setProductId("gem60");
        params.setRoleId("r1");
        params.setRoleName("Hero");
        params.setServerId("s1");
        params.setExtension("ext");
        return params;
    }

    private void payAndAwait(PayParams params) throws Exception {
        results.clear();
        ShadowToast.reset();
        sdk.pay(activity, params);
        // A refusal shows a toast and reports nothing, so either signal ends the wait.
        await(() -> !results.isEmpty() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void initReportsSuccessAndEnablesDownjoy() {
        sdk.init(activity);
        assertEquals(List.of("1 init success"), results);
        assertTrue(Downjoy.getInstance() != null);
    }

    @Test
    public void loginPostsTokenAndSavesTheServersUid() throws Exception {
        initAndLogin("token-1");
        // Code 4 carries the server's raw answer, and its uid must equal the one that was saved.
        assertTrue(results.get(0).startsWith("4 {\"code\":\"0\""));
        String uid = sdk.get65Uid();
        assertTrue(results.get(0).contains("\"uid\":\"" + uid + "\""));
        assertFalse(uid.isEmpty());
    }

    @Test
    public void loginRefusedClosedOrFailedReportsItsCode() throws Exception {
        initAndLogin("");
        assertEquals(List.of("5 token or umid missing"), results);
        results.clear();
        Downjoy.loginCode = 2001;
        // These outcomes come without a server call, so they are checked without waiting: 2001
        // gives code 5 and 2002 gives code 71.
        sdk.login(activity);
        Downjoy.loginCode = 2002;
        sdk.login(activity);
        assertEquals(List.of("5 login failed", "71 login failed"), results);
    }

    @Test
    public void payChecksCreatesOrderAndOpensDialogWithServerSign() throws Exception {
        initAndLogin("token-1");
        UserExtraData role = new UserExtraData();
        role.setRoleID("r1");
        role.setRoleName("Cached");
        role.setServerID(3);
        // The submitted role's name differs from the order's, and args[9] shows that the order's
        // role name is the one used.
        sdk.submitExtraData(role);
        Downjoy.payCode = 2000;
        payAndAwait(payParams("6", "o-1"));
        assertEquals(List.of("10 sdk pay success"), results);
        assertEquals("openPaymentDialog", Downjoy.lastCall);
        assertEquals("Hero", Downjoy.lastArgs[9]);
        // args[10] is the sign from the order answer: 32 lowercase hex digits.
        assertTrue(((String) Downjoy.lastArgs[10]).matches("[0-9a-f]{32}"));
        Downjoy.payCode = 2001;
        payAndAwait(payParams("6", "o-2"));
        assertEquals(List.of("11 sdk pay canceled!"), results);
    }

    @Test
    public void payRefusedByCheckOrByOrderShowsToast() throws Exception {
        initAndLogin("token-1");
        // A price of 0 fails the pay check.
        payAndAwait(payParams("0", "o-1"));
        assertEquals("当前已经禁止支付,请联系客服", ShadowToast.getTextOfLatestToast());
        payAndAwait(payParams("6", "o-1"));
        // Each call clears the results, so only the last call's results count; the repeated o-1 is
        // refused at order creation and reports nothing.
        payAndAwait(payParams("6", "o-1"));
        assertEquals("创建订单失败,请重新下单", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), results);
    }

    @Test
    public void roleDataReachesServerAndDownjoy() throws Exception {
        sdk.init(activity);
        UserExtraData role = new UserExtraData();
        role.setRoleID("r9");
        role.setRoleName("Hero");
        role.setServerName("s1");
        role.setDataType(2);
        sdk.submitExtraData(role);
        assertEquals("submitGameRoleData", Downjoy.lastCall);
        // Without serverIDStr, the first argument is the server name's hashCode as text.
        assertEquals("" + "s1".hashCode(), Downjoy.lastArgs[0]);
        assertEquals(2, Downjoy.lastArgs[7]);
        // The role post runs in the background, so the server side is awaited; no login is needed
        // for it.
        await(() -> server.roles.containsKey("r9"));
        assertEquals("Hero", server.roles.get("r9").get("rolename"));
        role.setServerIDStr("s-9");
        sdk.submitExtraData(role);
        assertEquals("s-9", Downjoy.lastArgs[0]);
        await(() -> "s-9".equals(server.roles.get("r9").get("serveridstr")));
    }

    @Test
    public void logoutReportsSwitchThenLogout() throws Exception {
        initAndLogin("token-1");
        results.clear();
        sdk.logout(activity);
        // A logout reports 35 and then 8; with nobody logged in it reports 9 and then 36.
        assertEquals(List.of("35 sucess switch", "8 sucess switch"), results);
        results.clear();
        sdk.logout(activity);
        assertEquals(List.of("9 no player is logged in", "36 no player is logged in"), results);
    }

    @Test
    public void exitCancelKeepsTheGameRunning() {
        sdk.init(activity);
        sdk.exit();
        assertEquals("openExitDialog", Downjoy.lastCall);
        // The exit code set in SdkTestBase, 2002, must leave the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void antiAddictionReportsAdult() {
        sdk.onAntiAddiction();
        assertEquals(List.of("40 已成年"), results);
    }

    @Test
    public void lifecycleReachesDownjoyAndDestroyDropsIt() {
        sdk.init(activity);
        _65SDK.getInstance().onResume(activity);
        assertEquals("resume", Downjoy.lastCall);
        _65SDK.getInstance().onDestroy(activity);
        assertEquals("destroy", Downjoy.lastCall);
        // After destroy, login and pay show their not-initialized toasts instead of going on.
        sdk.login(activity);
        assertEquals("当前实例仍为初始化完成，请退出后重进", ShadowToast.getTextOfLatestToast());
        sdk.pay(activity, payParams("6", "o-1"));
        assertEquals("当前实例仍未初始化完成，支付请重新试下", ShadowToast.getTextOfLatestToast());
    }
}
