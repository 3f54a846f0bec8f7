package com.dalvirio.lib;

/**
 * 库内资源 id
 */
public final class R {
    public static final class attr {
        public static final int reverseLayout = 2130772298;
        /**
         * The name of the {@link LayoutManager} to instantiate
         */
        public static final int layoutManager = 2130772296;
        public static final int spanCount = 2130772297;
        public static final int stackFromEnd = 2130772299;
    }
    public static final class layout {
        public static final int dalvirio_xz_listview_load = 2130968816;
        public static final int dalvirio_xz_rv_load_data = 2130968817;
    }
    public static final class id {

        public static final int listview_load = 2131624770;
        public static final int listview_load_pb = 2131624771;
        public static final int listview_load_tv = 2131624772;
        public static final int load_data_ll = 2131624773;
        public static final int load_data_pb = 2131624774;
        public static final int load_data_tv = 2131624775;
        public static final int item_touch_helper_previous_elevation = 2131623949;
    }
    public static final class styleable {
        public static final int[] RecyclerView = {
                android.R.attr.orientation,
                android.R.attr.descendantFocusability,
                R.attr.layoutManager,
                R.attr.spanCount,
                R.attr.reverseLayout,
                R.attr.stackFromEnd
        };
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
    public static final class dimen {

        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296406;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131296407;
        public static final int item_touch_helper_swipe_escape_velocity = 2131296408;
    }
}
