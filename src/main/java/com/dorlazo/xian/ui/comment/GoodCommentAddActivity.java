/*
 * Lets the user write reviews for the goods of one order and send them in one request. The caller
 * passes parallel arrays of good ids, names and image URLs plus the order id; these are kept
 * across re-creation. onInitData turns them into one GoodCommentBean per good for
 * OrderCommentAdapter. When a row asks for an image, the activity remembers that good's id and
 * opens the photo picker. The result comes back through the shared SelectedPhotosMng singleton.
 * The submit button passes the adapter's data to CommentPresenter, and onCommentAdd either closes
 * the page or lets the user try again.
 */
package com.dorlazo.xian.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.GoodCommentBean;
import com.dorlazo.xian.bean.SelectPhotoBean;
import com.dorlazo.xian.present.comment.CommentPresenter;
import com.dorlazo.xian.present.comment.CommentPresenterListener;
import com.dorlazo.xian.ui.adapter.order.OrderCommentAdapter;
import com.dorlazo.xian.ui.base.BaseListActivity;
import com.dorlazo.xian.ui.photo.PhotoEntry;
import com.dorlazo.xian.utils.img.SelectedPhotosMng;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布评论
 */
public class GoodCommentAddActivity extends BaseListActivity<CommentPresenter> {
    public static final String EXTRAS_ARRAY_GOODID = "extras_array_goodid";
    public static final String EXTRAS_ARRAY_GOODNAME = "extras_array_goodname";
    public static final String EXTRAS_ARRAY_GOODIMAGE = "extras_array_goodimage";
    public static final String EXTRAS_ORDER_ID = "extras_order_id";

    /**
     * The three arrays are read by index together, so goodNames and goodImgs must have at least as
     * many entries as goodIds.
     */
    public static void start(Context context, long order_id, long[] goodIds, String[] goodNames, String[] goodImgs) {
        Intent intent = new Intent(context, GoodCommentAddActivity.class);
        intent.putExtra(EXTRAS_ORDER_ID, order_id);
        intent.putExtra(EXTRAS_ARRAY_GOODID, goodIds);
        intent.putExtra(EXTRAS_ARRAY_GOODNAME, goodNames);
        intent.putExtra(EXTRAS_ARRAY_GOODIMAGE, goodImgs);
        context.startActivity(intent);
    }

    private long[] goodIds;
    private String[] goodNames;
    private String[] goodImgs;
    private long order_id;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLongArray(EXTRAS_ARRAY_GOODID, goodIds);
        outState.putStringArray(EXTRAS_ARRAY_GOODNAME, goodNames);
        outState.putStringArray(EXTRAS_ARRAY_GOODIMAGE, goodImgs);
        outState.putLong(EXTRAS_ORDER_ID, order_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The values are restored before super.onCreate, so they are already set if the base class
        // runs its init hooks, such as onInitData, from there.
        if (savedInstanceState != null) {
            goodIds = savedInstanceState.getLongArray(EXTRAS_ARRAY_GOODID);
            goodNames = savedInstanceState.getStringArray(EXTRAS_ARRAY_GOODNAME);
            goodImgs = savedInstanceState.getStringArray(EXTRAS_ARRAY_GOODIMAGE);
            order_id = savedInstanceState.getLong(EXTRAS_ORDER_ID);
        } else {
            goodIds = getIntent().getLongArrayExtra(EXTRAS_ARRAY_GOODID);
            goodNames = getIntent().getStringArrayExtra(EXTRAS_ARRAY_GOODNAME);
            goodImgs = getIntent().getStringArrayExtra(EXTRAS_ARRAY_GOODIMAGE);
            order_id = getIntent().getLongExtra(EXTRAS_ORDER_ID, 0);
        }
        super.onCreate(savedInstanceState);
    }

    private OrderCommentAdapter commentAdapter;

    @Override
    protected void onInitView() {
        setBackClickFinish();
        setTitleWhiteBackText("评价晒单");

        commentAdapter = new OrderCommentAdapter(this);
        newAdapter(commentAdapter);
        commentAdapter.setOnOrderCommentListener(new OrderCommentAdapter.OnOrderCommentListener() {
            @Override
            public void onAddImage(GoodCommentBean comment) {
                currentGoodId = comment.getGoodId();
                PhotoEntry.startSelectPhotoActivity(GoodCommentAddActivity.this, REQUEST_ID_PHOTO_SELECT);
            }
        });

        // The submit button is pinned to the bottom of the root view with the height
        // good_detail_bottom_height. The list gets the same bottom padding, so its last row can
        // scroll clear of the button instead of staying under it.
        submitTxt = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_btn_submit, null);
        int bottomHeight = getResources().getDimensionPixelSize(R.dimen.good_detail_bottom_height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addRootView(submitTxt, params);
        mListView.setPadding(0, 0, 0, bottomHeight);
        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // The rows are built locally with no paging, so pull-to-refresh is off, no next page is
        // expected and the "no more data" footer is removed.
        setPullDownRefreshEnable(false);
        isExistNextPage = false;
        removeMoreNoDataView();
    }

    @Override
    protected void onInitData() {
        List<GoodCommentBean> list = new ArrayList<>();
        GoodCommentBean good;
        // Builds one bean per good id; index i pairs goodIds[i] with goodNames[i] and goodImgs[i].
        // Each review starts out anonymous with empty text, so a good the user never touches is
        // still sent with "" as its content.
        for (int i = 0; i < goodIds.length; i++) {
            good = new GoodCommentBean();
            good.setGoodId(goodIds[i]);
            good.setAnonymity(true);
            good.setContent("");
            good.setGoodName(goodNames[i]);
            good.setGoodImgUrl(goodImgs[i]);
            list.add(good);
        }
        commentAdapter.setData(list);
        hideLoadView();
    }

    @Override
    protected void onNoDataReload() {

    }

    @Override
    protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SelectedPhotosMng is a shared singleton, so it is cleared here to stop picks from this
        // page leaking into the next user of the picker.
        SelectedPhotosMng.getInstance().clearData();
    }

    /**
     * Asks for confirmation only when the adapter reports entered content. Position 0 is the
     * "确认放弃" (give up) button and finishes the page; the other choice keeps the user here.
     */
    private void back() {
        if (commentAdapter.isContent()) {
            showConfirmAlertView("确认放弃评价吗？", "确认放弃", "继续评价", new AlertView.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void createPresenter() {
        newListPresenter(new CommentPresenter(new CommentPresenterListener() {
            @Override
            public void onCommentAdd(BaseObjectResponse response) {
                // The response may arrive after the page has started finishing, so the UI is
                // touched only while it is still alive. On failure the button is re-enabled and
                // the server message is shown, so the user can send again.
                if (!isFinished()) {
                    showWaitDlg(false);
                    if (response.isSuccess()) {
                        ToastUtil.showMessage("发表评价成功");
                        finish();
                    } else {
                        submitTxt.setEnabled(true);
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for Back, so the default finish does not run; back() decides whether
        // to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    TextView submitTxt;

    /**
     * The button is disabled before the request goes out, so repeated taps cannot send the same
     * reviews twice. onCommentAdd re-enables it only on failure.
     */
    private void submit() {
        showWaitDlg(true);
        submitTxt.setEnabled(false);
        getPresenter().requestCommentAdd(order_id, commentAdapter.getData());
    }

    /**
     * Id of the good whose row last asked for a photo, set in onAddImage. onActivityResult uses it
     * to attach the picked photo to the right row.
     */
    private long currentGoodId;

    public final int REQUEST_ID_PHOTO_SELECT = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ID_PHOTO_SELECT) {
                // Only the first selected photo is attached, even when several were picked. The
                // manager is then cleared, so the next pick starts empty.
                int count = SelectedPhotosMng.getInstance().getCount();
                if (count > 0) {
                    SelectPhotoBean photoBean = SelectedPhotosMng.getInstance().getItem(0);
                    commentAdapter.addImage(currentGoodId, photoBean);
                }
                SelectedPhotosMng.getInstance().clearData();
            }
        }
    }
}
