/*
 * Shows one editable review row per ordered good, keeping typed text, the anonymity flag and
 * picked photos on that good's GoodCommentBean so the list can be rebuilt at any time. fillData
 * binds the fixed views and hands the photo strip to initSelectPhotoLayout, which rebuilds it from
 * selectPhotoList on every bind. Each change (typing, toggling anonymity, removing a photo) writes
 * into the bean, and all but typing then call notifyDataSetChanged so the rows redraw from the
 * data. Adding a photo is split: the camera tile reports the good through OnOrderCommentListener,
 * and the host later calls addImage with the chosen photo.
 */
package com.dorlazo.xian.ui.adapter.order;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.widget.FlowLayout;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.GoodCommentBean;
import com.dorlazo.xian.bean.SelectPhotoBean;
import com.dorlazo.xian.ui.photo.PhotoBrowseActivity;

/**
 * 订单评价适配器
 */

public class OrderCommentAdapter extends BGAAdapterViewAdapter<GoodCommentBean> implements View.OnClickListener {
    /**
     * Receives camera-tile taps; while null, those taps do nothing.
     */
    private OnOrderCommentListener onOrderCommentListener;

    public OrderCommentAdapter(Context context) {
        super(context, R.layout.item_comment_add);
    }

    /**
     * Returns true as soon as any good has non-empty text, so an empty list or all-blank reviews
     * give false.
     */
    public boolean isContent() {
        for(GoodCommentBean item : mData) {
            if(!TextUtils.isEmpty(item.getContent())){
                return true;
            }
        }

        return false;
    }

    /**
     * Appends the photo to the first good whose id matches and redraws; with no match nothing
     * changes. It does not check the photo count itself, and the camera tile disappears once a
     * good has three photos.
     */
    public void addImage(long goodId, SelectPhotoBean photoBean) {
        for(GoodCommentBean item : mData) {
            if(item.getGoodId() == goodId) {
                item.selectPhotoList.add(photoBean);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, final GoodCommentBean model) {
        ImageView goodIv = viewHolderHelper.getImageView(R.id.good_iv);
        TextView goodNameTv = viewHolderHelper.getTextView(R.id.good_name_tv);
        EditText contentEdit = (EditText) viewHolderHelper.getView(R.id.contentEdit);
        LinearLayout selectLayout = (LinearLayout)viewHolderHelper.getView(R.id.selectLayout);
        ImageView selectImg = viewHolderHelper.getImageView(R.id.selectImg);
        FlowLayout imgFl = (FlowLayout) viewHolderHelper.getView(R.id.imgFl);

        ImageShow.getInstance().displayImage(mContext, model.getGoodImgUrl(), goodIv);
        goodNameTv.setText(model.getGoodName());
        // Views are reused across rows, so the watcher bound for the previous model is kept in a
        // tag and removed first. Without this, the setText below would fire the old watcher and
        // copy this row's text into the other good's bean.
        Object oldWatcher = contentEdit.getTag(R.id.contentEdit);
        if(oldWatcher instanceof TextWatcher) {
            contentEdit.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        contentEdit.setText(model.getContent());
        // Puts the cursor at the end of restored text; an empty field is skipped.
        if(contentEdit.length() > 0) {
            contentEdit.setSelection(contentEdit.length());
        }
        selectImg.setSelected(model.isAnonymity());

        initSelectPhotoLayout(model, imgFl, contentEdit);

        // Captures this row's model, so typing updates only this good's content without a redraw
        // that would steal focus.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                model.setContent(s.toString());
            }
        };
        contentEdit.addTextChangedListener(watcher);
        // Stored under the same id the removal step above reads, so the next bind of this view can
        // detach it.
        contentEdit.setTag(R.id.contentEdit, watcher);

        // The shared onClick reads the bean from this tag to flip its anonymity.
        selectLayout.setTag(model);
        selectLayout.setOnClickListener(this);
    }

    /**
     * Clears and refills the strip on each call, so it always matches selectPhotoList. Each photo
     * gets a thumbnail followed by a spacer of add_img_margin width. A camera tile is added after
     * the photos only while there are fewer than three, e.g. two photos give thumbnail, spacer,
     * thumbnail, spacer, camera.
     */
    private void initSelectPhotoLayout(final GoodCommentBean model, FlowLayout imgLayout, final EditText contentEdit) {
        imgLayout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(mContext);
        int count = model.selectPhotoList.size();
        int imgWidth = (int)mContext.getResources().getDimension(R.dimen.comment_add_img_width);
        for(int i=0; i<count; i++) {
            SelectPhotoBean photo = model.selectPhotoList.get(i);
            View view = inflater.inflate(R.layout.item_add_img, null);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            ImageView removeImg = (ImageView) view.findViewById(R.id.removeImg);
            ImageShow.getInstance().displayLocalImage(mContext, photo.imagePath, img);
            // The remove button carries its photo object, and the click removes that object rather
            // than an index, so it still works after earlier photos shift.
            removeImg.setTag(photo);
            removeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectPhotoBean photo = (SelectPhotoBean) v.getTag();
                    model.selectPhotoList.remove(photo);
                    notifyDataSetChanged();
                }
            });

            // The thumbnail's index becomes the starting position in the photo browser, e.g.
            // tapping the second photo opens at 1 over every path in the list.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer position = (Integer) v.getTag();
                    String[] bigUrl = new String[model.selectPhotoList.size()];
                    for(int i=0; i<model.selectPhotoList.size(); i++) {
                        bigUrl[i] = model.selectPhotoList.get(i).imagePath;
                    }
                    // Casts mContext to Activity, so this adapter must be built with an Activity
                    // for the tap to work; the keyboard is closed before the browser opens.
                    DeviceUtil.closeSoftInput((Activity)mContext, contentEdit);
                    PhotoBrowseActivity.startPhotoBrowse(mContext, bigUrl, null, position, false);
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
            imgLayout.addView(view, params);

            int margin = (int)mContext.getResources().getDimension(R.dimen.add_img_margin);
            View marginView = new View(mContext);
            ViewGroup.LayoutParams marginParam = new ViewGroup.LayoutParams(margin, imgWidth);
            imgLayout.addView(marginView, marginParam);
        }

        if(count < 3) {
            View addImgView = LayoutInflater.from(mContext).inflate(R.layout.layout_camera, null);
            addImgView.setTag(model);
            addImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodCommentBean good = (GoodCommentBean) v.getTag();
                    if(onOrderCommentListener != null) {
                        onOrderCommentListener.onAddImage(good);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth);
            imgLayout.addView(addImgView, params);
        }
    }

    public void setOnOrderCommentListener(OnOrderCommentListener onOrderCommentListener) {
        this.onOrderCommentListener = onOrderCommentListener;
    }

    /**
     * Handles only the anonymity row; views without a bean tag are ignored.
     */
    @Override
    public void onClick(View v) {
        GoodCommentBean model = (GoodCommentBean) v.getTag();
        if(model != null) {
            switch (v.getId()) {
                case R.id.selectLayout:
                    model.setAnonymity(!model.isAnonymity());
                    notifyDataSetChanged();
                    break;
            }
        }
    }

    public interface OnOrderCommentListener {
        void onAddImage(GoodCommentBean good);
    }
}
