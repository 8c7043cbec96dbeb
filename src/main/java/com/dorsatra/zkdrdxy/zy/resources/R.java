package com.dorsatra.zkdrdxy.zy.resources;

/**
 * Wrapper class for accessing application and framework resources.
 */
public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 0x7f040028;
        public static final int colorPrimary = 0x7f040029;
        public static final int colorPrimaryDark = 0x7f04002a;
        public static final int colorTransparentBlack = 0x7f04002b;
        public static final int colorTransparentWhite = 0x7f04002c;
        public static final int colorWhite = 0x7f04002d;
        public static final int ijk_transparent_dark = 0x7f040038;
        public static final int radio_button_text_color = 0x7f040057;
        public static final int xad_color_border_yellow = 0x7f040069;
        public static final int xad_color_gray = 0x7f04006a;
        public static final int xad_color_navy_blue = 0x7f04006b;
        public static final int xad_color_orange = 0x7f04006c;
        public static final int xad_color_transparent_black = 0x7f04006d;
        public static final int xad_color_transparent_yellow = 0x7f04006e;
        public static final int xad_color_yellow = 0x7f04006f;

        private color() {
        }
    }

    public static final class drawable {
        public static final int btn_bg_blue = 0x7f060055;
        public static final int btn_bg_creative = 0x7f060056;
        public static final int btn_bg_red = 0x7f060057;
        public static final int dislike_icon = 0x7f06005a;
        public static final int ic_launcher_background = 0x7f06005c;
        public static final int radio_button = 0x7f06006a;
        public static final int radio_button_checked = 0x7f06006b;
        public static final int radio_button_normal = 0x7f06006c;
        public static final int tt_ad_cover_btn_begin_bg = 0x7f06006f;
        public static final int tt_mute = 0x7f060070;
        public static final int ty_btn1 = 0x7f060071;
        public static final int ty_btn4 = 0x7f060072;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_contentPanel = 0x7f07001a;
        public static final int ad_title_creative_btn_layout = 0x7f07001b;
        public static final int agree_button = 0x7f07001d;
        public static final int btn_listitem_creative = 0x7f070025;
        public static final int btn_listitem_remove = 0x7f070026;
        public static final int btn_listitem_stop = 0x7f070027;
        public static final int disagree_button = 0x7f07003a;
        public static final int fullscreen_content = 0x7f070044;
        public static final int fullscreen_content_controls = 0x7f070045;
        public static final int icon_source_layout = 0x7f07004b;
        public static final int iv_listitem_dislike = 0x7f070050;
        public static final int iv_listitem_dislike_layout = 0x7f070051;
        public static final int iv_listitem_express = 0x7f070052;
        public static final int iv_listitem_icon = 0x7f070053;
        public static final int iv_listitem_image = 0x7f070054;
        public static final int iv_listitem_image1 = 0x7f070055;
        public static final int iv_listitem_image2 = 0x7f070056;
        public static final int iv_listitem_image3 = 0x7f070057;
        public static final int iv_listitem_video = 0x7f070058;
        public static final int layout_image_group = 0x7f070059;
        public static final int pb_load_more_progress = 0x7f07006c;
        public static final int text_idle = 0x7f070097;
        public static final int tt_ad_logo = 0x7f07009e;
        public static final int tv_listitem_ad_desc = 0x7f07009f;
        public static final int tv_listitem_ad_source = 0x7f0700a0;
        public static final int tv_listitem_ad_title = 0x7f0700a1;
        public static final int tv_load_more_tip = 0x7f0700a2;
        public static final int tv_source_desc_layout = 0x7f0700a3;

        private id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f080004;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_fullscreen = 0x7f09001c;
        public static final int listitem_ad_download_btn_layout = 0x7f09001d;
        public static final int listitem_ad_group_pic = 0x7f09001e;
        public static final int listitem_ad_icon_source_layout = 0x7f09001f;
        public static final int listitem_ad_large_pic = 0x7f090020;
        public static final int listitem_ad_large_video = 0x7f090021;
        public static final int listitem_ad_native_express = 0x7f090022;
        public static final int listitem_ad_small_pic = 0x7f090023;
        public static final int listitem_ad_title_creative_btn_layout = 0x7f090024;
        public static final int listitem_ad_vertical_pic = 0x7f090025;
        public static final int listitem_normal = 0x7f090026;
        public static final int load_more_view = 0x7f090027;

        private layout() {
        }
    }

    public static final class raw {
        public static final int keep = 0x7f0a0000;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0b0038;

        private string() {
        }
    }

    public static final class xml {
        public static final int bd_file_paths = 0x7f0f0000;
        public static final int file_paths = 0x7f0f0001;
        public static final int gdt_file_path = 0x7f0f0003;
        public static final int mb_provider_paths = 0x7f0f0004;
        public static final int mtg_provider_paths = 0x7f0f0005;
        public static final int network_config = 0x7f0f0006;
        public static final int network_security_config = 0x7f0f0007;
        public static final int pangle_file_paths = 0x7f0f0008;
        public static final int sigmob_provider_paths = 0x7f0f0009;

        private xml() {
        }
    }
}
