package com.valtevio.ad.ydadlib;

public final class R {
    private R() {}

    public static final class anim {
        public static final int yun_download_confirm_dialog_slide_right_in = 2131558422;
        public static final int yun_download_confirm_dialog_slide_up = 2131558423;

        private anim() {}
    }

    public static final class color {
        public static final int yun_native_msg_solid_color = 2130903317;
        public static final int yun_native_msg_solid_white_color = 2130903318;

        private color() {}
    }

    public static final class drawable {
        public static final int native_msg_full_screen_btn_background = 2131034767;
        public static final int native_msg_full_screen_icon_background = 2131034768;
        public static final int native_msg_no_btn_btn_background = 2131034769;
        public static final int yun_ad_mute = 2131034828;
        public static final int yun_android_h_splash = 2131034829;
        public static final int yun_android_v_splash = 2131034830;
        public static final int yun_btn_bg_blue = 2131034831;
        public static final int yun_btn_bg_creative = 2131034832;
        public static final int yun_btn_bg_red = 2131034833;
        public static final int yun_download_confirm_background_confirm = 2131034834;
        public static final int yun_download_confirm_background_landscape = 2131034835;
        public static final int yun_download_confirm_background_portrait = 2131034836;
        public static final int yun_ic_download_confirm_close = 2131034837;
        public static final int yun_native_ad_close = 2131034838;
        public static final int yun_native_ad_cover_btn_begin_bg = 2131034839;
        public static final int yun_native_ad_dislike_icon = 2131034840;
        public static final int yun_native_ad_logo = 2131034841;
        public static final int yun_native_border = 2131034842;
        public static final int yun_native_msg_background = 2131034843;
        public static final int yun_native_msg_button = 2131034844;
        public static final int yun_native_msg_empty_button = 2131034845;
        public static final int yun_native_white_background = 2131034846;

        private drawable() {}
    }

    public static final class id {
        public static final int btn_listitem_creative = 2131099819;
        public static final int iv_listitem_video = 2131099883;
        public static final int tt_ad_logo = 2131100568;
        public static final int tv_listitem_ad_title = 2131100600;
        public static final int tv_source_desc_layout = 2131100607;
        public static final int yun_ad_contentPanel = 2131100638;
        public static final int yun_app_logo = 2131100639;
        public static final int yun_app_text = 2131100640;
        public static final int yun_download_confirm_close = 2131100641;
        public static final int yun_download_confirm_confirm = 2131100642;
        public static final int yun_download_confirm_content = 2131100643;
        public static final int yun_download_confirm_holder = 2131100644;
        public static final int yun_download_confirm_progress_bar = 2131100645;
        public static final int yun_download_confirm_reload_button = 2131100646;
        public static final int yun_download_confirm_root = 2131100647;
        public static final int yun_logo_area = 2131100648;
        public static final int yun_native_ad_btn_remove = 2131100649;
        public static final int yun_native_ad_btn_stop = 2131100650;
        public static final int yun_native_ad_container_layout_click_button = 2131100651;
        public static final int yun_native_ad_container_layout_container = 2131100652;
        public static final int yun_native_ad_content_image_area = 2131100653;
        public static final int yun_native_ad_desc = 2131100654;
        public static final int yun_native_ad_from = 2131100655;
        public static final int yun_native_ad_image = 2131100656;
        public static final int yun_native_ad_install_btn = 2131100657;
        public static final int yun_native_ad_item_ad_area = 2131100658;
        public static final int yun_native_ad_iv_dislike = 2131100659;
        public static final int yun_native_ad_iv_dislike_layout = 2131100660;
        public static final int yun_native_ad_iv_express = 2131100661;
        public static final int yun_native_ad_iv_icon = 2131100662;
        public static final int yun_native_ad_iv_image = 2131100663;
        public static final int yun_native_ad_iv_image1 = 2131100664;
        public static final int yun_native_ad_iv_image2 = 2131100665;
        public static final int yun_native_ad_iv_image3 = 2131100666;
        public static final int yun_native_ad_layout_image_group = 2131100667;
        public static final int yun_native_ad_logo = 2131100668;
        public static final int yun_native_ad_title = 2131100669;
        public static final int yun_native_ad_title_creative_btn_layout = 2131100670;
        public static final int yun_native_ad_tv_ad_source = 2131100671;
        public static final int yun_native_ad_tv_listitem_ad_desc = 2131100672;
        public static final int yun_native_ad_version = 2131100673;
        public static final int yun_native_ad_version_area = 2131100674;
        public static final int yun_native_self_adlogo = 2131100675;
        public static final int yun_native_splash_view = 2131100676;
        public static final int yun_nativie_ad_icon_source_layout = 2131100677;
        public static final int yun_splash_container = 2131100678;

        private id() {}
    }

    public static final class layout {
        public static final int yun_download_confirm_dialog = 2131230972;
        public static final int yun_lan_splash_activity = 2131230973;
        public static final int yun_native_ad_container = 2131230974;
        public static final int yun_native_ad_download_btn_layout = 2131230975;
        public static final int yun_native_ad_group_pic = 2131230976;
        public static final int yun_native_ad_icon_source_layout = 2131230977;
        public static final int yun_native_ad_item = 2131230978;
        public static final int yun_native_ad_large_pic = 2131230979;
        public static final int yun_native_ad_large_video = 2131230980;
        public static final int yun_native_ad_native_express = 2131230981;
        public static final int yun_native_ad_small_pic = 2131230982;
        public static final int yun_native_ad_title_creative_btn_layout = 2131230983;
        public static final int yun_native_ad_vertical_pic = 2131230984;
        public static final int yun_native_splash_activity = 2131230985;
        public static final int yun_splash_activity = 2131230986;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131427329;

        private string() {}
    }

    public static final class style {
        public static final int YunDownloadConfirmDialogAnimationRight = 2131493257;
        public static final int YunDownloadConfirmDialogAnimationUp = 2131493258;
        public static final int YunDownloadConfirmDialogFullScreen = 2131493259;

        private style() {}
    }

    public static final class xml {
        public static final int bd_file_paths = 2131623938;
        public static final int file_paths = 2131623940;
        public static final int gdt_file_path = 2131623941;
        public static final int mtg_provider_paths = 2131623946;
        public static final int network_security_config = 2131623936;
        public static final int pangle_file_paths = 2131623949;
        public static final int sigmob_provider_paths = 2131623950;

        private xml() {}
    }
}
