package com.dorlazo.xian.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 价格控件: shows the currency unit (¥ unless changed) before an already formatted price, with the
 * unit and the decimals smaller than the integer part. Text size and colour come from the layout.
 */
public class PriceView extends TextView {
    /** 单位和小数部分相对整数部分的大小 */
    private static final float SMALL_RATIO = 0.75f;

    /**
     * ¥ is the unit until setUnit changes it.
     */
    private String unit = "¥";
    private String price;

    public PriceView(Context context) {
        super(context);
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置单位, null shows the price alone */
    public void setUnit(String unit) {
        // The stored price is applied again so that the new unit shows at once.
        this.unit = unit;
        setText(price);
    }

    /** 设置价格, an empty price shows nothing */
    public void setText(String price) {
        // The raw price is kept so that setUnit can rebuild the text.
        this.price = price;
        if (TextUtils.isEmpty(price)) {
            super.setText(null);
            return;
        }
        String unitText = unit == null ? "" : unit;
        SpannableString text = new SpannableString(unitText + price);
        if (unitText.length() > 0)
            text.setSpan(new RelativeSizeSpan(SMALL_RATIO), 0, unitText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For unit "¥" and price "12.50", the text is "¥12.50": "¥" and ".50" are drawn at 0.75
        // size and "12" at full size. A price without a point shrinks only the unit.
        int point = price.indexOf('.');
        if (point >= 0)
            text.setSpan(new RelativeSizeSpan(SMALL_RATIO), unitText.length() + point, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(text);
    }
}
