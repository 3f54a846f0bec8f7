package com.dorlazo.module;

public final class R {
    public static final class string {
        public static final int msg_date_now = 2131230907;

        public static final int msg_err_arg = 2131230908;

        public static final int msg_error_server = 2131230912;

    }
}
