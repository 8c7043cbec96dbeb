/*
 * Tests the pay flow from doGamePay through order creation on the backend to the MiCommplatform
 * billing call and the answer sent to Unity. loginWithRole first builds the state pay needs, a
 * logged-in user and a reported role. Tests then read the order request body and take the order
 * number from the extension of the first SDK_ORDERID_OK report. The billing result is chosen with
 * setPayCode on the MiCommplatform instance; the refusal paths check toasts, alerts and that no
 * order request was made.
 */
package com.dorsatra.zkdrdxy.zy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ck.sdk.CKPayGoods;
import com.ck.sdk.Interface.CKUnionSDK;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppRun {
    /**
     * Goods JSON as Unity passes it to doGamePay: price "6.00" becomes amount=6 in the billing log
     * and 6.0 in the tracking report, and goodsId g1 maps to channel goods id mi_g1.
     */
    static final String GOODS = "{\"goodsId\":\"g1\",\"goodsName\":\"Gems\",\"goodsDesc\":\"60 gems\",\"price\":\"6.00\","
            + "\"coinNum\":\"60\",\"buyNum\":\"1\",\"currency\":\"CNY\",\"rate\":\"10\",\"extension\":\"ext1\"}";

    /**
     * Pay refuses without a login and a role, as payRefusesWithoutLoginOrRole shows, so this logs
     * in, reports LoginRoleExitTest.ROLE and idles until the report is handled.
     */
    private void loginWithRole() {
        launchInited();
        UnityPlayerActivity.login();
        waitUnity("CKSDKManager.LoginSuccess");
        UnityPlayerActivity.doUpdateRoleInfo(LoginRoleExitTest.ROLE);
        idle();
    }

    /**
     * Waits for the order request, then takes the order number from the first SDK_ORDERID_OK
     * report, if one has arrived.
     */
    private String orderNo() throws Exception {
        waitFor("order", () -> !requests("/api/order/create").isEmpty());
        return orderNoOfLatest();
    }

    /**
     * Despite its name this reads the first report; with no report yet it returns an empty string.
     */
    private String orderNoOfLatest() throws Exception {
        return reports("SDK_ORDERID_OK").isEmpty() ? "" : extension(reports("SDK_ORDERID_OK").get(0));
    }

    private static String extension(String report) throws Exception {
        return body(report).getString("extension");
    }

    @Test
    public void payOrdersFromTheBackendAndTheUnpaidBillingGivesPayFail() throws Exception {
        loginWithRole();
        UnityPlayerActivity.doGamePay(GOODS);
        // Without setPayCode, billing answers -18003, which reaches Unity as PayFail with code 12
        // and an empty message.
        waitUnity("GamePay.PayFail");
        assertEquals("GamePay.PayFail(12,)", unity().get(unity().size() - 1));
        // The order request carries the cp and channel goods ids, the role and server ids from
        // ROLE, and the logged-in entity's user id.
        String order = requests("/api/order/create").get(0);
        JSONObject body = body(order);
        assertEquals("g1", body.getString("cp_goods_id"));
        assertEquals("mi_g1", body.getString("channel_goods_id"));
        assertEquals("r1", body.getString("role_id"));
        assertEquals("s1", body.getString("server_id"));
        assertEquals(CKUnionSDK.entity.getUser_id(), body.getString("user_id"));
        waitFor("order report", () -> !reports("SDK_ORDERID_OK").isEmpty());
        String orderNo = orderNoOfLatest();
        // The same order number goes to billing as both cpOrderId and cpUserInfo, with amount 6
        // taken from the goods price.
        assertTrue(orderNo.startsWith("ORD"));
        assertTrue(logs(MiCommplatform.TAG).contains("miUniPay cpOrderId=" + orderNo + " cpUserInfo=" + orderNo + " amount=6 -> -18003"));
    }

    @Test
    public void paidBillingGivesPaySuccessAndReportsPayOkToTracking() throws Exception {
        loginWithRole();
        // Pay code 0 makes billing succeed: Unity hears PaySuccess(11,), and an SDK_PAY_OK report
        // and a setPayment tracking line carry the order number and 6.0.
        MiCommplatform.getInstance().setPayCode(0);
        UnityPlayerActivity.doGamePay(GOODS);
        waitUnity("GamePay.PaySuccess(11,)");
        String orderNo = orderNo();
        waitFor("pay report", () -> !reports("SDK_PAY_OK").isEmpty());
        assertTrue(logs("Tracking").contains("setPayment(" + orderNo + ",FREE,CNY,6.0)"));

        // Code -18004 from billing is answered to Unity as PayCancel with code 13.
        MiCommplatform.getInstance().setPayCode(-18004);
        UnityPlayerActivity.doGamePay(GOODS);
        waitUnity("GamePay.PayCancel(13,)");
    }

    @Test
    public void goodsMissingFromTheChannelListKeepNoEarlierChannelId() {
        loginWithRole();
        // Both goods are paid directly through CKUnionSDKPay: g1 is in the channel list and gets
        // mi_g1, while g9 is not and keeps a null channel id instead of inheriting the earlier
        // goods' id.
        CKPayGoods listed = new CKPayGoods();
        listed.setGoodsid("g1");
        listed.setPrice("6");
        CKPayGoods unlisted = new CKPayGoods();
        unlisted.setGoodsid("g9");
        unlisted.setPrice("6");
        CKUnionSDK.getInstance().CKUnionSDKPay(listed);
        waitFor("first pay", () -> answers("GamePay.PayFail").size() == 1);
        CKUnionSDK.getInstance().CKUnionSDKPay(unlisted);
        waitFor("second pay", () -> answers("GamePay.PayFail").size() == 2);
        assertEquals("mi_g1", listed.getChannel_goods_id());
        assertNull(unlisted.getChannel_goods_id());
    }

    @Test
    public void payRefusesWithoutLoginOrRole() {
        launchInited();
        UnityPlayerActivity.doGamePay(GOODS);
        // Pay is refused by toast first for a missing login and then for a missing role, and
        // neither attempt creates an order.
        waitToast("登录信息过期，请重新登录");
        UnityPlayerActivity.login();
        waitUnity("CKSDKManager.LoginSuccess");
        UnityPlayerActivity.doGamePay(GOODS);
        waitToast("角色信息异常,请上报角色信息");
        assertTrue(requests("/api/order/create").isEmpty());
    }

    @Test
    public void emptyGoodsListAsksInitAgain() {
        loginWithRole();
        // An empty payment list makes pay show a toast and request /api/game/init a second time
        // instead of creating an order.
        CKUnionSDK.mListPayment = new ArrayList<>();
        UnityPlayerActivity.doGamePay(GOODS);
        waitToast("获取订单失败，请重新获取！");
        waitFor("init asked again", () -> requests("/api/game/init").size() == 2);
        assertTrue(requests("/api/order/create").isEmpty());
    }

    @Test
    public void orderServerErrorShowsTheCodeAndReportsOrderFail() {
        // Set before login so the order answer carries code 3001; pay then shows an alert with
        // that code and the backend message, reports SDK_ORDERID_FAIL and sends Unity no GamePay
        // answer.
        backend.set("code./api/order/create", "3001");
        loginWithRole();
        UnityPlayerActivity.doGamePay(GOODS);
        waitAlert("error--code:3001\nerror from backend");
        waitFor("order fail report", () -> !reports("SDK_ORDERID_FAIL").isEmpty());
        assertTrue(unity().stream().noneMatch(m -> m.startsWith("GamePay.")));
    }
}
