package com.umeng.message.push;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int umeng_union_close = 2131034816;

        public static final int umeng_union_close2 = 2131034817;

        public static final int umeng_union_floating_admark = 2131034818;

        public static final int umeng_union_floating_close = 2131034819;

        public static final int umeng_union_mark = 2131034820;

        public static final int umeng_union_mark2 = 2131034821;
    }

    public static final class id {
        private id() {}

        public static final int notification_bar_image = 2131100467;

        public static final int u_push_notification_banner_image = 2131100613;

        public static final int u_push_notification_content = 2131100614;

        public static final int u_push_notification_icon = 2131100615;

        public static final int u_push_notification_title = 2131100616;

        public static final int u_push_notification_top = 2131100617;

        public static final int umeng_ad_close = 2131100618;

        public static final int umeng_ad_floataction_layout = 2131100619;

        public static final int umeng_ad_img = 2131100620;

        public static final int umeng_ad_mark = 2131100621;
    }

    public static final class layout {
        private layout() {}

        public static final int umeng_floataction_layout = 2131230966;

        public static final int upush_bar_image_notification = 2131230967;

        public static final int upush_notification_banner = 2131230968;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131427329;
    }
}
