/*
 * Shows the device's image buckets in a list and returns the tapped bucket's list position to the
 * caller under RESULT_ALBUM_POSITION. onCreate binds the views, sets up the list and its click
 * handler, then asks for storage permission. Only once it is granted is the bucket list queried on
 * a background task and handed to the adapter on the UI thread. An empty or failed query shows the
 * no-data view instead of the list.
 */
package com.dorlazo.xian.ui.photo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bolts.Task;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.task.AsyncCallable;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.SelectAlbumBean;
import com.dorlazo.xian.ui.adapter.photo.SelectAlbumAdapter;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.utils.dialog.DialogUtils;
import com.dorlazo.xian.utils.img.AlbumUtil;
import com.dorlazo.xian.utils.widget.WidgetUtils;

import java.util.List;

import net.alhazmy13.gota.Gota;
import net.alhazmy13.gota.GotaResponse;

/***************
 * 选择相册
 */
public class SelectAlbumActivity extends BaseActivity {
    /**
     * SelectPhotoActivity reads this position as an index into its own bucket list, loaded with
     * the same AlbumUtil call, and ignores values past the end of that list.
     */
    public static final String RESULT_ALBUM_POSITION = "result_album_position";//返回的结果
    private final String TAG = SelectAlbumActivity.class.getSimpleName();
    /**
     * These three fields are filled by ButterKnife.inject in onCreate through the view injector in
     * the same package, so they cannot be private.
     */
    @InjectView(R.id.albumListView)
    ListView albumListView;
    @InjectView(R.id.loadingView)
    LoadingView loadingView;
    @InjectView(R.id.noDataView)
    NoDataView noDataView;
    private SelectAlbumAdapter mAdapter;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_sel_album;
    }

    @Override
    protected void createPresenter() {
        //do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which reads albumListView straight away.
        ButterKnife.inject(this);
        initView();
        initData();
    }


    private void initView() {
        setBackClickFinish();
        setTitle(R.string.photo_album);
        // The item width computed from the list view is handed to the adapter for its rows.
        int width = WidgetUtils.getPhotoGridItemWidth(albumListView, 4);
        mAdapter = new SelectAlbumAdapter(this, width);
        albumListView.setAdapter(mAdapter);
        albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a non-null bucket ends the screen; otherwise the tap is ignored and the
                // list stays open.
                SelectAlbumBean albumBean = (SelectAlbumBean) parent.getItemAtPosition(position);
                if (albumBean != null) {
                    Intent data = new Intent();
                    // Only the position is returned, not the bucket itself, so the caller must
                    // look it up in its own list.
                    data.putExtra(RESULT_ALBUM_POSITION, position);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }


    private void initData() {
        new Gota.Builder(this)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestId(1)
                .setListener(new Gota.OnRequestPermissionsBack() {
                    @Override
                    public void onRequestBack(int requestCode, @NonNull GotaResponse result) {
                        // Loading starts only when the permission is granted; otherwise a message
                        // dialog is shown and the list stays empty.
                        if (result.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            loadPhotoData();
                        } else {
                            DialogUtils.showMsgDialog(SelectAlbumActivity.this, R.string.permission_photo);
                        }
                    }
                })
                .check();
    }

    private void loadPhotoData() {
        // The loading view stays visible until onResultUI runs on the UI thread.
        loadingView.show();
        Task.call(new AsyncCallable<Object, Object, List<SelectAlbumBean>>() {
            @Override
            protected List<SelectAlbumBean> runBackground(Object args) {
                try {
                    // Runs off the UI thread; an exception or an OutOfMemoryError is logged and
                    // null is returned, which onResultUI treats the same as no buckets.
                    return AlbumUtil.getInstance().getImagesBucketList(SelectAlbumActivity.this, false);
                } catch (Exception e) {
                    MLog.e(TAG, e.getMessage());
                } catch (OutOfMemoryError e) {
                    MLog.e(TAG, e.getMessage());
                }
                return null;
            }

            @Override
            protected void onResultUI(List<SelectAlbumBean> result) {
                // The screen may have closed while the query ran, so the views are left alone in
                // that case.
                if (isFinished()) {
                    return;
                }
                loadingView.hide();
                // A null or empty result shows the empty-state view instead of filling the
                // adapter.
                if (result == null || result.size() == 0) {
                    noDataView.show("相册");
                } else {
                    mAdapter.addAll(result);
                }
            }
        });

    }

}
