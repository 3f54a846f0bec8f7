/*
 * Shows a swipeable full-screen viewer for a set of image URLs, hosted as a fragment that the
 * static starter places on the back stack with the URLs, optional thumbnail URLs, start index and
 * save-button flag as arguments. onCreate reads these from the arguments on first creation and
 * from the saved-state bundle on recreation, and onSaveInstanceState writes the same keys back, so
 * the two must stay in step. onCreateView builds the pager with the inner adapter, which loads
 * each page through ImageShow with its thumbnail and closes the viewer on a tap. currentPosition,
 * updated on each page selection, drives both the "n/total" counter and which URL the save button
 * downloads and copies into the save folder.
 */
package com.dorlazo.xian.ui.photo;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.imageshow.progress.CircularProgressBar;
import com.dorlazo.imageshow.progress.OnGlideImageViewListener;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.module.utils.FileUtil;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.widget.HackyViewPager;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.base.BaseFragment;
import com.dorlazo.xian.utils.widget.ToastUtil;
import com.dorlazo.xian.utils.widget.WidgetUtils;

import java.io.File;
import java.util.Map;

import net.zalvovan.util.AppUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoBrowserFragment extends BaseFragment implements ViewPager.OnPageChangeListener,View.OnClickListener {
	/**
	 * Used as the back-stack transaction tag and as the log tag.
	 */
	public static final String FRAGMENT_NAME = PhotoBrowserFragment.class.getSimpleName();

	// 图片url
	public static final String EXTRA_PHOTO_URLS = "extra_photo_urls";
	// 图片缩略图
	public static final String EXTRA_PHOTO_MINURLS = "extra_photo_minurls";
	// 图片宽度
	public static final String EXTRA_PHOTO_WIDTHS = "extra_photo_widths";
	// 图片高度
	public static final String EXTRA_PHOTO_HEIGHTS = "extra_photo_heights";
	// 图片下标
	public static final String EXTRA_PHOTO_INDEX = "extra_photo_index";
	// 帖子id
	public static final String EXTRA_MOMENT_ID = "extra_moment_id";
	//发送显示保存按钮开关
	public static final String EXTRA_IS_SHOW_SAVE = "extra_is_show_save";

	private static final String TAG = FRAGMENT_NAME;

	private Context mContext; // 上下文对象
	private View bottomLayout;
	private HackyViewPager pagerView;
	private ImagePagerAdapter adapter; // 相册adapter
	private TextView saveTxt; // 保存图片
	private TextView numberTxt; // 显示当前图片展示的位置/图片总数
	/**
	 * One entry per page; the adapter's count is urls.length, and minUrls is used only when its
	 * length equals that of urls.
	 */
	private String[] urls;
	private String[] minUrls;
	/**
	 * startPhotoBrowseFragmentResult puts no widths or heights, so through that starter these stay
	 * null; they are still saved and passed to the adapter.
	 */
	private int[] widths;
	private int[] heights;
	private boolean isShowSave = false;// 是否显示保存

	private String momentId; // 帖子id
	/**
	 * Zero-based index of the page on screen, set from the arguments, from saved state or by
	 * onPageSelected; the counter shows it plus one.
	 */
	private int currentPosition; // 当前所在位置
	private View mainView;
	private boolean isClosed = false;
	private int screenWidth;
	private int screenHeight;

	private boolean isSaveImg = false; // 是否保存过图片
	private Map<String,String> sampleImgMap = new ArrayMap<>();

	/**
	 * Builds the argument bundle, replaces whatever fills layoutViewId with a new instance and
	 * adds the transaction to the back stack, so the back key or closeFragment's
	 * popBackStackImmediate removes it again. No moment id is put, so a null urls makes onCreate
	 * show a failure toast and close straight away.
	 */
	public static PhotoBrowserFragment startPhotoBrowseFragmentResult(FragmentActivity act, @IdRes int layoutViewId,
			int currentPosition, String[] urls, String[] minUrls, boolean isShowSave) {
		FragmentManager manager = act.getSupportFragmentManager();
		PhotoBrowserFragment photoFragment = new PhotoBrowserFragment();

		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_PHOTO_INDEX, currentPosition);
		bundle.putStringArray(EXTRA_PHOTO_URLS, urls);
		bundle.putStringArray(EXTRA_PHOTO_MINURLS, minUrls);
		bundle.putBoolean(EXTRA_IS_SHOW_SAVE, isShowSave);
		photoFragment.setArguments(bundle);

		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(layoutViewId, photoFragment, FRAGMENT_NAME);
		ft.addToBackStack(null);
		ft.setCustomAnimations(R.anim.zoomin, R.anim.zoomin);
		ft.show(photoFragment);
		// Allowing state loss lets this run after the activity has saved its state instead of
		// throwing IllegalStateException; the transaction may then be lost on restore.
		ft.commitAllowingStateLoss();
		return photoFragment;
	}

	@Override
	protected void createPresenter() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = AppUtil.getAppContext(getActivity());
		// A null savedInstanceState means first creation, so the values come from the arguments;
		// otherwise they come from the keys onSaveInstanceState wrote.
		if (savedInstanceState == null) {
			Bundle bundle = getArguments();
			if (bundle != null) {
				momentId = bundle.getString(EXTRA_MOMENT_ID);
				currentPosition = bundle.getInt(EXTRA_PHOTO_INDEX, 0);
				urls = bundle.getStringArray(EXTRA_PHOTO_URLS);
				minUrls = bundle.getStringArray(EXTRA_PHOTO_MINURLS);
				widths = bundle.getIntArray(EXTRA_PHOTO_WIDTHS);
				heights = bundle.getIntArray(EXTRA_PHOTO_HEIGHTS);
				isShowSave = bundle.getBoolean(EXTRA_IS_SHOW_SAVE);
			}
		} else {
			momentId = savedInstanceState.getString(EXTRA_MOMENT_ID);
			currentPosition = savedInstanceState.getInt(EXTRA_PHOTO_INDEX, 0);
			urls = savedInstanceState.getStringArray(EXTRA_PHOTO_URLS);
			minUrls = savedInstanceState.getStringArray(EXTRA_PHOTO_MINURLS);
			widths = savedInstanceState.getIntArray(EXTRA_PHOTO_WIDTHS);
			heights = savedInstanceState.getIntArray(EXTRA_PHOTO_HEIGHTS);
			isShowSave = savedInstanceState.getBoolean(EXTRA_IS_SHOW_SAVE);
		}
		// The viewer gives up only when there is neither a moment id nor a URL array; with a
		// moment id but no URLs it stays open and initData shows the failure toast.
		if (TextUtils.isEmpty(momentId) && urls == null) {
			ToastUtil.showMessage(R.string.msg_prompt_photo_failed);
			closeFragment();
			return;
		} else {
			screenWidth = DeviceUtil.getScreenWidth();
			screenHeight = DeviceUtil.getScreenHeight();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_photo_broswer, null);
		initView(mainView);
		initData();
		return mainView;
	}

	private void initView(View view) {
		pagerView = (HackyViewPager) view.findViewById(R.id.moment_photo_pager);

		saveTxt = (TextView) view.findViewById(R.id.moment_photo_save_txt);
		numberTxt = (TextView) view.findViewById(R.id.moment_photo_number_txt);
		bottomLayout = view.findViewById(R.id.moment_photo_bottom_layout);
		saveTxt.setOnClickListener(this);
		saveTxt.setVisibility(isShowSave ? View.VISIBLE : View.GONE);
	}

	private void initData() {
		// Without URLs no adapter is set, so the pager stays empty and only the failure toast
		// appears.
		if (urls != null) {
			adapter = new ImagePagerAdapter(urls,minUrls,widths,heights);
			pagerView.setAdapter(adapter);
			pagerView.setOnPageChangeListener(this);
			setPageView();
			// Sets the counter even when setPageView skipped it because isFinish() was true; for
			// example, index 2 of five URLs shows "3/5".
			numberTxt.setText(currentPosition + 1 + "/" + adapter.getCount());
		} else {
			ToastUtil.showMessage(R.string.msg_prompt_photo_failed);
		}
	}

	/**
	 * Moves the pager only for an index inside the URL array; an out-of-range index leaves the
	 * pager where it is. Nothing is done once isFinish() reports true.
	 */
	private void setPageView() {
		if (!isFinish()) {
			if (currentPosition >= 0 && currentPosition < urls.length) {
				pagerView.setCurrentItem(currentPosition);
			}
			numberTxt.setText(currentPosition + 1 + "/" + adapter.getCount());
		}
	}

	/**
	 * Goes straight to saveImage without asking.
	 */
	private void openSaveImageDialog() {
		saveImage();
	}

	/**
	 * 查看大图保存图片
	 */
	private void saveImage() {
		// The bounds check guards urls[currentPosition]; an index outside the array only shows the
		// save-failed toast.
		if(currentPosition >=0 && currentPosition < urls.length){
			// Checks run in order (card mounted, free space, app root folder present), and the
			// first one that fails shows its toast and stops the download.
			if (!DeviceUtil.isSDcardEnabel()) {
				ToastUtil.showMessage(R.string.msg_unmounted_sd);
			} else if (!DeviceUtil.isSdCardAvailale()) {
				ToastUtil.showMessage(R.string.msg_sdcard_no_space);
			} else if (!FileUtil.isFileExists(FileUtil.getAppRootPath())) {
				ToastUtil.showMessage(R.string.sd_damage_add_txt);
			} else {
				// The button stays disabled until one of the two listener callbacks enables it
				// again, so one download finishes before another can start.
				saveTxt.setEnabled(false);
				ImageShow.getInstance().downloadImageByFile(getContext(), urls[currentPosition], new RequestListener<File>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
						ToastUtil.showMessage(R.string.msg_prompt_photo_save_failed);
						saveTxt.setEnabled(true);
						// Returning false lets Glide go on and notify the target as usual.
						return false;
					}
					@Override
					public boolean onResourceReady(File file, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
						// If the downloaded file is missing, no toast is shown and only the button
						// is enabled again.
						if(file.exists()){
							String fileName = file.getName();
							// The extension comes from the detected type: 1 adds ".gif", 2 adds
							// ".png", anything else ".jpg". For example, a cached file named "abc"
							// detected as type 2 is saved as "abc.png", so saving the same cached
							// file twice targets the same name.
							int fileType = FileUtil.getImageFileByType(file.getPath());
							if(fileType == 1){
								fileName = fileName + ".gif";
							}else if(fileType == 2){
								fileName = fileName + ".png";
							}else{
								fileName = fileName + ".jpg";
							}
							String newPath = FileUtil.getSaveImagePath() + "/" + fileName;
							boolean isSuccess= FileUtil.copyFile(file.getPath(),newPath);
							if (isSuccess) {
								FileUtil.scanneImage(mContext, newPath);
								// The folder named in the success toast is built from a string
								// resource and a fixed subpath, not from newPath.
								String pathName = mContext.getString(R.string.sdcard) + "/huapu/saveImage/";
								String prompt = mContext.getResources().getString(R.string.msg_prompt_photo_save_success,pathName);
								ToastUtil.showMessage(prompt);
								isSaveImg = true;
							} else {
								// After a failed copy, free space is checked again so that a full
								// card gets its own message instead of the general failure.
								if (!DeviceUtil.isSdCardAvailale()) {
									ToastUtil.showMessage(R.string.msg_sdcard_no_space);
								} else {
									ToastUtil.showMessage(R.string.msg_prompt_photo_save_failed);
								}
							}
						}
						saveTxt.setEnabled(true);
						return false;
					}
				});
			}
		}else{
			ToastUtil.showMessage(R.string.msg_prompt_photo_save_failed);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// 页面滚动状态改变
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// 当前页面，及当前页面偏移的百分比，偏移的像素位置
	}

	@Override
	public void onPageSelected(int position) {
		// Keeping currentPosition in step with the swipe makes the counter and the save target
		// follow the visible page.
		currentPosition = position;
		setPageView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones onCreate reads on recreation, or the restored viewer
		// loses its URLs and index.
		outState.putString(EXTRA_MOMENT_ID, momentId);
		outState.putInt(EXTRA_PHOTO_INDEX, currentPosition);
		outState.putStringArray(EXTRA_PHOTO_URLS, urls);
		outState.putStringArray(EXTRA_PHOTO_MINURLS, minUrls);
		outState.putIntArray(EXTRA_PHOTO_WIDTHS, widths);
		outState.putIntArray(EXTRA_PHOTO_HEIGHTS, heights);
		outState.putBoolean(EXTRA_IS_SHOW_SAVE, isShowSave);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The save text is the only view registered with this listener.
		case R.id.moment_photo_save_txt:
			saveImage();
			break;
		}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		MLog.i(TAG, "onDestroy");
	}

	/**
	 * With no activity attached, nothing happens; an IllegalStateException from popping while
	 * state is being saved is printed and swallowed.
	 */
	public void closeFragment(){
		// When hosted by PhotoBrowseActivity, closing finishes the whole activity. Otherwise it
		// pops only the top back-stack entry, the one added with this fragment.
		if(this.getActivity() instanceof PhotoBrowseActivity) {
			this.getActivity().finish();
		}else {
			FragmentActivity activity = getSafeActivity();
			if (activity != null) {
				try {
					activity.getSupportFragmentManager().popBackStackImmediate();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Pages come straight from the arrays passed in at construction, one inflated layout per
	 * position. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the
	 * pager recreate every page, and saveState and restoreState do nothing, so no adapter state
	 * survives recreation.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		private final String[] urlArray;
		private final String[] minUrlArray;
		private final int[] widthArray;
		private final int[] heightArray;

		ImagePagerAdapter(String[] urls,String[] minUrls, int[] widths,int[] heights) {
			this.urlArray = urls;
			this.minUrlArray = minUrls;
			this.widthArray = widths;
			this.heightArray = heights;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return urlArray.length;
		}

		public String getMinUrl(int position){
			// A thumbnail is used only when minUrls exists and has exactly as many entries as
			// urls. For example, three URLs with two thumbnails give null for every page, not for
			// the third alone.
			return minUrlArray == null  ? null : (minUrlArray.length == urlArray.length) ? minUrlArray[position] : null;
		}

		@Override
		public Object instantiateItem(final ViewGroup view, final int position) {
			// Inflates with the application context taken in onCreate and does not attach, since
			// the view is added explicitly below.
			View imageLayout = LayoutInflater.from(mContext).inflate(R.layout.item_photo_browser, view, false);
			assert imageLayout != null;
			final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.iv_pic);
			final CircularProgressBar loadingProgress = (CircularProgressBar) imageLayout.findViewById(R.id.loading_progress);
			 WidgetUtils.hardwareAccelerated(photoView,false);
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			String bigUrl = urlArray[position];
			String minUrl = getMinUrl(position);
			MLog.d(TAG, "position:" + position + ",showUrl:" + bigUrl);
			// ImageShow gets the full URL, the thumbnail URL (possibly null), the position and the
			// page's progress bar; the listener's callbacks do nothing here.
			ImageShow.getInstance().displayImageByBrowse(getActivity(), bigUrl, photoView, minUrl,position,loadingProgress, new OnGlideImageViewListener() {
				@Override
				public void onProgress(ImageView ImageView, String imgUrl, CircularProgressBar loadingProgress, int percent, boolean isDone, GlideException exception, long startTime, int position) {

				}

				@Override
				public void onLoadFailed(ImageView imageView, String imgUrl, GlideException e, long startTime, int position) {

				}
			});
			// A tap on the photo and a tap anywhere else on the view both close the viewer.
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					closeFragment();
				}
			});
			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					closeFragment();
				}
			});
			// The inflated layout itself is returned as the page key, which isViewFromObject's
			// identity check relies on.
			view.addView(imageLayout, 0);
			return imageLayout;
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
