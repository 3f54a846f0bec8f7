/*
 * Opens a full-screen photo viewer for an array of image URLs and a matching array of smaller
 * URLs, starting at a given index with an option to show a save control. The launcher packs these
 * into intent extras. onCreate takes them from the saved state when there is one, otherwise from
 * the intent, and after super.onCreate hands them to PhotoBrowserFragment inside R.id.photo_fl.
 * onSaveInstanceState writes the same four values back under the same keys.
 */
package com.dorlazo.xian.ui.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.base.BaseActivity;

public class PhotoBrowseActivity extends BaseActivity {

	public static final String EXTRAS_IS_SHOW_SAVE = "EXTRAS_IS_SHOW_SAVE";
	public static final String EXTRAS_PHOTO_URLS = "extra_photo_urls";
	public static final String EXTRAS_PHOTO_MINURLS = "extra_photo_minurls";

	public static final String EXTRAS_POSITION = "extras_position";

	/**
	 * The short form opens at index 0 with the save control shown.
	 */
	public static void startPhotoBrowse(Context context,
			final String[] photoUrls, final String[] photoMinUrls) {
		startPhotoBrowse(context, photoUrls, photoMinUrls, 0, true);
	}

	public static void startPhotoBrowse(Context context,
			final String[] photoUrls, final String[] photoMinUrls,
			int position, boolean isShowSave) {
		Intent starter = new Intent(context, PhotoBrowseActivity.class);
		starter.putExtra(EXTRAS_PHOTO_URLS, photoUrls);
		starter.putExtra(EXTRAS_PHOTO_MINURLS, photoMinUrls);
		starter.putExtra(EXTRAS_IS_SHOW_SAVE, isShowSave);
		starter.putExtra(EXTRAS_POSITION, position);
		context.startActivity(starter);
	}

	private String[] mUrls;
	private String[] mMinUrls;
	private boolean mIsShowSave;
	private int position;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_photo_browse;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mUrls = savedInstanceState.getStringArray(EXTRAS_PHOTO_URLS);
			mMinUrls = savedInstanceState.getStringArray(EXTRAS_PHOTO_MINURLS);
			// A missing flag reads as false, though the launcher always supplies it.
			mIsShowSave = savedInstanceState.getBoolean(EXTRAS_IS_SHOW_SAVE,
					false);
			position = savedInstanceState.getInt(EXTRAS_POSITION);
		} else {
			mUrls = getIntent().getStringArrayExtra(EXTRAS_PHOTO_URLS);
			mMinUrls = getIntent().getStringArrayExtra(EXTRAS_PHOTO_MINURLS);
			mIsShowSave = getIntent().getBooleanExtra(EXTRAS_IS_SHOW_SAVE,
					false);
			position = getIntent().getIntExtra(EXTRAS_POSITION, 0);
		}
		super.onCreate(savedInstanceState);
		// This runs on every onCreate, including recreation from saved state, with the restored
		// values.
		PhotoBrowserFragment.startPhotoBrowseFragmentResult(this,
				R.id.photo_fl, position, mUrls, mMinUrls, mIsShowSave);
	}

	/**
	 * This screen uses no presenter, so the hook is left empty.
	 */
	@Override
	protected void createPresenter() {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArray(EXTRAS_PHOTO_URLS, mUrls);
		outState.putStringArray(EXTRAS_PHOTO_MINURLS, mMinUrls);
		outState.putBoolean(EXTRAS_IS_SHOW_SAVE, mIsShowSave);
		// Position is saved as launched, so after recreation browsing restarts at the launch photo
		// rather than the one last viewed.
		outState.putInt(EXTRAS_POSITION, position);
	}
}
