/*
 * An image view that, on creation, sets a default drawable as its background, center-crops its
 * content, and passes itself with true to WidgetUtils.hardwareAccelerated.
 */
package com.dorlazo.xian.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorlazo.xian.R;
import com.dorlazo.xian.utils.widget.WidgetUtils;

/**
 * 朋友圈图片控件
 */

public class MomentImageView extends AppCompatImageView {


  public MomentImageView(Context context) {
    this(context, null);
  }

  public MomentImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // A background rather than the image source, so it stays visible behind transparent images or
    // before one is set.
    setBackgroundResource(R.drawable.ic_default);
    setScaleType(ImageView.ScaleType.CENTER_CROP);
    WidgetUtils.hardwareAccelerated(this, true);
  }
}
