/*
 * Receives push SDK callbacks and forwards each one as a Message to the application's push
 * handler. The Message carries one of the PUSH_* codes as what, and the SDK's message object as
 * obj, so the handler can switch on the code. UPushHandler reads only the click code.
 */
package cn.ixmeren.welvavio.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.ixmeren.welvavio.application.UApplicationLike;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * 将推送回调转发给应用的推送handler。
 */
public class UPushMessageReceiver extends PushMessageReceiver {
    /**
     * These codes become Message.what values; they must stay distinct and match the cases
     * UPushHandler switches on.
     */
    public static final int PUSH_REGISTER = 0x001;
    public static final int PUSH_RECEIVER_MESSAGE = 0x002;
    public static final int PUSH_NOTIFY_CLICK = 0x003;
    public static final int PUSH_RECEIVER_PASS_THROUGH_MESSAGE = 0x004;
    public static final int PUSH_COMMAND_RESULT = 0x005;

    /**
     * 用来接收客户端向服务器发送命令后的响应结果。
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        sendMessage(PUSH_COMMAND_RESULT, message);
    }

    /**
     * 接收注册结果
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        sendMessage(PUSH_REGISTER, message);
    }

    /**
     * 接收服务器推送的消息,透传
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        sendMessage(PUSH_RECEIVER_PASS_THROUGH_MESSAGE, message);
    }

    /**
     * 接收服务器推送的通知消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        sendMessage(PUSH_RECEIVER_MESSAGE, message);
    }

    /**
     * 通知消息被点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Unlike the other callbacks, this one does not call super first and only forwards the
        // click.
        sendMessage(PUSH_NOTIFY_CLICK, message);
    }

    /**
     * 发送消息到handler
     */
    private void sendMessage(int id, Object msg) {
        // If the application has no push handler yet, the event is dropped, not queued.
        Handler handler = UApplicationLike.getPushHandler();
        if (handler == null) {
            return;
        }
        // obtainMessage takes a pooled Message aimed at this handler, so sendMessage queues it for
        // the handler's thread.
        Message message = handler.obtainMessage(id, msg);
        handler.sendMessage(message);
    }

}
