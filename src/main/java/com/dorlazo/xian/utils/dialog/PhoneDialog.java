/*
 * Builds a centred, full-width dialog that asks for a mobile number and hands it to an
 * OnPhoneListener. create inflates dialog_phone, wires the OK and cancel text views and sizes the
 * window the same way CustomDialog does. The OK handler checks the input, reports problems as
 * toasts and keeps the dialog open, and only a valid number reaches the listener and closes the
 * dialog.
 */
package com.dorlazo.xian.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.xian.R;
import com.dorlazo.xian.utils.widget.ToastUtil;

public class PhoneDialog extends Dialog {

    public PhoneDialog(Context context) {
        super(context);
    }

    public PhoneDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        private OnPhoneListener onPhoneListener;
        /**
         * Assigned on each create and read later by the OK click handler, so the handler reads the
         * EditText from the most recent create.
         */
        private EditText phoneEt;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnPhoneListener(OnPhoneListener onPhoneListener) {
            this.onPhoneListener = onPhoneListener;
            return this;
        }

        public PhoneDialog create() {
            return create(R.layout.dialog_phone);
        }

        public PhoneDialog create(int layoutId) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme

            final PhoneDialog dialog = new PhoneDialog(context, R.style.baseDialog);
            View layout = inflater.inflate(layoutId, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            phoneEt = (EditText) layout.findViewById(R.id.phoneEt);
            TextView okTxt = (TextView) layout.findViewById(R.id.ensureTv);
            TextView cancelTxt = (TextView) layout.findViewById(R.id.cancelTv);
            // With no listener set, OK does nothing at all. The checks run in order: empty input,
            // length other than 11, then an offline network, and each shows its own toast.
            okTxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != onPhoneListener) {
                        String content = phoneEt.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.showMessage("请输入手机号");
                        } else if (content.length() != 11) {
                            ToastUtil.showMessage("请输入正确格式手机号");
                        } else if (!DeviceUtil.isNetworkOnline()) {
                            ToastUtil.showMessage("网络连接失败");
                        } else {
                            // The listener runs before dismiss, so it still sees the dialog open.
                            onPhoneListener.onClickOk(content);
                            dialog.dismiss();
                        }
                    }

                }
            });

            cancelTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            if (null != dialog.getWindow()) {
                dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
            }

            // The window is then widened to full width with wrapped height, keeping the other
            // attributes copied from the current ones.
            dialog.setContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT));
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            // set cancel event
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Receives the entered number once it has passed the empty, length and network checks.
         */
        public interface OnPhoneListener {
            void onClickOk(String phone);
        }
    }

}
