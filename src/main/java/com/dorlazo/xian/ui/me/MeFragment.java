/*
 * Shows the user's account page: profile, order-status badges, balances, a coupon strip and a grid
 * of other actions, each of which opens another screen. onCreateView binds the views, sends every
 * tap to onClick or to the grid's item listener, and starts with the badges hidden. onResume calls
 * freshData, which either asks MePresenter for account data or blanks the page when nobody is
 * logged in. The presenter answers through the listener built in createPresenter. Its onMeInfo
 * fills the views and stores the balance, the points and the service and share links that later
 * taps read. Changing the avatar runs through onActivityResult: photo pick, square crop, then
 * upload, with the result reported back to the same listener.
 */
package com.dorlazo.xian.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.model.MeInfoApi;
import com.dorlazo.module.api.response.me.MeInfoResponse;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.module.global.GlobalServerUrl;
import com.dorlazo.module.global.GlobalUser;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.module.utils.FileUtil;
import com.dorlazo.module.utils.ImgToolKit;
import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.widget.NoScrollGridView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.ContentBean;
import com.dorlazo.xian.present.me.MePresenter;
import com.dorlazo.xian.present.me.MePresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.me.MeCardAdapter;
import com.dorlazo.xian.ui.adapter.me.MeOtherAdapter;
import com.dorlazo.xian.ui.address.AddressListActivity;
import com.dorlazo.xian.ui.base.BaseFragment;
import com.dorlazo.xian.ui.browser.BrowserWebActivity;
import com.dorlazo.xian.ui.card.CardBuyListActivity;
import com.dorlazo.xian.ui.card.CardDinnerListActivity;
import com.dorlazo.xian.ui.coupon.CouponListActivity;
import com.dorlazo.xian.ui.integral.IntegralListActivity;
import com.dorlazo.xian.ui.login.LoginActivity;
import com.dorlazo.xian.ui.my_money.MyMoneyLogActivity;
import com.dorlazo.xian.ui.order.MyOrderActivity;
import com.dorlazo.xian.ui.order.OrderPingActivity;
import com.dorlazo.xian.ui.order.ReceiptActivity;
import com.dorlazo.xian.ui.photo.PhotoEntry;
import com.dorlazo.xian.ui.set.SetActivity;
import com.dorlazo.xian.ui.set.SetFeedbackActivity;
import com.dorlazo.xian.ui.view.AvatarImageView;
import com.dorlazo.xian.ui.view.PriceView;
import com.dorlazo.xian.utils.img.SelectedPhotosMng;
import com.dorlazo.xian.utils.widget.ToastUtil;
import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * 功能描述：我
 */

public class MeFragment extends BaseFragment<MePresenter> implements View.OnClickListener{

    @InjectView(R.id.setImg)
    ImageView setImg;
    @InjectView(R.id.shareImg)
    ImageView shareImg;
    @InjectView(R.id.avatarImg)
    AvatarImageView avatarImg;
    @InjectView(R.id.meInfoLayout)
    LinearLayout meInfoLayout;
    @InjectView(R.id.loginTxt)
    TextView loginTxt;
    @InjectView(R.id.nameTxt)
    TextView nameTxt;
    @InjectView(R.id.phoneTxt)
    TextView phoneTxt;
    @InjectView(R.id.orderLayout)
    LinearLayout orderLayout;
    @InjectView(R.id.meOrderLayout)
    RelativeLayout meOrderLayout;
    @InjectView(R.id.waitLayout)
    RelativeLayout waitLayout;
    @InjectView(R.id.sendLayout)
    RelativeLayout sendLayout;
    @InjectView(R.id.buyLayout)
    RelativeLayout buyLayout;
    @InjectView(R.id.commentLayout)
    RelativeLayout commentLayout;
    @InjectView(R.id.rejectedLayout)
    RelativeLayout rejectedLayout;
    @InjectView(R.id.couponRv)
    RecyclerView couponRv;
    @InjectView(R.id.myWealthLayout)
    LinearLayout myWealthLayout;
    @InjectView(R.id.myMoneyView)
    PriceView mMyMoneyView;
    @InjectView(R.id.myCardTxt)
    TextView myCardTxt;
    @InjectView(R.id.myCouponTxt)
    TextView myCouponTxt;
    @InjectView(R.id.myIntegralTxt)
    TextView myIntegralTxt;
    @InjectView(R.id.myMealTxt)
    TextView myMealTxt;
    @InjectView(R.id.otherGridView)
    NoScrollGridView otherGridView;
    @InjectView(R.id.waitSendTxt)
    TextView waitSendTxt;
    @InjectView(R.id.sendReceiveTxt)
    TextView sendReceiveTxt;
    @InjectView(R.id.selfMsgTxt)
    TextView selfMsgTxt;
    @InjectView(R.id.commentMsgTxt)
    TextView commentMsgTxt;
    @InjectView(R.id.rejectedMsgTxt)
    TextView rejectedMsgTxt;
    @InjectView(R.id.myCardLayout)
    LinearLayout myCardLayout;



    /**
     * Adapter for the horizontal couponRv strip. onCreateView builds it with the RecyclerView
     * itself.
     */
    private MeCardAdapter cardAdapter;
    /**
     * Adapter for the other-actions grid. Its items come once from getPresenter().getMeOtherList()
     * and are read back as ContentBean in the grid's click listener.
     */
    private MeOtherAdapter otherAdapter;
    /**
     * Set only by onMeInfo, so it stays 0 until the first successful response. It is passed
     * unchanged to MyMoneyLogActivity.
     */
    private float myMoney;// 我的礼金
    private int myIntegral; // 我的积分
    /**
     * Filled by onMeInfo. While it is empty, the online-service grid item does nothing.
     */
    private String kefu_url; // 客服链接地址
    /**
     * Filled by onMeInfo, or by the fallbacks in shareApp when that left it empty. It keeps
     * whatever value it last got.
     */
    private String share_url; // 分享地址

    // 调用相机
    public final int REQUEST_ID_AVATAR_CAMERA = 1;
    // 选择图片
    public final int REQUEST_ID_AVATAR_SELECT_PHOTO = 2;
    // 头像剪切
    public final int REQUEST_ID_AVATAR_CROP_IMAGE = 3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, null);
        // Must run before any field below is used. It fills every @InjectView field and throws if
        // an id is missing from fragment_me.
        ButterKnife.inject(this, view);
        setImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        avatarImg.setOnClickListener(this);
        meInfoLayout.setOnClickListener(this);
        loginTxt.setOnClickListener(this);
        meOrderLayout.setOnClickListener(this);
        waitLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        rejectedLayout.setOnClickListener(this);
        // All five order badges start empty and GONE, so nothing shows before onMeInfo reports
        // counts.
        waitSendTxt.setText("");
        waitSendTxt.setVisibility(View.GONE);
        sendReceiveTxt.setText("");
        sendReceiveTxt.setVisibility(View.GONE);
        selfMsgTxt.setText("");
        selfMsgTxt.setVisibility(View.GONE);
        commentMsgTxt.setText("");
        commentMsgTxt.setVisibility(View.GONE);
        rejectedMsgTxt.setText("");
        rejectedMsgTxt.setVisibility(View.GONE);
        // These rows have no injected field, so they are found by id. If findViewById returns null
        // for a missing id, the setOnClickListener call throws.
        view.findViewById(R.id.myMoneyLayout).setOnClickListener(this);
        myCardLayout.setOnClickListener(this);
        view.findViewById(R.id.myCouponLayout).setOnClickListener(this);
        view.findViewById(R.id.myIntegralLayout).setOnClickListener(this);
        view.findViewById(R.id.myMealLayout).setOnClickListener(this);
        // Lays couponRv out horizontally. Nested scrolling is turned off so its scrolling is not
        // passed on to an enclosing nested-scrolling parent.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        couponRv.setLayoutManager(manager);
        couponRv.setNestedScrollingEnabled(false);
        cardAdapter = new MeCardAdapter(couponRv);
        couponRv.setAdapter(cardAdapter);
        otherAdapter = new MeOtherAdapter(getActivity());
        otherGridView.setAdapter(otherAdapter);
        // Grid taps map the tapped item's id to a screen.
        otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ME_OTHER_* ids below must match the ids the presenter puts in the list it
                // returns; an unknown id or a null item is ignored.
                ContentBean contentBean = (ContentBean) parent.getItemAtPosition(position);
                if (contentBean == null) {
                    return;
                }
                // Every case except ME_OTHER_INVITE needs checkStartLogin() to return true first,
                // so sharing works while logged out.
                switch (contentBean.getId()) {
                    case GlobalConst.ME_OTHER_TUAN:// 开团投票
                        if (checkStartLogin()) {
                            OrderPingActivity.start(getActivity(), OrderPingActivity.TAB_STATUS_ALL);
                        }
                        break;
                    case GlobalConst.ME_OTHER_ADDRESS:// 地址管理
                        if (checkStartLogin()) {
                            AddressListActivity.start(MeFragment.this, -1);
                        }
                        break;
                    case GlobalConst.ME_OTHER_RECEIPT:// 发票管理
                        if (checkStartLogin()) {
                            ReceiptActivity.start(getActivity(), -1);
                        }
                        break;
                    case GlobalConst.ME_OTHER_INVITE:// 分享应用
                        shareApp();
                        break;
                    case GlobalConst.ME_OTHER_ONLINE:// 在线客服
                        // Opens the service page only when logged in and after onMeInfo has
                        // supplied kefu_url. Otherwise the tap is ignored with no message.
                        if (checkStartLogin() && !TextUtils.isEmpty(kefu_url)) {
                            BrowserWebActivity.startBrowserWebActivity(getActivity(), getString(R.string.me_other_online),
                                    kefu_url);
                        }
                        break;
                    case GlobalConst.ME_OTHER_SHOP:// 入驻店铺
                        if (checkStartLogin()) {
                            ShopListActivity.start(getActivity());
                        }
                        break;
                    case GlobalConst.ME_OTHER_HELP:// 意见反馈
                        if (checkStartLogin()) {
                            SetFeedbackActivity.start(getActivity());
                        }
                        break;
                    case GlobalConst.ME_OTHER_SHOP_ADD:// 新增店铺
                        if (checkStartLogin()) {
                            ShopAddActivity.start(getActivity());
                        }
                        break;
                }
            }


        });
        // Hidden until freshData finds a logged-in user.
        meInfoLayout.setVisibility(View.GONE);
        // The grid's item list is set once here; freshData does not refresh it.
        otherAdapter.setData(getPresenter().getMeOtherList());
        return view;
    }


    /**
     * freshData runs each time the fragment resumes, so a login or an order made on another screen
     * shows when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        freshData();
    }

    /**
     * Has two states, chosen by LoginUtils.isLogined(). Logged in, it shows the info block and
     * starts requestMeInfo, whose answer arrives later in onMeInfo. Logged out, it shows the login
     * text and blanks the phone, badges and balances. The logged-in branch leaves the old values
     * on screen until that answer comes.
     */
    public void freshData() {
        if (LoginUtils.isLogined()) {
            loginTxt.setVisibility(View.GONE);
            meInfoLayout.setVisibility(View.VISIBLE);
            getPresenter().requestMeInfo();
        } else {
            loginTxt.setVisibility(View.VISIBLE);
            meInfoLayout.setVisibility(View.GONE);
            phoneTxt.setText("");
            waitSendTxt.setVisibility(View.GONE);
            sendReceiveTxt.setVisibility(View.GONE);
            selfMsgTxt.setVisibility(View.GONE);
            commentMsgTxt.setVisibility(View.GONE);
            rejectedMsgTxt.setVisibility(View.GONE);
            // The money view is reset to 0.00 and made INVISIBLE rather than GONE, so it keeps its
            // space in the layout.
            mMyMoneyView.setText("0.00");
            mMyMoneyView.setVisibility(View.INVISIBLE);
            myCardTxt.setText("");
            myCouponTxt.setText("");
            myIntegralTxt.setText("");
            myMealTxt.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 分享应用
     */
    private void shareApp() {
        // Uses the first non-empty link in this order: the share_url from the last onMeInfo, the
        // login module's share URL, then SERVER_APP_DOWN. For example, if onMeInfo returned an
        // empty share_url and the login module has none either, the browser opens SERVER_APP_DOWN.
        // share_url then keeps that value for later taps until onMeInfo overwrites it.
        if (TextUtils.isEmpty(share_url)) {
            share_url = MainModule.getInstance().getLoginModule().getShareUrl();
        }
        if (TextUtils.isEmpty(share_url)) {
            share_url = GlobalServerUrl.SERVER_APP_DOWN;
        }
        // The page title passed to the browser is empty.
        BrowserWebActivity.startBrowserWebActivity(getActivity(), "", share_url);
    }

    @Override
    public void onClick(View v) {
        // When isNetworkOnline(true) returns false, no tap here does anything, including login and
        // share.
        if (isNetworkOnline(true)) {
            switch (v.getId()) {
                // Login and share are the only taps in this switch that checkStartLogin() does not
                // gate.
                case R.id.loginTxt:// 登录
                    LoginActivity.startLoginActivity(getActivity());
                    break;
                case R.id.shareImg:// 分享
                    shareApp();
                    break;
                case R.id.avatarImg:// 头像
                    // Starts the avatar chain. The picker reports back as
                    // REQUEST_ID_AVATAR_SELECT_PHOTO in onActivityResult.
                    if (checkStartLogin()) {
                        PhotoEntry.startSelectPhotoActivity(this, REQUEST_ID_AVATAR_SELECT_PHOTO);
                    }
                    break;
                case R.id.setImg:// 设置
                    if (checkStartLogin()) {
                        SetActivity.start(getActivity());
                    }
                    break;
                case R.id.meOrderLayout:// 我的订单
                    if (checkStartLogin()) {
                        MyOrderActivity.start(getActivity(), MyOrderActivity.TAB_STATUS_ALL);
                    }
                    break;
                // Each order row opens MyOrderActivity on its own tab constant, the same screen
                // the order badges count for.
                case R.id.waitLayout:
                    if (checkStartLogin()) {
                        MyOrderActivity.start(getActivity(), MyOrderActivity.TAB_STATUS_WAIT_SEND);
                    }
                    break;
                case R.id.sendLayout:
                    if (checkStartLogin()) {
                        MyOrderActivity.start(getActivity(), MyOrderActivity.TAB_STATUS_WAIT_RECEIVE);
                    }
                    break;
                case R.id.buyLayout:
                    if (checkStartLogin()) {
                        MyOrderActivity.start(getActivity(), MyOrderActivity.TAB_STATUS_WAIT_SELF);
                    }
                    break;
                case R.id.commentLayout:// 评价
                    if (checkStartLogin()) {
                        MyOrderActivity.start(getActivity(), MyOrderActivity.TAB_STATUS_WAIT_COMMENT);
                    }
                    break;
                case R.id.rejectedLayout:// 退货
                    if (checkStartLogin()) {
                        MyOrderActivity.start(getActivity(), MyOrderActivity.TAB_STATUS_REJECTED);
                    }
                    break;
                case R.id.myMoneyLayout:// 礼金
                    if (checkStartLogin()) {
                        // myMoney here, and myIntegral below, hold the values from the last
                        // successful onMeInfo, or 0 before one has arrived.
                        MyMoneyLogActivity.start(getActivity(), myMoney);
                    }
                    break;
                case R.id.myCardLayout:// 我的卡券
                    if (checkStartLogin()) {
                        CardBuyListActivity.start(getActivity());
                    }
                    break;
                case R.id.myCouponLayout:// 我的代金券
                    if (checkStartLogin()) {
                        CouponListActivity.start(getActivity());
                    }
                    break;
                case R.id.myIntegralLayout:// 积分
                    if (checkStartLogin()) {
                        IntegralListActivity.start(getActivity(), myIntegral);
                    }
                    break;
                case R.id.myMealLayout:// 我的套餐
                    if (checkStartLogin()) {
                        CardDinnerListActivity.start(getActivity(), CardDinnerListActivity.FLAG_MY_CARD_LIST);
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ID_AVATAR_SELECT_PHOTO) {
                // Only the first selected photo is used. The selection is cleared before cropping
                // so the next pick starts empty. A count of 0 does nothing.
                int count = SelectedPhotosMng.getInstance().getCount();
                if (count > 0) {
                    final String upload_path = SelectedPhotosMng.getInstance().getItem(0).imagePath;
                    SelectedPhotosMng.getInstance().clearData();
                    Uri source = Uri.fromFile(new File(upload_path));
                    Uri output = Uri.fromFile(new File(FileUtil.getAvatarTempPath()));
                    // Square crop at most the avatar crop size; the result comes back here as
                    // REQUEST_ID_AVATAR_CROP_IMAGE.
                    Crop.of(source, output).asSquare().withMaxSize(GlobalUser.AVATAR_CROP_WIDTH, GlobalUser.AVATAR_CROP_HEIGHT).start(getActivity(), this, REQUEST_ID_AVATAR_CROP_IMAGE);
                }
            } else if (requestCode == REQUEST_ID_AVATAR_CAMERA) {
                // This branch expects the shot at the avatar temp path. If no file is there, it
                // shows a failure message and does not crop.
                String path = FileUtil.getAvatarTempPath();
                if (FileUtil.isFileExists(path)) {
                    /**
                     * 更新照片到相册库
                     */
                    SelectedPhotosMng.getInstance().insertCameraImg(path);
                    File mTmpFile = new File(FileUtil.getAvatarTempPath());
                    // 裁剪图片
                    Uri source = Uri.fromFile(new File(path));
                    // Source and output are the same temp path, so the crop writes over the camera
                    // shot.
                    Uri output = Uri.fromFile(mTmpFile);
                    Crop.of(source, output).asSquare().withMaxSize(GlobalUser.AVATAR_CROP_WIDTH, GlobalUser.AVATAR_CROP_HEIGHT).start(getActivity(), this, REQUEST_ID_AVATAR_CROP_IMAGE);
                } else {
                    ToastUtil.showMessage(R.string.photo_camera_failed);
                }
            } else if (requestCode == REQUEST_ID_AVATAR_CROP_IMAGE) {
                // Crop.getOutput reads the output Uri from the returned Intent. A null Uri ends
                // the chain with no message.
                Uri crop_Uri = Crop.getOutput(data);
                if (crop_Uri != null) {
                    // Turns the Uri into a file path for the upload. An empty path shows the
                    // crop-failed message instead of uploading.
                    String path1 = ImgToolKit.getRealFilePath(getActivity(), crop_Uri);
                    if (TextUtils.isEmpty(path1)) {
                        ToastUtil.showMessage(R.string.photo_crop_failed);
                    } else {
                        // The wait dialog stays up until onUpdateAvatarImage answers.
                        showWaitDlg(R.string.photo_upload_waiting, true);
                        getPresenter().uploadAvatarImage(path1);
                    }
                }
            }
        }
    }

    @Override
    protected void createPresenter() {
        // The callbacks of this listener are the only place where account data reaches the views.
        newPresenter(new MePresenter(new MePresenterSimpleListener() {

            @Override
            public void onMeInfo(MeInfoResponse response) {
                // Answers can arrive after the fragment has finished. When isFinish() returns
                // true, all view updates are skipped.
                if (isFinish()) {
                    return;
                }
                // On success the response data fills the page. data is used without a null check,
                // so a successful response must carry it.
                if (response.isSuccess()) {
                    MeInfoApi data = response.getDatas();
                    // The phone number is also saved through DataCacheUtils, not just shown.
                    DataCacheUtils.savePhone(data.getMember_mobile());
                    kefu_url = data.getKefu_url();
                    share_url = data.getShare_url();
                    nameTxt.setText(data.getUser_name());
                    phoneTxt.setText(data.getMember_mobile());
                    // All five badges follow one rule: a count above 0 shows as text, and 0 or
                    // less clears and hides the badge. For example, 3 undelivered orders gives a
                    // visible "3" on waitSendTxt.
                    if (data.getOrder_nodeliver_count() > 0) {
                        waitSendTxt.setText(String.valueOf(data.getOrder_nodeliver_count()));
                        waitSendTxt.setVisibility(View.VISIBLE);
                    } else {
                        waitSendTxt.setText("");
                        waitSendTxt.setVisibility(View.GONE);
                    }
                    if (data.getOrder_noreceipt_count() > 0) {
                        sendReceiveTxt.setText(String.valueOf(data.getOrder_noreceipt_count()));
                        sendReceiveTxt.setVisibility(View.VISIBLE);
                    } else {
                        sendReceiveTxt.setText("");
                        sendReceiveTxt.setVisibility(View.GONE);
                    }
                    if (data.getOrder_notakes_count() > 0) {
                        selfMsgTxt.setText(String.valueOf(data.getOrder_notakes_count()));
                        selfMsgTxt.setVisibility(View.VISIBLE);
                    } else {
                        selfMsgTxt.setText("");
                        selfMsgTxt.setVisibility(View.GONE);
                    }
                    if (data.getOrder_noeval_count() > 0) {
                        commentMsgTxt.setText(String.valueOf(data.getOrder_noeval_count()));
                        commentMsgTxt.setVisibility(View.VISIBLE);
                    } else {
                        commentMsgTxt.setText("");
                        commentMsgTxt.setVisibility(View.GONE);
                    }
                    if (data.getRefund_count() > 0) {
                        rejectedMsgTxt.setText(String.valueOf(data.getRefund_count()));
                        rejectedMsgTxt.setVisibility(View.VISIBLE);
                    } else {
                        rejectedMsgTxt.setText("");
                        rejectedMsgTxt.setVisibility(View.GONE);
                    }
                    // myMoney and myIntegral are kept for the money and integral screens that
                    // onClick opens. The same point value also fills myIntegralTxt.
                    myMoney = data.getPredepoit();
                    myIntegral = data.getPoint();
                    mMyMoneyView.setText(DataConvertUtils.formatFloat_00(myMoney));
                    mMyMoneyView.setVisibility(View.VISIBLE);
                    myCardTxt.setText(String.valueOf(data.getShopping_card()));
                    myCouponTxt.setText(String.valueOf(data.getVoucher()));
                    myIntegralTxt.setText(String.valueOf(data.getPoint()));
                    myMealTxt.setText(String.valueOf(data.getPackage_card()));
                } else {
                    ToastUtil.showMessage(response.getMessage());
                }
            }

            @Override
            public void onUpdateAvatarImage(boolean isSuccess, String msg) {
                if (isFinish()) {
                    return;
                }
                showWaitDlgDefault(false);
                ToastUtil.showMessage(msg);
            }

            @Override
            public void onUpdateCoverImage(boolean isSuccess, String msg) {
                if (isFinish()) {
                    return;
                }
                showWaitDlgDefault(false);
                ToastUtil.showMessage(msg);
            }
        }));
    }
}
