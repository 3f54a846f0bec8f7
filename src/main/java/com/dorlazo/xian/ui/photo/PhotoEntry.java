/*
 * Static helpers that start the photo-picking and album-picking screens for a result; the photo
 * picker receives the album position and the maximum number of photos as intent extras.
 */
package com.dorlazo.xian.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class PhotoEntry {

	// 选择照片入口
	public static void startSelectPhotoActivity(Activity activity, int requestCode) {
		// Defaults to a single photo from album position 0.
		startSelectPhotoActivity(activity, requestCode, 1, 0);
	}

	/**
	 * 添加图片
	 * @param activity
	 * @param requestCode
	 * @param selectNum
	 * @param albumPosition
	 */
	public static void startSelectPhotoActivity(Activity activity, int requestCode, int selectNum, int albumPosition) {
		Intent intent = new Intent(activity, SelectPhotoActivity.class);
		intent.putExtra("extras_album_position", albumPosition);
		intent.putExtra("extras_max_select_number", selectNum);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 选择图片入口
	 * @param fragment
	 * @param requestCode
	 */
	public static void startSelectPhotoActivity(Fragment fragment, final int requestCode) {
		Intent intent = new Intent(fragment.getActivity(), SelectPhotoActivity.class);
		intent.putExtra("extras_album_position", 0);
		intent.putExtra("extras_max_select_number", 1);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * Starts the album picker with no extras.
	 */
	public static void startSelectAlbumActivity(Activity activity, int requestCode){
		Intent intent = new Intent(activity, SelectAlbumActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
}
