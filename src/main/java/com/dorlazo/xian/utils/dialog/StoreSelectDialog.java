/*
 * Builds a full-width, vertically centered dialog listing stores, which reports the tapped store's
 * id and name to an optional listener and then closes. The Builder collects the store list,
 * listener and cancel flag. create() inflates the layout, fills a StoreSelectAdapter, sets the
 * title from the adapter's count and wires the item click.
 */
package com.dorlazo.xian.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlazo.module.api.model.StoreApi;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.adapter.store.StoreSelectAdapter;

import java.util.List;

public class StoreSelectDialog extends Dialog {
	public StoreSelectDialog(Context context) {
		super(context);
	}

	public StoreSelectDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public static class Builder {
		private Context context;
		private ListView listView;
		private StoreSelectAdapter adapter;
		private OnStoreSelectListener listener;
		private List<StoreApi> storeList;
		/**
		 * Defaults to false, so unless set, the dialog ignores back presses and outside touches
		 * and closes only through a store tap.
		 */
		private boolean isCancel = false;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setStoreData(List<StoreApi> list) {
			this.storeList = list;
			return this;
		}

		public Builder setListener(OnStoreSelectListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setIsCancel(boolean isCancel) {
			this.isCancel = isCancel;
			return this;
		}

		public StoreSelectDialog create() {

			return create(R.layout.dialog_store_select);
		}

		public StoreSelectDialog create(int layout) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final StoreSelectDialog dialog = new StoreSelectDialog(context,
					R.style.baseDialog);
			View layoutView = inflater
					.inflate(layout, null);
			dialog.addContentView(layoutView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			TextView titleTxt = layoutView.findViewById(R.id.titleTxt);
			listView = layoutView.findViewById(R.id.listView);
			adapter = new StoreSelectAdapter(context);
			listView.setAdapter(adapter);
			// A null or empty list skips setData, leaving the adapter with whatever data it starts
			// with.
			if (storeList != null && !storeList.isEmpty()) adapter.setData(storeList);
			// The title counts what the adapter holds after the optional setData, not storeList,
			// and passes that count as a string into the store_count format resource.
			titleTxt.setText(context.getString(R.string.store_count, String.valueOf(adapter.getCount())));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Relies on the adapter returning StoreApi items. A null item leaves the
					// dialog open and calls no listener.
					StoreApi storeApi = (StoreApi) parent.getItemAtPosition(position);
					if (null != storeApi) {
						if (listener != null) listener.onSelectStore(storeApi.getStore_id(), storeApi.getStore_name());
						// The dialog closes after a valid tap even when no listener is set.
						dialog.dismiss();
					}
				}
			});
			if (dialog.getWindow() != null)
				dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
			dialog.setContentView(layoutView, new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT));
			// Widens the window to the screen width and lets its height follow the content,
			// keeping the other copied attributes.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = dialog.getWindow();
			lp.copyFrom(window.getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			dialog.setCancelable(isCancel);
			dialog.setCanceledOnTouchOutside(isCancel);

			return dialog;
		}


		public interface OnStoreSelectListener {
			void onSelectStore(long storeId, String storeName);
		}
	}
}
