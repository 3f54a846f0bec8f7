/*
 * Lets the user pick photos from one local image bucket at a time. With a limit of 1 a tap
 * finishes at once with that photo; otherwise picks are counted in the shared SelectedPhotosMng
 * and taps open the preview screen. After a storage permission check, a background task loads the
 * bucket list, picks the current bucket and drops entries whose files are gone, and the UI thread
 * then fills the grid. The album picker and preview screens report back through onActivityResult.
 * Sending finishes with RESULT_IS_SEND, while back restores the selection snapshot taken at
 * creation.
 */
package com.dorlazo.xian.ui.photo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import bolts.Task;

import com.dorlazo.module.task.AsyncCallable;
import com.dorlazo.module.utils.FileUtil;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.SelectAlbumBean;
import com.dorlazo.xian.bean.SelectPhotoBean;
import com.dorlazo.xian.ui.adapter.photo.SelectPhotoAdapter;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.utils.dialog.DialogUtils;
import com.dorlazo.xian.utils.img.AlbumUtil;
import com.dorlazo.xian.utils.img.SelectedPhotosMng;
import com.dorlazo.xian.utils.widget.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

import net.alhazmy13.gota.Gota;
import net.alhazmy13.gota.GotaResponse;

/****************
 * 选择照片
 *
 */
public class SelectPhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key for the selection limit, used in the intent and saved state; if the intent lacks it the
     * limit is 1, which means single-pick mode.
     */
    public static final String EXTRAS_MAX_SELECT_NUMBER = "extras_max_select_number";
    /**
     * Key for the index of the bucket to show, defaulting to 0.
     */
    public static final String EXTRAS_ALBUM_POSITION = "extras_album_position";
    /**
     * Result extra set to true only by send().
     */
    public static final String RESULT_IS_SEND = "result_is_send";
    /**
     * Request codes that let onActivityResult tell album picker results from preview results.
     */
    public static final int REQUEST_CODE_ALBUM = 0x01;
    public static final int REQUEST_CODE_PREVIEW = 0x02;
    private final String TAG = SelectPhotoActivity.class.getSimpleName();
    private SelectPhotoAdapter mAdapter;
    private int maxSelectNumber;
    /**
     * Index into albumList; the loader resets it to 0 when it points past the end.
     */
    private int curAlbumPosition;
    /**
     * Bucket shown in the grid; it stays null until loading succeeds, and onResultUI uses that to
     * choose the empty state.
     */
    private SelectAlbumBean album;
    /**
     * Assigned on the background thread during loading and read later on the UI thread in
     * onActivityResult.
     */
    private List<SelectAlbumBean> albumList;
    /**
     * Copy of the shared selection taken when the screen is created; back() restores it so picks
     * made here are discarded on cancel.
     */
    private List<SelectPhotoBean> selectedList = new ArrayList<>();
    private GridView photoGridView;
    private LoadingView loadingView;
    private NoDataView noDataView;
    private View bottomView, sendView;
    private TextView previewTxt, countTxt, sendTxt;
    /**
     * Lets onResume refresh the selection only after a real pause, not on the first start.
     */
    private boolean isOnPause = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundleData must run first, because initView's click handler and initData both depend on
        // maxSelectNumber.
        bundleData(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_selphoto;
    }

    @Override
    protected void createPresenter() {
        //do nothing
    }


    private void bundleData(Bundle savedInstanceState) {
        // After recreation, saved state takes priority over the intent, so a bucket chosen through
        // the album picker survives.
        if (savedInstanceState != null) {
            maxSelectNumber = savedInstanceState.getInt(EXTRAS_MAX_SELECT_NUMBER);
            curAlbumPosition = savedInstanceState.getInt(EXTRAS_ALBUM_POSITION);
        } else {
            maxSelectNumber = getIntent().getIntExtra(EXTRAS_MAX_SELECT_NUMBER, 1);
            curAlbumPosition = getIntent().getIntExtra(EXTRAS_ALBUM_POSITION, 0);
        }
        // Takes the snapshot that back() puts back into SelectedPhotosMng.
        if (SelectedPhotosMng.getInstance().getCount() > 0) {
            selectedList.addAll(SelectedPhotosMng.getInstance().getSelectPhotosList());
        }
    }

    private void initView() {
        photoGridView = (GridView) findViewById(R.id.photoGridview);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        noDataView = (NoDataView) findViewById(R.id.noDataView);
        bottomView = findViewById(R.id.bottomLayout);
        previewTxt = (TextView) findViewById(R.id.previewTxt);
        sendView = findViewById(R.id.sendView);
        countTxt = (TextView) findViewById(R.id.countTxt);
        sendTxt = (TextView) findViewById(R.id.sendTxt);

        setBackClickFinish();
        setTitleBackText(R.string.btn_cancel);
        setTitle(R.string.photo_title);
        setTitleRightTxt(R.string.photo_album);
        setTitleRightTextByLeftDrawable(R.mipmap.ic_album);
        // The back arrow and the right title button both route to onClick below.
        setBackClickListener(this);
        setTitleRightTextBtnClickListener(this);


        int width = WidgetUtils.getPhotoGridItemWidth(photoGridView, 4);
        mAdapter = new SelectPhotoAdapter(this, width);
        photoGridView.setAdapter(mAdapter);
        // The bottom bar starts fully disabled; freshSelectedPhoto enables it once the shared
        // count is above 0.
        loadingView.hide();
        previewTxt.setEnabled(false);
        countTxt.setVisibility(View.GONE);
        sendTxt.setEnabled(false);
        previewTxt.setOnClickListener(this);
        sendView.setOnClickListener(this);
        mAdapter.setSelectPhotoListener(new SelectPhotoAdapter.SelectPhotoListener() {
            @Override
            public void onFresh(int curSelectedCount) {
                // The passed count is ignored and the count is read again from SelectedPhotosMng.
                freshSelectedPhoto();
            }

            @Override
            public void onItemClick(int position) {
                if (maxSelectNumber == 1) {//如果是单选模式的话
                    SelectPhotoBean photoBean = mAdapter.getItem(position);
                    SelectedPhotosMng.getInstance().addPath(photoBean.imagePath, photoBean.albumName);
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {//多选模式的话
                    // Opens the preview at the tapped position inside the current bucket; its
                    // result comes back under REQUEST_CODE_PREVIEW.
                    SelectPreviewActivity.startSelectPreviewActivity(SelectPhotoActivity.this, REQUEST_CODE_PREVIEW, album.content, curAlbumPosition, position);
                }
            }
        });
    }


    private void initData() {
        // Hands the limit to the shared manager before any photo can be picked.
        SelectedPhotosMng.getInstance().setMaxSelectNumber(maxSelectNumber);
        if (maxSelectNumber == 1) {//如果最大选择数是1的话，则不显示底部条
            bottomView.setVisibility(View.GONE);
        }
        // Loading starts only once read permission is granted; on denial a message is shown and
        // the grid stays empty with the loading view hidden.
        new Gota.Builder(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .requestId(1)
                .setListener(new Gota.OnRequestPermissionsBack() {
                    @Override
                    public void onRequestBack(int requestCode, @NonNull GotaResponse result) {
                        if (result.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            loadPhotoData();
                        } else {
                            DialogUtils.showMsgDialog(SelectPhotoActivity.this, R.string.permission_photo);
                        }
                    }
                })
                .check();
    }

    private void loadPhotoData() {
        loadingView.show();

        // The Boolean returned by runBackground is not used; onResultUI decides by whether album
        // was set.
        Task.call(new AsyncCallable() {

            @Override
            protected Boolean runBackground(Object args) {
                try {
                    // Runs off the UI thread and writes albumList, curAlbumPosition and album
                    // directly.
                    albumList = AlbumUtil.getInstance().getImagesBucketList(SelectPhotoActivity.this, false);

                    if (albumList == null || albumList.size() == 0) {
                        return false;
                    }

                    // Stops early if the activity finished while the bucket query ran.
                    if (isFinished()) {
                        return false;
                    }

                    // A saved or returned index can be stale if the buckets changed; for example,
                    // with 3 buckets and index 5, the first bucket is shown.
                    if (curAlbumPosition >= albumList.size()) {
                        curAlbumPosition = 0;
                    }
                    album = albumList.get(curAlbumPosition);

                    List<SelectPhotoBean> imageList = album.imageList;
                    if (null != imageList && !imageList.isEmpty()) {//查找本地文件是否存在，不存在的话移除
                        // Missing files are collected first and removed after the indexed loop, so
                        // the list is not shrunk while it is being walked.
                        List<SelectPhotoBean> delList = new ArrayList<>();
                        SelectPhotoBean photo;
                        for (int i = 0, count = imageList.size(); i < count; i++) {
                            photo = imageList.get(i);
                            if (!FileUtil.isFileExists(photo.imagePath)) {
                                delList.add(photo);
                            }
                        }
                        if (!delList.isEmpty()) {
                            // Only the current bucket is pruned; buckets opened later through the
                            // album picker are shown as loaded.
                            imageList.removeAll(delList);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions and OutOfMemoryError are logged and swallowed, so album keeps
                    // whatever value it had when the failure happened.
                    MLog.e(TAG, e.getMessage());
                } catch (OutOfMemoryError e) {
                    MLog.e(TAG, e.getMessage());
                }
                return true;
            }

            @Override
            protected void onResultUI(Object result) {
                if (isFinished()) {
                    return;
                }

                loadingView.hide();
                // A null album comes from having no buckets, an early stop or a failure before
                // assignment; in that case the bottom bar is hidden and the empty view shown.
                if (album != null) {
                    setTitle(album.content);
                    mAdapter.addAllData(album.imageList, curAlbumPosition, album.content);
                } else {
                    bottomView.setVisibility(View.GONE);
                    noDataView.show("照片");
                }
                // Refreshes the bar so that selections restored in bundleData show their count.
                freshSelectedPhoto();
            }

        });

    }

    private void checkImageIsExist() {
        // Runs from onResume after a pause; after a 200 ms delay the adapter refreshes its
        // selection and the bar is redrawn, unless the activity has finished by then.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinished()) {
                    return;
                }
                mAdapter.freshSelectPhoto();
                freshSelectedPhoto();
            }
        }, 200);
    }

    private void freshSelectedPhoto() {
        int count = SelectedPhotosMng.getInstance().getCount();
        // For example, a count of 3 enables preview and send and shows "3" with an animation; a
        // count of 0 disables both and hides the counter.
        if (count > 0) {
            previewTxt.setEnabled(true);
            countTxt.setVisibility(View.VISIBLE);
            countTxt.setText(String.valueOf(count));
            sendView.setEnabled(true);
            sendTxt.setEnabled(true);

            WidgetUtils.animationSelectPhoto(countTxt);
        } else {
            previewTxt.setEnabled(false);
            countTxt.setVisibility(View.GONE);
            sendTxt.setEnabled(false);
            sendView.setEnabled(false);
        }
    }


    /**
     * The selection is left in SelectedPhotosMng and the screen finishes with RESULT_OK and
     * RESULT_IS_SEND set to true.
     */
    private void send() {
        Intent data = new Intent();
        data.putExtra(RESULT_IS_SEND, true);
        setResult(RESULT_OK, data);
        finish();
    }

    private void back() {
        // Replaces the shared selection with the snapshot from creation and finishes without
        // setting a result, so the caller gets RESULT_CANCELED.
        SelectedPhotosMng.getInstance().clearData();
        if (!selectedList.isEmpty()) {
            SelectedPhotosMng.getInstance().addData(selectedList);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                back();
                break;
            case R.id.sendView:
                send();
                break;
            case R.id.previewTxt:
                // Previews the current selection; the result arrives under REQUEST_CODE_PREVIEW.
                SelectPreviewActivity.startSelectPreviewActivityByPreview(this, REQUEST_CODE_PREVIEW);
                break;
            case R.id.right_txt:
                // Opens the album picker; the chosen position arrives under REQUEST_CODE_ALBUM.
                PhotoEntry.startSelectAlbumActivity(this, REQUEST_CODE_ALBUM);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ALBUM) {
                curAlbumPosition = data.getIntExtra(SelectAlbumActivity.RESULT_ALBUM_POSITION, 0);
                // If buckets were never loaded or the index is past the end, the grid is left
                // unchanged.
                if (albumList == null || albumList.isEmpty() || curAlbumPosition >= albumList.size()) {
                    return;
                }

                album = albumList.get(curAlbumPosition);
                setTitle(album.content);
                mAdapter.addAllData(album.imageList, curAlbumPosition, album.content);
            } else if (requestCode == REQUEST_CODE_PREVIEW) {
                if (data == null) {
                    return;
                }
                // The preview screen reports completion through this extra; when it is true, the
                // photos are sent at once.
                boolean isComplete = data.getBooleanExtra("result_is_complete", false);
                if (isComplete) {
                    send();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate is skipped because isOnPause starts false.
        if (isOnPause) {
            checkImageIsExist();
        }
        isOnPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so that bundleData restores them when the activity is recreated.
        outState.putInt(EXTRAS_MAX_SELECT_NUMBER, maxSelectNumber);
        outState.putInt(EXTRAS_ALBUM_POSITION, curAlbumPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Tells the adapter the screen is going away; the null check covers a destroy before
            // initView has run.
            mAdapter.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The back key goes through back(), like the title back button, so the snapshot is
        // restored; all other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
