/*
 * Robolectric tests for the pay screen reached from the home tab, all logged in as the order's
 * buyer. An order number is typed or scanned as a QR code, the details come from TestServer, and
 * payment goes through AliPay, whose static answer field decides the result, or through WeChat,
 * whose response is set on WXPayEntryActivity. Both static values are cleared after each test so
 * that no answer carries over into the next test. A pause followed by a resume of the details
 * screen is what makes it read the WeChat response.
 */
package com.welvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;

import com.alipay.android.app.sdk.AliPay;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.welvavio.wxapi.WXPayEntryActivity;
import com.zxing.activity.CaptureActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Job 5 of the older version: an order typed or scanned on the pay screen of the home menu, checked
 * with the server and paid through the Alipay or WeChat stand-in, the result verified by the
 * server; an unknown order number shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    /**
     * The order the server knows. It is typed, encoded into the scanned frame and echoed in both
     * payment answers.
     */
    private static final String ORDER = "DD20240605001";

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        // Shared static state. Without this reset, a paid answer set by one test would make the
        // next test's payment succeed.
        AliPay.answer = null;
        WXPayEntryActivity.setResp(null);
    }

    @Test
    public void aTypedOrderIsShownAndPaidWithAlipay() {
        PayDetailsActivity details = (PayDetailsActivity) submit(type(ORDER));
        assertEquals("翠苑", ((TextView) details.findViewById(R.id.welvavio_pay_det_name)).getText().toString());
        assertEquals("2室1厅1卫 | 86m² | 中楼层", ((TextView) details.findViewById(R.id.welvavio_pay_det)).getText().toString());
        assertEquals("合同编号：HT20240601001", ((TextView) details.findViewById(R.id.welvavio_pay_det_cnum)).getText().toString());
        assertEquals("总价：￥50000", ((TextView) details.findViewById(R.id.welvavio_pay_det_total)).getText().toString());
        ImageView logo = details.findViewById(R.id.welvavio_pay_det_logo);
        // The logo loads asynchronously, so the test polls until the image has a drawable.
        Screens.until(() -> logo.getDrawable() != null);

        details.findViewById(R.id.welvavio_pay_det_gopay).performClick();
        // answer is still null, so pay gives the unpaid result and the screen shows its unpaid
        // box.
        OldScreens.messageBox("订单未支付: 订单支付失败");

        // A success result in the SDK's format: status 9000, with this order number and the same
        // total the details show.
        AliPay.answer = "resultStatus={9000};memo={};result={out_trade_no=\"" + ORDER + "\"&total_fee=\"50000\"&sign=\"\"}";
        details.findViewById(R.id.welvavio_pay_det_gopay).performClick();
        OldScreens.messageBox("支付成功");
        // The server now has the order as paid, so a second attempt is refused as already paid.
        details.findViewById(R.id.welvavio_pay_det_gopay).performClick();
        OldScreens.messageBox("订单已支付");
    }

    @Test
    public void aScannedOrderIsPaidWithWeChatNotByACancel() throws Exception {
        Activity pay = payScreen();
        pay.findViewById(R.id.welvavio_act_pay_scan).performClick();
        Activity capture = OldScreens.next(pay);
        // Reads the activity's camera field by reflection, so the test can set its preview size
        // and feed it a frame.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) capture.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        // Robolectric creates no real surface, so the test calls surfaceCreated on each registered
        // callback, as the platform would once the surface exists.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera.Parameters parameters = camera.getParameters();
        // Matches the preview size to the 240 by 240 frame below, so the decoder reads the bytes
        // with the dimensions they were built for.
        parameters.setPreviewSize(240, 240);
        camera.setParameters(parameters);
        shadowOf(camera).invokePreviewCallback(frame(ORDER, 240));
        ShadowActivity scanned = shadowOf(capture);
        // A decoded frame makes the capture screen finish with a result.
        assertTrue(capture.isFinishing());
        // Robolectric does not hand results back on its own. The capture screen's code and intent
        // are delivered to the pay screen for the request it started.
        shadowOf(pay).receiveResult(shadowOf(pay).peekNextStartedActivityForResult().intent,
                scanned.getResultCode(), scanned.getResultIntent());
        Activity details = OldScreens.next(pay);
        assertTrue(details instanceof PayDetailsActivity);

        details.findViewById(R.id.welvavio_pay_det_pay_btn_weixin).performClick();
        details.findViewById(R.id.welvavio_pay_det_gopay).performClick();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming stands for leaving to WeChat and coming back. With no response set,
        // the details screen shows the unpaid box with the WeChat message.
        instrumentation.callActivityOnPause(details);
        // The activity opened by the pay click has already finished by this point.
        assertTrue(OldScreens.next(details).isFinishing());
        instrumentation.callActivityOnResume(details);
        OldScreens.messageBox("订单未支付: WeChat is not available here: the order is not paid");

        // a cancel (ERR_USER_CANCEL) is answered as a payment is, with no errStr
        BaseResp cancelled = new BaseResp();
        // -2 is the cancel code. With no errStr set, the box shows the bare unpaid text.
        cancelled.errCode = -2;
        cancelled.transaction = ORDER;
        WXPayEntryActivity.setResp(cancelled);
        instrumentation.callActivityOnPause(details);
        instrumentation.callActivityOnResume(details);
        OldScreens.messageBox("订单未支付");

        // Marks the order as paid on the server first. The response below, with errCode left
        // unset, then counts as a payment that the server confirms.
        TestServer.running().weChatPaid(ORDER);
        BaseResp paid = new BaseResp();
        paid.transaction = ORDER;
        WXPayEntryActivity.setResp(paid);
        instrumentation.callActivityOnPause(details);
        instrumentation.callActivityOnResume(details);
        OldScreens.messageBox("支付成功");
    }

    @Test
    public void anUnknownOrderShowsTheServersMessage() {
        // A number the server does not know, so it answers with its not-found message.
        Activity pay = type("DD20990101001");
        pay.findViewById(R.id.welvavio_act_pay_btn).performClick();
        OldScreens.messageBox("订单不存在: DD20990101001");
    }

    /** The pay screen from the home menu, logged in as the order's buyer. */
    private static Activity payScreen() {
        NavActivity nav = OldScreens.start();
        OldScreens.logIn("13300000000", "135135");
        Activity home = OldScreens.tab(nav, 0);
        // txv_pay on the home tab opens the pay screen.
        home.findViewById(R.id.txv_pay).performClick();
        return OldScreens.next(home);
    }

    private static Activity type(String order) {
        Activity pay = payScreen();
        ((EditText) pay.findViewById(R.id.welvavio_act_pay_et)).setText(order);
        return pay;
    }

    private static Activity submit(Activity pay) {
        pay.findViewById(R.id.welvavio_act_pay_btn).performClick();
        // The details screen is whatever activity the pay screen started next.
        return OldScreens.next(pay);
    }

    /** A camera preview frame (NV21) showing the text as a QR code. */
    private static byte[] frame(String text, int size) throws Exception {
        // Encodes the text as a size by size module matrix.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // NV21 holds size times size luma bytes followed by half as many chroma bytes. For 240
        // that is 57600 plus 28800, or 86400 bytes.
        byte[] frame = new byte[size * size * 3 / 2];
        // 128 is the neutral chroma value, so the frame has no colour. The luma bytes are
        // overwritten below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Luma is stored row by row at y times size plus x. Set modules are written as
                // black (0) and the others as white (255).
                frame[y * size + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }
}
