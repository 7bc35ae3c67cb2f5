package com.ice;

/** 
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom = 0x7f010026;
        public static final int slide_in_from_top = 0x7f010029;
        public static final int slide_out_to_bottom = 0x7f01002a;
        public static final int slide_out_to_top = 0x7f01002d;
    }
    public static final class attr {
        public static final int behindOffset = 0x7f04003e;
        public static final int behindScrollScale = 0x7f04003f;
        public static final int behindWidth = 0x7f040040;
        public static final int fadeDegree = 0x7f040156;
        public static final int fadeEnabled = 0x7f040157;
        public static final int mode = 0x7f0401cc;
        public static final int selectorDrawable = 0x7f040276;
        public static final int selectorEnabled = 0x7f040277;
        public static final int shadowDrawable = 0x7f040279;
        public static final int shadowWidth = 0x7f04027b;
        public static final int touchModeAbove = 0x7f040338;
        public static final int touchModeBehind = 0x7f040339;
        public static final int viewAbove = 0x7f04035f;
        public static final int viewBehind = 0x7f040360;
        public static final int ptrAdapterViewBackground = 0x7f0401ed;
        public static final int ptrAnimationStyle = 0x7f0401ee;
        public static final int ptrDrawable = 0x7f0401ef;
        public static final int ptrDrawableBottom = 0x7f0401f0;
        public static final int ptrDrawableEnd = 0x7f0401f1;
        public static final int ptrDrawableStart = 0x7f0401f2;
        public static final int ptrDrawableTop = 0x7f0401f3;
        public static final int ptrHeaderBackground = 0x7f0401f4;
        public static final int ptrHeaderSubTextColor = 0x7f0401f5;
        public static final int ptrHeaderTextAppearance = 0x7f0401f6;
        public static final int ptrHeaderTextColor = 0x7f0401f7;
        public static final int ptrListViewExtrasEnabled = 0x7f0401f8;
        public static final int ptrMode = 0x7f0401f9;
        public static final int ptrOverScroll = 0x7f0401fa;
        public static final int ptrRefreshableViewBackground = 0x7f0401fb;
        public static final int ptrRotateDrawableWhilePulling = 0x7f0401fc;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f0401fd;
        public static final int ptrShowIndicator = 0x7f0401fe;
        public static final int ptrSubHeaderTextAppearance = 0x7f0401ff;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070056;
        public static final int activity_vertical_margin = 0x7f070057;
        public static final int header_footer_left_right_padding = 0x7f0700aa;
        public static final int header_footer_top_bottom_padding = 0x7f0700ab;
        public static final int indicator_corner_radius = 0x7f0700b8;
        public static final int indicator_internal_padding = 0x7f0700b9;
        public static final int indicator_right_padding = 0x7f0700ba;
        public static final int shadow_width = 0x7f070106;
        public static final int slidingmenu_offset = 0x7f070109;
    }
    public static final class drawable {
        public static final int default_ptr_flip = 0x7f0800d0;
        public static final int default_ptr_rotate = 0x7f0800d1;
        public static final int ic_launcher = 0x7f080216;
        public static final int indicator_arrow = 0x7f080241;
        public static final int indicator_bg_bottom = 0x7f080242;
        public static final int indicator_bg_top = 0x7f080243;
        public static final int shadow = 0x7f080278;
    }
    public static final class id {
        public static final int both = 0x7f090036;
        public static final int btnExceptionDebug = 0x7f090039;
        public static final int btnExceptionExit = 0x7f09003a;
        public static final int btnExceptionSend = 0x7f09003b;
        public static final int disabled = 0x7f090082;
        public static final int edtException = 0x7f090089;
        public static final int fl_inner = 0x7f0900ba;
        public static final int flip = 0x7f0900bb;
        public static final int fullscreen = 0x7f0900c0;
        public static final int gridview = 0x7f0900c4;
        public static final int left = 0x7f09011a;
        public static final int manualOnly = 0x7f090174;
        public static final int margin = 0x7f090175;
        public static final int pullDownFromTop = 0x7f0901b7;
        public static final int pullFromEnd = 0x7f0901b8;
        public static final int pullFromStart = 0x7f0901b9;
        public static final int pullUpFromBottom = 0x7f0901ba;
        public static final int pull_to_refresh_image = 0x7f0901bb;
        public static final int pull_to_refresh_progress = 0x7f0901bc;
        public static final int pull_to_refresh_sub_text = 0x7f0901bd;
        public static final int pull_to_refresh_text = 0x7f0901be;
        public static final int right = 0x7f0901cb;
        public static final int rotate = 0x7f0901e2;
        public static final int scroll = 0x7f0901ef;
        public static final int scrollview = 0x7f0901f5;
        public static final int selected_view = 0x7f09024c;
        public static final int txtCrashInfo = 0x7f09030a;
        public static final int txtExceptionInfo = 0x7f09030b;
        public static final int vlLayout = 0x7f09044d;
        public static final int vlLayoutManage = 0x7f09044e;
        public static final int webview = 0x7f090452;
    }
    public static final class layout {
        public static final int acvity_test = 0x7f0b004b;
        public static final int ice_framework_crash_debug = 0x7f0b00bd;
        public static final int ice_framework_crash_official = 0x7f0b00be;
        public static final int pull_to_refresh_header_horizontal = 0x7f0b0110;
        public static final int pull_to_refresh_header_vertical = 0x7f0b0111;
        public static final int slidingmenumain = 0x7f0b011e;
    }
    public static final class string {
        public static final int app_name = 0x7f0e00b1;
        public static final int ice_app_crash = 0x7f0e013d;
        public static final int ice_application_crash = 0x7f0e013e;
        public static final int ice_application_none = 0x7f0e013f;
        public static final int ice_close = 0x7f0e0140;
        public static final int ice_crash_info = 0x7f0e0141;
        public static final int ice_crash_input_calss = 0x7f0e0142;
        public static final int ice_debug = 0x7f0e0143;
        public static final int ice_debug_code_version = 0x7f0e0144;
        public static final int ice_debug_device = 0x7f0e0145;
        public static final int ice_debug_info_crash = 0x7f0e0146;
        public static final int ice_debug_info_device = 0x7f0e0147;
        public static final int ice_debug_log = 0x7f0e0148;
        public static final int ice_debug_manufacturer = 0x7f0e0149;
        public static final int ice_debug_model = 0x7f0e014a;
        public static final int ice_debug_product = 0x7f0e014b;
        public static final int ice_debug_version = 0x7f0e014c;
        public static final int ice_layout_none = 0x7f0e014d;
        public static final int ice_send = 0x7f0e014e;
        public static final int ice_wait = 0x7f0e014f;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f0e01b4;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f0e01b5;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f0e01b6;
        public static final int pull_to_refresh_pull_label = 0x7f0e01b7;
        public static final int pull_to_refresh_refreshing_label = 0x7f0e01b8;
        public static final int pull_to_refresh_release_label = 0x7f0e01b9;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0f0011;
        public static final int AppTheme = 0x7f0f0012;
    }
    public static final class styleable {
        public static final int[] PullToRefresh = {
            0x7f0401ed, 0x7f0401ee, 0x7f0401ef, 0x7f0401f0,
            0x7f0401f1, 0x7f0401f2, 0x7f0401f3, 0x7f0401f4,
            0x7f0401f5, 0x7f0401f6, 0x7f0401f7, 0x7f0401f8,
            0x7f0401f9, 0x7f0401fa, 0x7f0401fb, 0x7f0401fc,
            0x7f0401fd, 0x7f0401fe, 0x7f0401ff
        };
        public static final int PullToRefresh_ptrAnimationStyle = 1;
        public static final int PullToRefresh_ptrHeaderBackground = 7;
        public static final int PullToRefresh_ptrAdapterViewBackground = 0;
        public static final int PullToRefresh_ptrHeaderTextColor = 10;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 8;
        public static final int PullToRefresh_ptrDrawable = 2;
        public static final int PullToRefresh_ptrDrawableBottom = 3;
        public static final int PullToRefresh_ptrDrawableEnd = 4;
        public static final int PullToRefresh_ptrDrawableStart = 5;
        public static final int PullToRefresh_ptrDrawableTop = 6;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 9;
        public static final int PullToRefresh_ptrShowIndicator = 17;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 18;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 14;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
        public static final int PullToRefresh_ptrMode = 12;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 11;
        public static final int PullToRefresh_ptrOverScroll = 13;
        public static final int[] SlidingMenu = {
            0x7f04003e, 0x7f04003f, 0x7f040040, 0x7f040156,
            0x7f040157, 0x7f0401cc, 0x7f040276, 0x7f040277,
            0x7f040279, 0x7f04027b, 0x7f040338, 0x7f040339,
            0x7f04035f, 0x7f040360
        };
        public static final int SlidingMenu_behindOffset = 0;
        public static final int SlidingMenu_behindWidth = 2;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_selectorEnabled = 7;
        public static final int SlidingMenu_selectorDrawable = 6;
        public static final int SlidingMenu_viewAbove = 12;
        public static final int SlidingMenu_viewBehind = 13;
        public static final int SlidingMenu_behindScrollScale = 1;
        public static final int SlidingMenu_touchModeAbove = 10;
        public static final int SlidingMenu_touchModeBehind = 11;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_mode = 5;
        public static final int SlidingMenu_fadeEnabled = 4;
        public static final int SlidingMenu_fadeDegree = 3;
    }
}
