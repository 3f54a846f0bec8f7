/*
 * Builds a centred, full-width confirmation dialog from a layout that holds a title, a message and
 * optional OK and Cancel text buttons. Callers set text and listeners on Builder, then call
 * create, which inflates the layout, fills the views, wires clicks and sizes the window. The
 * Builder keeps references to the two button views it found in the last create, so the enable
 * toggles only take effect after create has run.
 */
package com.dorlazo.xian.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorlazo.xian.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        /**
         * okBtn and cancelBtn stay null until create finds them in the inflated layout.
         */
        private TextView okBtn;
        private String title;
        private String message;
        private String okBtnText;
        private String cancelBtnText;
        private TextView cancelBtn;
        private DialogInterface.OnClickListener okButtonClickListener;
        private DialogInterface.OnClickListener cancelButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // The int overloads resolve a string resource through the Builder's context and cast
            // the result to String.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOKButton(int okButtonText, DialogInterface.OnClickListener listener) {
            this.okBtnText = (String) context.getText(okButtonText);
            this.okButtonClickListener = listener;
            return this;
        }

        public Builder setOKButton(String okButtonText, DialogInterface.OnClickListener listener) {
            this.okBtnText = okButtonText;
            this.okButtonClickListener = listener;
            return this;
        }

        public Builder setCancelButton(int cancelButtonText, DialogInterface.OnClickListener listener) {
            this.cancelBtnText = (String) context.getText(cancelButtonText);
            this.cancelButtonClickListener = listener;
            return this;
        }

        public Builder setCancelButton(String cancelButtonText, DialogInterface.OnClickListener listener) {
            this.cancelBtnText = cancelButtonText;
            this.cancelButtonClickListener = listener;
            return this;
        }

        /**
         * Does nothing before create, because okBtn is still null then. After create, it toggles
         * the view in the last dialog built.
         */
        public Builder setOKButtonByEnabled(boolean isEnabled) {
            if (null != this.okBtn) {
                this.okBtn.setEnabled(isEnabled);
            }
            return this;
        }

        /**
         * Same rule as setOKButtonByEnabled: it works only after create has assigned cancelBtn.
         */
        public Builder setCancelButtonByEnabled(boolean isEnabled) {
            if (null != this.cancelBtn) {
                this.cancelBtn.setEnabled(isEnabled);
            }
            return this;
        }

        public CustomDialog create() {
            return create(R.layout.layout_dialog);
        }

        /**
         * The layout must contain title_txt, ok_btn, cancel_btn and content_txt, because each is
         * looked up by id and used without a null check.
         */
        public CustomDialog create(int layoutId) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme

            final CustomDialog dialog = new CustomDialog(context,
                    R.style.baseDialog);
            View layout = inflater.inflate(layoutId, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ((TextView) layout.findViewById(R.id.title_txt)).setText(this.title);
            // set the ok button
            if (okBtnText != null) {
                okBtn = (TextView) layout.findViewById(R.id.ok_btn);
                okBtn.setText(okBtnText);
                if (okButtonClickListener != null) {
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The click is passed on as a DialogInterface callback with this
                            // dialog and BUTTON_POSITIVE, so a listener can dismiss it directly.
                            okButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.ok_btn)
                        .setVisibility(View.GONE);
            }
            // set the cancel button
            if (cancelBtnText != null) {
                cancelBtn = (TextView) layout.findViewById(R.id.cancel_btn);
                cancelBtn.setText(cancelBtnText);
                if (cancelButtonClickListener != null) {
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cancelButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.cancel_btn)
                        .setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.content_txt))
                        .setText(message);
            }

            // Vertical centring with horizontal fill keeps the dialog in the middle of the screen
            // and stretched across its width.
            if (null != dialog.getWindow()) {
                dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
            }

            dialog.setContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT));
            // The current window attributes are copied first so that only width and height change:
            // full width, height wrapping the content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            // set cancel event
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }
    }
}
