/*
 * Shows modal message dialogs with an icon, title, message and up to three buttons, and returns
 * each dialog already shown. The error, success, warning, confirm and goOn helpers all pass into
 * alert, which copies every value into a new MessageBoxDialog before calling show. The dialog
 * builds its views once, in onCreate during the first show. Which buttons appear depends on which
 * listeners are non-null: confirm is always visible, while cancel and go-on appear only when given
 * a listener. Every button calls its listener with the dialog and 0, then dismisses.
 */
package cn.ixmeren.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixmeren.common.R;
import cn.ixmeren.common.UCommon;

/**
 * 消息弹出框
 */
public class MessageBox {

    /**
     * Used only to construct dialogs, so one MessageBox can create many of them.
     */
    private Context context;

    public MessageBox(Context context) {
        this.context = context;
    }

    public Dialog error(String message) {
        return error(message, null);
    }

    public Dialog error(String message, DialogInterface.OnClickListener listener) {
        // Null go-on and cancel listeners leave only the confirm button, so the empty go-on text
        // is never visible.
        return alert(R.mipmap.icon_message_box_error, "提示", message, "", listener, null, null);
    }

    public Dialog success(String message) {
        return success(message, null);
    }

    public Dialog success(String message, DialogInterface.OnClickListener listener) {
        return alert(R.mipmap.icon_message_box_succeed, "提示", message, "", listener, null, null);
    }

    public Dialog warning(String message) {
        return warning(message, null);
    }

    public Dialog warning(String message, DialogInterface.OnClickListener listener) {
        return alert(R.mipmap.icon_message_box_warning, "提示", message, "", listener, null, null);
    }

    public Dialog confirm(String message,
                          DialogInterface.OnClickListener confirmListener) {
        // A no-op cancel listener is passed so the cancel button still shows when the caller has
        // nothing to do on cancel.
        return confirm(message, confirmListener, (dialogInterface, i) -> {
        });
    }

    public Dialog confirm(String message, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        return alert(R.mipmap.icon_message_box_question, "提示", message, "", confirmListener, null, cancelListener);
    }

    public Dialog goOn(String message, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener goOnListener) {
        // A no-op cancel listener keeps the cancel button visible next to confirm and go-on.
        return goOn(message, confirmListener, goOnListener, (dialogInterface, i) -> {
        });
    }

    public Dialog goOn(String message, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener goOnListener, DialogInterface.OnClickListener cancelListener) {
        // Supplies the default go-on label when the caller gives none.
        return goOn(message, "继续", confirmListener, goOnListener, cancelListener);
    }

    public Dialog goOn(String message, String goOnText, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener goOnListener, DialogInterface.OnClickListener cancelListener) {
        return alert(R.mipmap.icon_message_box_question, "提示", message, goOnText, confirmListener, goOnListener, cancelListener);
    }

    public Dialog alert(int icon,
                        String title,
                        String message,
                        String goOnText,
                        @Nullable DialogInterface.OnClickListener confirmListener,
                        @Nullable DialogInterface.OnClickListener goOnListener,
                        @Nullable DialogInterface.OnClickListener cancelListener) {
        // All setters must run before show. initView reads these fields only once, when the dialog
        // is created, so values set after show never reach the views.
        MessageBoxDialog dialog = new MessageBoxDialog(context);
        dialog.setTitle(title);
        dialog.setIcon(icon);
        dialog.setMessage(message);
        dialog.setGoOnText(goOnText);
        dialog.setConfirmListener(confirmListener);
        dialog.setCancelListener(cancelListener);
        dialog.setGoOnListener(goOnListener);
        // The dialog is already visible when returned; callers can keep the reference to dismiss
        // it later.
        dialog.show();
        return dialog;
    }

    class MessageBoxDialog extends AppCompatDialog {

        /**
         * 标题
         */
        private String title;

        /**
         * 图标
         */
        private int icon = R.mipmap.icon_message_box_succeed;

        /**
         * 消息内容
         */
        private String message;

        private String goOnText;

        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;
        private DialogInterface.OnClickListener goOnListener;

        public MessageBoxDialog(Context context) {
            super(context, R.style.MessageBoxTheme);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout must be set before initView, because its findViewById calls need the
            // inflated views.
            setContentView(R.layout.dialog_message_box);
            initWindow();
            initView();
        }

        private void initView() {
            TextView tvTitle = (TextView) findViewById(R.id.message_box_title);

            TextView tvOther = (TextView) findViewById(R.id.message_box_other_info);

            TextView tvContent = (TextView) findViewById(R.id.message_box_content);

            TextView tvVersion = (TextView) findViewById(R.id.message_box_version);

            TextView tvGoOn = (TextView) findViewById(R.id.message_box_tv_go_on);

            tvTitle.setText(title);

            tvContent.setText(message);

            // The version and city come from the shared UCommon configuration each time a dialog
            // is created, not from alert's arguments.
            tvVersion.setText("v" + UCommon.get().getConfig().getVersionName());

            tvGoOn.setText(goOnText);

            ImageView ivIcon = (ImageView) findViewById(R.id.message_box_icon);

            ivIcon.setImageResource(icon);

            // A null or empty city clears the extra line; otherwise the city is shown after a
            // fixed prefix.
            if (TextUtils.isEmpty(UCommon.get().getConfig().getCity())) {
                tvOther.setText("");
            } else {
                tvOther.setText("优居" + UCommon.get().getConfig().getCity());
            }

            View btnCancel = findViewById(R.id.message_box_btn_cancel);
            View btnGoOn = findViewById(R.id.message_box_btn_go_on);
            View btnConfirm = findViewById(R.id.message_box_btn_confirm);

            // Each button passes which = 0 rather than a DialogInterface.BUTTON_* constant, so
            // listeners cannot tell the buttons apart by that value. The dialog closes after the
            // listener returns.
            btnCancel.setOnClickListener(view -> {
                if (cancelListener != null) {
                    cancelListener.onClick(MessageBoxDialog.this, 0);
                }
                dismiss();
            });

            btnGoOn.setOnClickListener(view -> {
                if (goOnListener != null) {
                    goOnListener.onClick(MessageBoxDialog.this, 0);
                }
                dismiss();
            });

            btnConfirm.setOnClickListener(view -> {
                if (confirmListener != null) {
                    confirmListener.onClick(MessageBoxDialog.this, 0);
                }
                dismiss();
            });

            // Visibility depends only on whether a listener was supplied, so passing a no-op
            // listener is how callers make a button appear.
            if (cancelListener == null) {
                btnCancel.setVisibility(View.GONE);
            } else {
                btnCancel.setVisibility(View.VISIBLE);
            }

            if (goOnListener == null) {
                btnGoOn.setVisibility(View.GONE);
            } else {
                btnGoOn.setVisibility(View.VISIBLE);
            }

            // When only the confirm button remains, the view with id message_box_btn_confirm_line
            // is hidden as well.
            if (cancelListener == null && goOnListener == null) {
                findViewById(R.id.message_box_btn_confirm_line).setVisibility(View.GONE);
            }

        }

        private void initWindow() {
            Window dialogWindow = getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.MessageBoxStyle);  //添加动画
            // Zero decor padding plus MATCH_PARENT width lets the dialog span the full window
            // width, while its height wraps the content.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getGoOnText() {
            return goOnText;
        }

        public void setGoOnText(String goOnText) {
            this.goOnText = goOnText;
        }

        public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
        }

        public void setGoOnListener(DialogInterface.OnClickListener goOnListener) {
            this.goOnListener = goOnListener;
        }

        public void setConfirmListener(DialogInterface.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
        }

    }

}
