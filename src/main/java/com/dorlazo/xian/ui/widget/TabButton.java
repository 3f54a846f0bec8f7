/*
 * A bottom tab that inflates an icon, a title and two unread markers (a count badge and a small
 * dot) into itself. A click reports its index with checked set to true to an OnCheckedChanged
 * listener; selected styling is applied by callers through setSelectedButton. The badge and dot
 * are kept mutually exclusive: setting a nonzero count hides the dot, and showSmallRedDot hides
 * the dot while the badge is on screen.
 */
package com.dorlazo.xian.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlazo.xian.R;

public class TabButton extends FrameLayout {
	
	private ImageView mImg;
	
	private TextView mTitle;

	private TextView mNotifyCnt;

	private View mNotifySmall;

	/**
	 * Defaults to 0 until setIndex is called, so unindexed tabs all report 0.
	 */
	private int mIndex;
	
	private OnCheckedChanged onCheckedChanged;
	
	/**
	 * A field initializer, so it already exists when the constructor registers it.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (onCheckedChanged != null) {
				onCheckedChanged.onCheckedChanged(mIndex, true);
			}
		}
	};
	
	public TabButton(Context context) {
		this(context, null);
	}
	
	public TabButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);		
	}
	
	public TabButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);			
		// attachToRoot true makes the layout children of this frame, so the findViewById calls
		// below can find them.
		LayoutInflater.from(context).inflate(R.layout.layout_tab_button, this, true);
		mImg = (ImageView) findViewById(R.id.tag_img);
		mTitle = (TextView) findViewById(R.id.tab_btn_title);
		mNotifyCnt = (TextView) findViewById(R.id.tab_unread_notify_cnt);
		mNotifySmall = findViewById(R.id.tab_unread_notify);
		this.setOnClickListener(onClickListener);
	}

	public TextView getmNotifyCnt() {
		return mNotifyCnt;
	}

	public void setIndex(int index) {
		mIndex = index;
	}
	
	public void setIcon(int imgResid) {
		mImg.setImageResource(imgResid);
	}
	
	/**
	 * Marks both the title and the tab selected, and swaps the title's color state list to match.
	 */
	public void setSelectedButton(boolean selected) {
		mTitle.setSelected(selected);
		setSelected(selected);
		if (selected) {
			mTitle.setTextColor(getResources().getColorStateList(R.color.txt_bottom_press));
		} else {
			mTitle.setTextColor(getResources().getColorStateList(R.color.txt_bottom_normal));
		}
	}
	
	public void setTitle(String title) {
		mTitle.setText(title);
	}
	
	public void setUnreadNotify(int unreadNum) {		
		// Zero hides the count but leaves the dot unchanged; negative counts are shown as text,
		// e.g. "-3".
		if (unreadNum == 0) {
			mNotifyCnt.setVisibility(View.INVISIBLE);
		} else {
			String notify;
			// e.g. 150 is shown as "99+", and 99 as "99".
			if(unreadNum > 99){
				notify = "99+";
			}else{
				notify = Integer.toString(unreadNum);
			}
			mNotifyCnt.setText(notify);
			mNotifyCnt.setVisibility(View.VISIBLE);
			// Hides the dot so it never shows beside a count.
			mNotifySmall.setVisibility(View.INVISIBLE);
		}
	}

	public void showSmallRedDot(boolean isShow) {
		// 总是保持大小点互斥
		if (isShow && !mNotifyCnt.isShown()) {
			// isShown also checks ancestors, so while this tab is hidden the dot may be set
			// visible even if a count is set.
			mNotifySmall.setVisibility(View.VISIBLE);
		} else {
			mNotifySmall.setVisibility(View.INVISIBLE);
		}
	}

	public boolean isShowSmallRedDot() {
		// The null check keeps the call from throwing if the dot view was not found in the layout.
		return mNotifySmall != null && mNotifySmall.getVisibility() == View.VISIBLE;
	}

	/**
	 * Returns this so it can be chained after construction.
	 */
	public TabButton setOnCheckedChanged(OnCheckedChanged onCheckedChanged) {
		this.onCheckedChanged = onCheckedChanged;
		return this;
	}
	
	public interface OnCheckedChanged {
		void onCheckedChanged(int index, boolean isChecked);
	}
}
