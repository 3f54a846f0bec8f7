/*
 * Builds a full-width, vertically centered dialog in which the user types a custom tag, optionally
 * prefilled, and then confirms or cancels. The confirm button hands non-empty text to
 * OnTagAddListener and closes the dialog. A clear icon empties the field, and a cancel button
 * closes without reporting anything. Back presses and outside touches do not close it.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlazo.xian.R;
import com.dorlazo.xian.utils.widget.ToastUtil;

public class TagAddDialog extends Dialog {
	public TagAddDialog(Context context) {
		super(context);
	}

	public TagAddDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public static class Builder {
		private Context context;
		private EditText contentEdit;
		private ImageView clearImg;
		private OnTagAddListener onTagAddListener;
		/**
		 * Optional initial text for the field; null leaves the field as the layout defines it.
		 */
		private String content;
		public Builder(Context context) {
			this.context = context;
		}

		public Builder setContent(String content) {
			this.content = content;
			return this;
		}

		public Builder setTagAddListener(OnTagAddListener onTagAddListener) {
			this.onTagAddListener = onTagAddListener;
			return this;
		}

		public TagAddDialog create() {

			return create(R.layout.dialog_tag_add);
		}

		public TagAddDialog create(int layout) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final TagAddDialog dialog = new TagAddDialog(context,
					R.style.baseDialog);
			View layoutView = inflater
					.inflate(layout, null);
			dialog.addContentView(layoutView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			contentEdit = layoutView.findViewById(R.id.contentEdit);
			clearImg = layoutView.findViewById(R.id.clearImg);
			TextView okTxt = layoutView.findViewById(R.id.ensureTxt);
			TextView cancelTxt = layoutView.findViewById(R.id.cancelTxt);

			okTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Without a listener, a confirm tap does nothing at all and the dialog stays
					// open.
					if (onTagAddListener != null) {
						String content = contentEdit.getText().toString();
						// TextUtils.isEmpty rejects only null or zero-length text, so
						// whitespace-only input is passed on. Empty input shows a toast and keeps
						// the dialog open.
						if (TextUtils.isEmpty(content)) {
							ToastUtil.showMessage("请输入自定义标签");
							return;
						}
						onTagAddListener.onClickOk(content);
						dialog.dismiss();
					}
				}
			});


			cancelTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});

			// Clearing only empties the field; it neither notifies the listener nor closes the
			// dialog.
			clearImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					contentEdit.setText("");
				}
			});

			if (content != null) {
				contentEdit.setText(content);
				// Puts the cursor after the prefilled text so typing appends to it.
				contentEdit.setSelection(contentEdit.length());
			}



			if (dialog.getWindow() != null)
				dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
			dialog.setContentView(layoutView, new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT));
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = dialog.getWindow();
			lp.copyFrom(window.getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			// Leaves the confirm and cancel buttons as the only ways to close the dialog.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);

			return dialog;
		}


		public interface OnTagAddListener {
			void onClickOk(String content);
		}
	}
}
