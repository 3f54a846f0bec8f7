/*
 * Shows the photos selected through SelectedPhotosMng in a full-screen pager, so the user can
 * swipe through local images and delete the one on screen. Deletions go to the manager by index,
 * after which the pager is detached and rebuilt, and the title shows "position/total". Each
 * onResume drops entries whose file is gone, finishing when none remain. RESULT_OK is returned by
 * the title back button, after the last photo is deleted, and by the hardware back key only once
 * something was deleted, so the caller can refresh.
 */
package com.dorlazo.xian.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.imageshow.progress.CircularProgressBar;
import com.dorlazo.module.utils.FileUtil;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.widget.HackyViewPager;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.SelectPhotoBean;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.utils.img.SelectedPhotosMng;
import com.dorlazo.xian.utils.widget.ToastUtil;
import com.dorlazo.xian.utils.widget.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoOperatorActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * One key serves as the intent extra from the starter and as the saved-state key.
	 */
	public static final String EXTRA_SELECT_POSITION = "extra_select_position";
	private final String TAG = PhotoOperatorActivity.class.getSimpleName();
	private HackyViewPager pager;
	private int pagerPosition;
	private ImagePagerAdapter adapter;
	private List<SelectPhotoBean> imageList;
	/**
	 * Set on the first delete so that the hardware back key returns RESULT_OK only when the
	 * selection changed.
	 */
	private boolean isDelete = false;

	public static void startPhotoOperatorActivity(Activity activity,int requestCode,int pos){
		Intent intent = new Intent(activity, PhotoOperatorActivity.class);
		intent.putExtra(EXTRA_SELECT_POSITION,pos);
		activity.startActivityForResult(intent,requestCode);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_photo_operator;
	}

	@Override
	protected void createPresenter() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored position takes precedence over the one in the starting intent.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(EXTRA_SELECT_POSITION);
		} else {
			pagerPosition = getIntent().getIntExtra(EXTRA_SELECT_POSITION, 0);
		}

		// The adapter's count and every index check read this list.
		imageList= SelectedPhotosMng.getInstance().getSelectPhotosList();
		initView();
		initData();
	}

	private void initView() {
		pager = (HackyViewPager) findViewById(R.id.hackyViewPager);
		setTitleBackground(R.color.transparent_bg);
		setBackClickListener(this);
		setTitleRightImage(R.mipmap.ic_del_gray);
		setTitleRightImageBtnClickListener(this);
	}

	private void initData() {
		// An empty selection shows an error toast and closes at once.
		if (imageList.size() > 0) {
			adapter = new ImagePagerAdapter();
			pager.setAdapter(adapter);
			pager.setOnPageChangeListener(this);
			freshPagerSelected();
		} else {
			ToastUtil.showMessage(R.string.msg_err_arg);
			finish();
		}
	}

	private void freshPagerSelected(){
		// Only indexes below the list size move the pager; the title shows index plus one over the
		// size, so index 0 of 3 shows "1/3".
		if(pagerPosition < imageList.size()){
			pager.setCurrentItem(pagerPosition);
			setTitle((pagerPosition + 1 + "/" + imageList.size()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_view://返回
				// The title back button always returns RESULT_OK, unlike the hardware back key.
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.right_img_layout://删除图片
				isDelete = true;
				try{
					// Deletes by index, then clamps the position; for example, deleting index 2 of
					// three photos leaves a count of 2, so the position becomes 1. Any exception
					// is logged and the screen stays as it was.
					SelectedPhotosMng.getInstance().remove(pagerPosition);
					if (SelectedPhotosMng.getInstance().getCount() <= 0) {
						setResult(RESULT_OK);
						finish();
					} else {
						if (pagerPosition < 0){
							pagerPosition = 0;
						}
						else if(pagerPosition >= SelectedPhotosMng.getInstance().getCount()){
							pagerPosition = SelectedPhotosMng.getInstance().getCount()-1;
						}
						// Dropping the old page views and setting the adapter again makes the
						// pager rebuild its pages from the current list.
						pager.removeAllViews();
						pager.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						freshPagerSelected();
					}
				}catch(Exception e){
					MLog.e(TAG,e.getMessage());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeated key events; without a delete, no result is
		// set, so the caller sees the default canceled result.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(isDelete) {
				setResult(RESULT_OK);
			}
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The check runs on every resume, because files may have been removed while the screen was
		// in the background.
		checkImageIsExist();
	}

	/**
	 * 检查选中图片文件是否被删除
	 */
	private void checkImageIsExist(){
		if(imageList != null){
			// Missing entries are collected first and removed afterwards, so the list is not
			// changed while it is being iterated.
			List<SelectPhotoBean> delList = new ArrayList<SelectPhotoBean>();
			for(int i=0,len=imageList.size();i<len;i++){
				SelectPhotoBean photo = imageList.get(i);
				if(TextUtils.isEmpty(photo.imagePath) || !FileUtil.isFileExists(photo.imagePath)){
					delList.add(photo);
				}
			}
			if(delList.size() > 0){
				for(int i=0;i<delList.size();i++){
					// The manager drops each missing photo by its path.
					SelectedPhotosMng.getInstance().delSelectPhoto(delList.get(i).imagePath);
				}
				if(SelectedPhotosMng.getInstance().getCount() > 0) {
					imageList.removeAll(delList);
					// The position moves back by the number of removed entries wherever they were;
					// for example, position 3 with two missing files becomes 1, and it is clamped
					// at 0.
					pagerPosition = pagerPosition - delList.size();
					if(pagerPosition<0){
						pagerPosition = 0;
					}
					pager.removeAllViews();
					pager.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					freshPagerSelected();
				}else{
					// When no photos remain, the screen closes without setting a result.
					finish();
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the position is saved; after recreation the list is read from SelectedPhotosMng
		// again.
		outState.putInt(EXTRA_SELECT_POSITION, pagerPosition);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		pagerPosition = arg0;
		freshPagerSelected();
	}

	/**
	 * Bounds-checked lookup that returns null for an index outside the list instead of throwing.
	 */
	private SelectPhotoBean getPhoto(int position){
		SelectPhotoBean photo = null;
		if(position >= 0 && position < imageList.size()){
			photo = imageList.get(position);
		}
		return photo;
	}

	private class ImagePagerAdapter extends PagerAdapter {
		private LayoutInflater inflater = getLayoutInflater();
		ImagePagerAdapter() {
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// The count reads imageList directly, so notifyDataSetChanged picks up the current
			// size.
			return imageList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			final View imageLayout = inflater.inflate(R.layout.item_photo_browser, view, false);
			assert imageLayout != null;
			final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.iv_pic);
			final CircularProgressBar loadingView = (CircularProgressBar) imageLayout.findViewById(R.id.loading_progress);
			WidgetUtils.hardwareAccelerated(photoView,false);
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			SelectPhotoBean photo = imageList.get(position);
			// Images are local files, so the progress bar is hidden before display.
			loadingView.setVisibility(View.GONE);

			ImageShow.getInstance().displayLocalImageByBrowse(PhotoOperatorActivity.this, photo.imagePath,photoView);
			// Adding at index 0 and returning the layout itself gives isViewFromObject the object
			// it compares against.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}
}
