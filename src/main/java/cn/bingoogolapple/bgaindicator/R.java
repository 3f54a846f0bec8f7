package cn.bingoogolapple.bgaindicator;

public final class R {

    public static final class attr {
        public static final int indicator_dividerColor = 2130772229;
        public static final int indicator_dividerVerticalMargin = 2130772231;
        public static final int indicator_dividerWidth = 2130772230;
        public static final int indicator_hasDivider = 2130772228;
        public static final int indicator_textColor = 2130772222;
        public static final int indicator_textSizeNormal = 2130772223;
        public static final int indicator_textSizeSelected = 2130772224;
        public static final int indicator_triangleColor = 2130772226;
        public static final int indicator_triangleHeight = 2130772227;
        public static final int indicator_triangleHorizontalMargin = 2130772225;
    }

    public static final class id {
        public static final int tv_indicator_title = 2131624759;
    }

    public static final class layout {
        public static final int view_indicator = 2130968810;
    }

    public static final class styleable {
        public static final int BGAIndicator_indicator_dividerColor = 7;
        public static final int BGAIndicator_indicator_dividerVerticalMargin = 9;
        public static final int BGAIndicator_indicator_dividerWidth = 8;
        public static final int BGAIndicator_indicator_hasDivider = 6;
        public static final int BGAIndicator_indicator_textColor = 0;
        public static final int BGAIndicator_indicator_textSizeNormal = 1;
        public static final int BGAIndicator_indicator_textSizeSelected = 2;
        public static final int BGAIndicator_indicator_triangleColor = 4;
        public static final int BGAIndicator_indicator_triangleHeight = 5;
        public static final int BGAIndicator_indicator_triangleHorizontalMargin = 3;
        public static final int[] BGAIndicator = {2130772222, 2130772223, 2130772224, 2130772225, 2130772226, 2130772227, 2130772228, 2130772229, 2130772230, 2130772231};
    }
}
