/*
 * Shows photos full screen in a swipeable pager and lets the user toggle each one in or out of the
 * shared selection held by SelectedPhotosMng. There are two modes. Album mode loads the device
 * albums off the UI thread, picks one album by index and drops entries whose files are gone.
 * Preview mode copies the current selection after a 100 ms delay. Paging updates pagerPosition,
 * and freshPagerSelected redraws the checkmark, the title and the select control.
 * freshSelectedPhoto updates the count badge and the complete button. The activity finishes with
 * RESULT_OK, adding RESULT_IS_COMPLETE=true when the user completes or a single-select pick
 * succeeds.
 */
package com.dorlazo.xian.ui.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Task;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.imageshow.progress.CircularProgressBar;
import com.dorlazo.module.task.AsyncCallable;
import com.dorlazo.module.utils.FileUtil;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.widget.HackyViewPager;
import com.dorlazo.widget.LoadingView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.SelectAlbumBean;
import com.dorlazo.xian.bean.SelectPhotoBean;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.utils.img.AlbumUtil;
import com.dorlazo.xian.utils.img.SelectedPhotosMng;
import com.dorlazo.xian.utils.widget.ToastUtil;
import com.dorlazo.xian.utils.widget.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.AppUtil;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览界面
 */
public class SelectPreviewActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private final String TAG = SelectPreviewActivity.class.getSimpleName();

    /**
     * These keys are read from the launching intent, and onSaveInstanceState writes them back
     * under the same names so onCreate can restore them.
     */
    public static final String EXTRA_ALBUM_NAME = "extra_album_name";
    public static final String EXTRA_SELECT_POSITION = "extra_select_position";
    public static final String EXTRA_SELECTED_LIST = "extra_selected_list";
    public static final String EXTRA_SELECT_ALBUM = "extra_select_album";

    /**
     * Set to true only when leaving through the complete button or a successful single-select add.
     * Leaving with back sends RESULT_OK with no data.
     */
    public static final String RESULT_IS_COMPLETE = "result_is_complete";

    /**
     * Index into imageList of the visible page. onPageSelected sets it, and checkImageIsExist
     * shifts it down when photos are removed.
     */
    private int pagerPosition;
    /**
     * Index into the list returned by AlbumUtil. If it is out of range, album stays null and
     * loading fails.
     */
    private int currentAlbum;
    private String albumName;

    private SelectAlbumBean album;
    /**
     * In album mode this is the album bean's own list, pruned in place. In preview mode it is a
     * fresh copy of the selection. The pager adapter reads it for page count and content.
     */
    private List<SelectPhotoBean> imageList;
    private List<SelectAlbumBean> albumList;

    private HackyViewPager pager;
    private ImagePagerAdapter adapter;
    private LinearLayout selView;
    private ImageView selImage;
    private TextView countTxt, okTxt;
    private LoadingView loadingView;
    /**
     * Becomes true after any multi-select toggle attempt. It decides whether leaving with back
     * reports RESULT_OK.
     */
    private boolean isSelected = false;
    /**
     * Set in onDestroy so the delayed and async loaders skip view work once the activity is gone.
     */
    private boolean isFinish = false;
    private boolean isPreviewList = false;

    private View completeView;

    /**
     * Created with the activity, on the thread that constructs it, and used only for the delayed
     * preview-mode load.
     */
    private Handler mHandler = new Handler();

    /**
     * Preview mode sets only EXTRA_SELECTED_LIST, so position and album default to 0 and the album
     * name is null.
     */
    public static void startSelectPreviewActivityByPreview(final Activity activity,
                                                           final int requestCode) {
        Intent intent = new Intent(activity, SelectPreviewActivity.class);
        intent.putExtra(EXTRA_SELECTED_LIST, true);
        activity.startActivityForResult(intent, requestCode);
    }


    public static void startSelectPreviewActivity(final Activity activity, final int requestCode, String albumName, int currentAlbum,
                                                  int currentPhoto) {
        Intent intent = new Intent(activity, SelectPreviewActivity.class);
        intent.putExtra(EXTRA_SELECT_ALBUM, currentAlbum);
        intent.putExtra(EXTRA_SELECT_POSITION, currentPhoto);
        intent.putExtra(EXTRA_ALBUM_NAME, albumName);
        intent.putExtra(EXTRA_SELECTED_LIST, false);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_selphoto_preview;
    }

    /**
     * This screen has no presenter, so nothing is created.
     */
    @Override
    protected void createPresenter() {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the intent, so a recreated activity returns to the
        // page it was showing. The album name is only the initial title; freshPagerSelected later
        // replaces it with "n/total".
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(EXTRA_SELECT_POSITION);
            currentAlbum = savedInstanceState.getInt(EXTRA_SELECT_ALBUM);
            albumName = savedInstanceState.getString(EXTRA_ALBUM_NAME);
            isPreviewList = savedInstanceState.getBoolean(EXTRA_SELECTED_LIST);
        } else {
            pagerPosition = getIntent().getIntExtra(EXTRA_SELECT_POSITION, 0);
            currentAlbum = getIntent().getIntExtra(EXTRA_SELECT_ALBUM, 0);
            albumName = getIntent().getStringExtra(EXTRA_ALBUM_NAME);
            isPreviewList = getIntent().getBooleanExtra(EXTRA_SELECTED_LIST, false);
        }
        initView();
        setTitle(albumName);
        loadAlbumData();
    }

    /**
     * The select control starts invisible until the current image has loaded. The complete view
     * stays disabled and the count badge hidden until freshSelectedPhoto finds at least one
     * selection.
     */
    private void initView() {
        pager = (HackyViewPager) findViewById(R.id.hackyViewPager);
        selView = (LinearLayout) findViewById(R.id.selView);
        selImage = (ImageView) findViewById(R.id.selImg);
        loadingView = (LoadingView) findViewById(R.id.loadingView);

        setBackClickListener(this);
        selView.setOnClickListener(this);
        selView.setVisibility(View.INVISIBLE);
        countTxt = (TextView) findViewById(R.id.countTxt);
        okTxt = (TextView) findViewById(R.id.sendTxt);
        completeView = findViewById(R.id.sendView);
        completeView.setOnClickListener(this);
        completeView.setEnabled(false);
        countTxt.setVisibility(View.GONE);
        okTxt.setVisibility(View.VISIBLE);
    }

    /**
     * 加载相册数据
     */
    @SuppressLint("NewApi")
    private void loadAlbumData() {
        // Album mode. runBackground only fills fields and returns a success flag, and onResultUI
        // is the part that touches views.
        if (!isPreviewList) {
            loadingView.show();
            final Context context = AppUtil.getAppContext(this);
            Task.call(new AsyncCallable<Object, Object, Boolean>() {
                @Override
                protected Boolean runBackground(Object o) {
                    boolean isSucc = false;
                    try {
                        albumList = AlbumUtil.getInstance().getImagesBucketList(context, false);
                        // Guards the album index. For example, currentAlbum 3 with three albums
                        // leaves album null, isSucc stays false, and the UI side toasts and
                        // finishes.
                        if (albumList != null && albumList.size() > 0 && currentAlbum < albumList.size()) {
                            album = albumList.get(currentAlbum);
                        }
                        if (album != null && album.imageList != null && album.imageList.size() > 0) {
                            imageList = album.imageList;

                            // 从列表中移除不存在的图片
                            List<SelectPhotoBean> delList = new ArrayList<SelectPhotoBean>();
                            // Missing files are collected first and removed afterwards with
                            // removeAll, so the indexed loop never walks a list that is shrinking.
                            // Each missing path is also dropped from the shared selection so the
                            // selected count matches what can be shown.
                            int count = imageList.size();
                            for (int i = 0; i < count; i++) {
                                SelectPhotoBean b = imageList.get(i);
                                if (TextUtils.isEmpty(b.imagePath) || !FileUtil.isFileExists(b.imagePath)) {
                                    delList.add(b);
                                    // 删除已选中的图片
                                    SelectedPhotosMng.getInstance().delSelectPhoto(b.imagePath);
                                }
                            }
                            if (imageList.size() > 0) {
                                imageList.removeAll(delList);
                            }
                            isSucc = true;
                        }
                    } catch (Exception e) {
                        MLog.e(TAG, e.getMessage());
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        MLog.e(TAG, e.getMessage());
                    }
                    return isSucc;
                }

                @Override
                protected void onResultUI(Boolean result) {
                    if (isFinish) {
                        return;
                    }
                    // On failure a toast is shown and the screen closes. On success the adapter is
                    // attached before freshPagerSelected calls setCurrentItem, so the pager has
                    // pages to move to.
                    loadingView.hide();
                    if (result == false) {
                        ToastUtil.showMessage(R.string.msg_err_arg);
                        finish();
                    } else {
                        //初始化相关
                        adapter = new ImagePagerAdapter();
                        pager.setAdapter(adapter);
                        pager.setOnPageChangeListener(SelectPreviewActivity.this);
                        freshPagerSelected();
                        freshSelectedPhoto();
                    }
                }
            });
        } else {
            // Preview mode. The selection is copied into a new list, so deselecting a photo here
            // leaves its page in the pager.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinish) {
                        return;
                    }
                    loadingView.hide();
                    imageList = new ArrayList<>();
                    imageList.addAll(SelectedPhotosMng.getInstance().getSelectPhotosList());
                    // An empty selection has nothing to preview, so the screen shows the error
                    // toast and closes.
                    if (imageList.size() > 0) {
                        //初始化
                        adapter = new ImagePagerAdapter();
                        pager.setAdapter(adapter);
                        pager.setOnPageChangeListener(SelectPreviewActivity.this);
                        freshPagerSelected();
                        freshSelectedPhoto();
                    } else {
                        ToastUtil.showMessage(R.string.msg_err_arg);
                        finish();
                    }

                }
            }, 100);

        }
    }

    // 刷新分页控件的第几张图片
    private void freshPagerSelected() {
        // Positions past the end are ignored. For example, a restored position of 5 with only 3
        // photos leaves the pager and title unchanged.
        if (pagerPosition < imageList.size()) {
            SelectPhotoBean b = imageList.get(pagerPosition);
            // Re-reads the flag from the manager, so the bean matches the shared selection even
            // after pruning or changes in another screen.
            b.isSelected = SelectedPhotosMng.getInstance().isSelectedPhoto(b.imagePath);
            if (b.isSelected == true) {
                selImage.setImageResource(R.mipmap.ic_check_pre);
            } else {
                selImage.setImageResource(R.mipmap.ic_check_nor);
            }
            pager.setCurrentItem(pagerPosition);

            // The select control appears only after this page's bitmap has loaded. The Glide
            // listener sets isLoadSuccess and calls back here.
            if (b.isLoadSuccess) {
                selView.setVisibility(View.VISIBLE);
            } else {
                selView.setVisibility(View.INVISIBLE);
            }
            // The title is 1-based. For example, position 0 of 12 shows "1/12".
            setTitle((pagerPosition + 1) + "/" + imageList.size());
        }
    }


    // 选中图片
    private void selectedPhoto() {
        // With a max of 1, a successful addPath finishes at once with a complete result, and a
        // failed add changes nothing. Otherwise the current photo's selection is toggled.
        SelectPhotoBean b = imageList.get(pagerPosition);
        if (SelectedPhotosMng.getInstance().getMaxSelectNumber() == 1) {
            boolean isSuccess = SelectedPhotosMng.getInstance().addPath(b.imagePath, b.albumName);
            if (isSuccess) {
                selImage.setImageResource(R.mipmap.ic_check_pre);
                Intent data = new Intent();
                data.putExtra(RESULT_IS_COMPLETE, true);
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            // 已选中图片处理
            if (b.isSelected) {
                selImage.setImageResource(R.mipmap.ic_check_nor);
                SelectedPhotosMng.getInstance().delSelectPhoto(b.imagePath);
                // The expression just negates the flag, so true becomes false here.
                b.isSelected = !b.isSelected ? true : false;
            } else {
                if (SelectedPhotosMng.getInstance().getMaxSelectNumber() == 1) {  // 单选等于1, 只需要显示最后一张
                    if (SelectedPhotosMng.getInstance().getCount() == 1) {
                        SelectedPhotosMng.getInstance().getSelectPhotosList().clear();
                    }
                }

                // 判断一下选的是否小于了最大张数
                if (SelectedPhotosMng.getInstance().isLessMaxCount()) {
                    boolean isSuccss = SelectedPhotosMng.getInstance().addPath(b.imagePath, b.albumName);
                    if (isSuccss) {
                        selImage.setImageResource(R.mipmap.ic_check_pre);
                        b.isSelected = !b.isSelected ? true : false;
                    } else {
                        // A rejected add returns early, skipping the isSelected flag and the badge
                        // refresh.
                        return;
                    }
                } else {
                    String prompt = getString(R.string.photo_select_max, String.valueOf(SelectedPhotosMng.getInstance().getMaxSelectNumber()));
                    ToastUtil.showMessage(prompt);
                }
            }
            isSelected = true;
            freshSelectedPhoto();  // 刷新完成后按钮状态
        }
    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back_view:
                // The result is set only if a multi-select toggle was attempted. Otherwise the
                // caller gets the default result.
                if (isSelected) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.selView:
                selectedPhoto();
                break;
            // Sends the completion marker so the caller knows the user confirmed the current
            // selection.
            case R.id.sendView:
                Intent intent = new Intent();
                intent.putExtra(RESULT_IS_COMPLETE, true);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(final int arg0) {
    }

    @Override
    public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
    }

    @Override
    public void onPageSelected(final int position) {
        // Keeps pagerPosition in step with swipes before redrawing the checkmark, title and select
        // control.
        pagerPosition = position;
        freshPagerSelected();
    }

    private SelectPhotoBean getPhoto(int position) {
        if (position >= 0 && position < imageList.size()) {
            return imageList.get(position);
        }
        return null;
    }

    /**
     * Only the first back event (repeat count 0) closes the screen, reporting RESULT_OK the same
     * way the back view does. Repeats and other keys go to the superclass, and a handled back
     * still returns false.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean ret = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (isSelected) {
                setResult(RESULT_OK);
            }
            finish();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onDestroy() {
        // The flag is set before super.onDestroy, so delayed or async callbacks that run later
        // skip the view updates.
        isFinish = true;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first. Until the load finishes imageList is null, so
        // the check does nothing.
        checkImageIsExist();
    }

    // 刷新选中图片, 并设置完成按钮的状态
    private void freshSelectedPhoto() {
        // A positive count shows the badge with the number, enables the complete button and
        // animates the badge. Zero hides the badge and disables both views.
        int count = SelectedPhotosMng.getInstance().getCount();
        if (count > 0) {
            countTxt.setVisibility(View.VISIBLE);
            countTxt.setText(String.valueOf(count));
            okTxt.setEnabled(true);
            completeView.setEnabled(true);
            WidgetUtils.animationSelectPhoto(countTxt);
        } else {
            countTxt.setVisibility(View.GONE);
            okTxt.setEnabled(false);
            completeView.setEnabled(false);
        }
    }

    // 手动在onResume方法中检测一下图片是否存在
    private void checkImageIsExist() {
        // Unlike the load-time pruning, missing photos are first deselected. The screen then
        // closes if nothing stays selected, even in album mode, and otherwise the photos are
        // removed from the pager.
        if (imageList != null) {
            List<SelectPhotoBean> delList = new ArrayList<SelectPhotoBean>();
            int count = imageList.size();
            for (int i = 0; i < count; i++) {
                SelectPhotoBean b = imageList.get(i);
                if (TextUtils.isEmpty(b.imagePath) || !FileUtil.isFileExists(b.imagePath)) {
                    delList.add(b);
                }
            }
            if (delList.size() > 0) {
                for (int i = 0; i < delList.size(); i++) {
                    SelectedPhotosMng.getInstance().delSelectPhoto(delList.get(i).imagePath);
                }
                // 如果选好的图片中还有路径则刷新界面, 否则返回上一级
                if (SelectedPhotosMng.getInstance().getCount() > 0) {
                    imageList.removeAll(delList);
                    // Shifts back by the number of removed photos wherever they were, clamped at
                    // 0. For example, position 4 with two removals becomes 2, and position 1 with
                    // three removals becomes 0.
                    pagerPosition = pagerPosition - delList.size();
                    if (pagerPosition < 0) {
                        pagerPosition = 0;
                    }
                    // Clearing the child views and re-attaching the adapter makes the pager
                    // rebuild its pages from the shortened list.
                    pager.removeAllViews();
                    pager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    freshPagerSelected();
                } else {
                    finish();
                }
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves only the four launch values. The photo list is rebuilt by loadAlbumData on
        // recreation.
        outState.putInt(EXTRA_SELECT_POSITION, pagerPosition);
        outState.putInt(EXTRA_SELECT_ALBUM, currentAlbum);
        outState.putString(EXTRA_ALBUM_NAME, albumName);
        outState.putBoolean(EXTRA_SELECTED_LIST, isPreviewList);
    }

    /**
     * Provides one page per imageList entry. instantiateItem returns the inflated page view
     * itself, so isViewFromObject can compare the view and the key directly.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        ImagePagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(final ViewGroup container, int position, final Object object) {
            // The key is the page view from instantiateItem, so removing it from the container
            // releases the page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.item_photo_browser, view, false);
            assert imageLayout != null;
            // The page layout holds a zoomable PhotoView and a progress bar. The progress bar is
            // hidden straight away and never shown again.
            final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.iv_pic);
            final CircularProgressBar loadingView = (CircularProgressBar) imageLayout.findViewById(R.id.loading_progress);
            WidgetUtils.hardwareAccelerated(photoView, false);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final SelectPhotoBean b = imageList.get(position);
            loadingView.setVisibility(View.GONE);
            // the select control shows once the photo has loaded (freshPagerSelected reads isLoadSuccess)
            ImageShow.getInstance().displayLocalImage(SelectPreviewActivity.this, b.imagePath, photoView, new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning false lets Glide go on with its normal failure handling.
                    // isLoadSuccess stays false, so the select control stays hidden for that page.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // The pager also builds pages next to the visible one, so the redraw runs only
                    // when this bean is the current page. indexOf gives -1 for a photo already
                    // removed, so that case is skipped.
                    b.isLoadSuccess = true;
                    if (!isFinish && imageList.indexOf(b) == pagerPosition) {
                        freshPagerSelected();
                    }
                    // Returning false lets Glide still set the bitmap on the PhotoView.
                    return false;
                }
            });
            // The page view is added to the container and also returned as the key for destroyItem
            // and isViewFromObject.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        /**
         * No adapter state is restored, and saveState returns null, so page state is not kept
         * across recreation.
         */
        @Override
        public void restoreState(Parcelable p, ClassLoader c) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view.equals(object);
        }
    }
}
