package com.milarix.cthy;

public final class R {
    public static final class anim {
        public static final int veltarex_anim_floatview_edge_left = 0x7f010000;
        public static final int veltarex_anim_floatview_edge_right = 0x7f010001;
        public static final int veltarex_anim_floatview_hide_left = 0x7f010002;
        public static final int veltarex_anim_floatview_hide_right = 0x7f010003;

        private anim() {
        }
    }

    public static final class array {
        public static final int veltarex_str_customer_service_array = 0x7f020000;
        public static final int veltarex_str_customer_service_array1 = 0x7f020001;
        public static final int veltarex_str_customer_service_array2 = 0x7f020002;
        public static final int veltarex_str_user_center_title_array = 0x7f020003;

        private array() {
        }
    }

    public static final class attr {
        public static final int HorseTaceLamIsNeedMove = 0x7f030000;
        public static final int HorseTaceLampText = 0x7f030001;
        public static final int HorseTaceLampTextColor = 0x7f030002;
        public static final int HorseTaceLampTextSize = 0x7f030003;
        public static final int full_screen = 0x7f030004;
        public static final int height_adjust = 0x7f030005;
        public static final int icon = 0x7f030006;
        public static final int right_text = 0x7f030007;
        public static final int show_back = 0x7f030008;
        public static final int show_notice = 0x7f030009;
        public static final int title = 0x7f03000a;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int veltarex_bg_agreement = 0x7f040000;
        public static final int veltarex_bg_agreement_check = 0x7f040001;
        public static final int veltarex_bg_agreement_uncheck = 0x7f040002;
        public static final int veltarex_bg_bottom = 0x7f040003;
        public static final int veltarex_bg_comfirm_btn = 0x7f040004;
        public static final int veltarex_bg_corners = 0x7f040005;
        public static final int veltarex_bg_download_tips_top = 0x7f040006;
        public static final int veltarex_bg_forget_step = 0x7f040007;
        public static final int veltarex_bg_loading = 0x7f040008;
        public static final int veltarex_bg_login = 0x7f040009;
        public static final int veltarex_bg_login_dialog_round = 0x7f04000a;
        public static final int veltarex_bg_login_title = 0x7f04000b;
        public static final int veltarex_bg_main_login = 0x7f04000c;
        public static final int veltarex_bg_menu = 0x7f04000d;
        public static final int veltarex_bg_nexttime = 0x7f04000e;
        public static final int veltarex_bg_not_argee = 0x7f04000f;
        public static final int veltarex_bg_notice = 0x7f040010;
        public static final int veltarex_bg_red_top_title = 0x7f040011;
        public static final int veltarex_ic_account = 0x7f040012;
        public static final int veltarex_ic_back = 0x7f040013;
        public static final int veltarex_ic_bg_forget = 0x7f040014;
        public static final int veltarex_ic_bg_forget_content = 0x7f040015;
        public static final int veltarex_ic_bg_forget_step2 = 0x7f040016;
        public static final int veltarex_ic_bg_forget_title = 0x7f040017;
        public static final int veltarex_ic_call_phone = 0x7f040018;
        public static final int veltarex_ic_call_qq = 0x7f040019;
        public static final int veltarex_ic_call_service = 0x7f04001a;
        public static final int veltarex_ic_change_pwd = 0x7f04001b;
        public static final int veltarex_ic_clear_content = 0x7f04001c;
        public static final int veltarex_ic_close = 0x7f04001d;
        public static final int veltarex_ic_customer_bg = 0x7f04001e;
        public static final int veltarex_ic_customer_callphone = 0x7f04001f;
        public static final int veltarex_ic_customer_item0 = 0x7f040020;
        public static final int veltarex_ic_customer_item1 = 0x7f040021;
        public static final int veltarex_ic_customer_item2 = 0x7f040022;
        public static final int veltarex_ic_customer_item3 = 0x7f040023;
        public static final int veltarex_ic_customer_item4 = 0x7f040024;
        public static final int veltarex_ic_customer_item6 = 0x7f040025;
        public static final int veltarex_ic_customer_online = 0x7f040026;
        public static final int veltarex_ic_customer_qq = 0x7f040027;
        public static final int veltarex_ic_customer_screenshot = 0x7f040028;
        public static final int veltarex_ic_customer_wx = 0x7f040029;
        public static final int veltarex_ic_down_arrow = 0x7f04002a;
        public static final int veltarex_ic_download = 0x7f04002b;
        public static final int veltarex_ic_floatview = 0x7f04002c;
        public static final int veltarex_ic_forget_step2_phone = 0x7f04002d;
        public static final int veltarex_ic_forgetcode = 0x7f04002e;
        public static final int veltarex_ic_gift_bag = 0x7f04002f;
        public static final int veltarex_ic_login_account = 0x7f040030;
        public static final int veltarex_ic_login_change = 0x7f040031;
        public static final int veltarex_ic_login_loading = 0x7f040032;
        public static final int veltarex_ic_login_succ = 0x7f040033;
        public static final int veltarex_ic_notice = 0x7f040034;
        public static final int veltarex_ic_online_service = 0x7f040035;
        public static final int veltarex_ic_password_hide = 0x7f040036;
        public static final int veltarex_ic_password_show = 0x7f040037;
        public static final int veltarex_ic_realname = 0x7f040038;
        public static final int veltarex_ic_red_back = 0x7f040039;
        public static final int veltarex_ic_redbag_floatview = 0x7f04003a;
        public static final int veltarex_ic_refresh_account = 0x7f04003b;
        public static final int veltarex_ic_right_arrow = 0x7f04003c;
        public static final int veltarex_ic_right_red_arrow = 0x7f04003d;
        public static final int veltarex_ic_right_red_arrow1 = 0x7f04003e;
        public static final int veltarex_ic_share_game = 0x7f04003f;
        public static final int veltarex_ic_strategy = 0x7f040040;
        public static final int veltarex_ic_user_center_account = 0x7f040041;
        public static final int veltarex_icon_open_red_packet1 = 0x7f040042;
        public static final int veltarex_icon_open_red_packet10 = 0x7f040043;
        public static final int veltarex_icon_open_red_packet11 = 0x7f040044;
        public static final int veltarex_icon_open_red_packet2 = 0x7f040045;
        public static final int veltarex_icon_open_red_packet3 = 0x7f040046;
        public static final int veltarex_icon_open_red_packet4 = 0x7f040047;
        public static final int veltarex_icon_open_red_packet5 = 0x7f040048;
        public static final int veltarex_icon_open_red_packet6 = 0x7f040049;
        public static final int veltarex_icon_open_red_packet7 = 0x7f04004a;
        public static final int veltarex_icon_open_red_packet8 = 0x7f04004b;
        public static final int veltarex_icon_open_red_packet9 = 0x7f04004c;
        public static final int veltarex_listview_divider_bg = 0x7f04004d;
        public static final int veltarex_login_switch_selector = 0x7f04004e;
        public static final int veltarex_progress_bar_color = 0x7f04004f;
        public static final int veltarex_red_bag = 0x7f040050;
        public static final int veltarex_red_packet_bg = 0x7f040051;
        public static final int veltarex_toast_shape_bg = 0x7f040052;
        public static final int ic_launcher = 0x7f040053;
        public static final int qk_game_load01 = 0x7f040054;
        public static final int qk_game_load02 = 0x7f040055;
        public static final int qk_game_load03 = 0x7f040056;
        public static final int qk_game_load04 = 0x7f040057;
        public static final int qk_game_load05 = 0x7f040058;
        public static final int qk_game_load06 = 0x7f040059;
        public static final int qk_game_load07 = 0x7f04005a;
        public static final int qk_game_load08 = 0x7f04005b;
        public static final int qk_game_loadbg = 0x7f04005c;
        public static final int qk_game_loading = 0x7f04005d;
        public static final int splash_img_0 = 0x7f04005e;

        private drawable() {
        }
    }

    public static final class id {
        public static final int account_info_tv = 0x7f050000;
        public static final int account_tv = 0x7f050001;
        public static final int affirm_phone_et = 0x7f050002;
        public static final int agreement_cb = 0x7f050003;
        public static final int agreement_ll = 0x7f050004;
        public static final int agreement_tv = 0x7f050005;
        public static final int app_name_tv = 0x7f050006;
        public static final int base_ll = 0x7f050007;
        public static final int base_rl = 0x7f050008;
        public static final int bind_phone_btn = 0x7f050009;
        public static final int bind_phone_line = 0x7f05000a;
        public static final int bind_phone_ll = 0x7f05000b;
        public static final int bind_phone_tv = 0x7f05000c;
        public static final int btn_exit = 0x7f05000d;
        public static final int btn_logout = 0x7f05000e;
        public static final int btn_payForYou = 0x7f05000f;
        public static final int btn_pay_1fen = 0x7f050010;
        public static final int btn_pay_1yuan = 0x7f050011;
        public static final int btn_test = 0x7f050012;
        public static final int btn_uprole = 0x7f050013;
        public static final int call_phone_ll = 0x7f050014;
        public static final int cancel_btn = 0x7f050015;
        public static final int cancel_tv = 0x7f050016;
        public static final int change_pwd_ll = 0x7f050017;
        public static final int change_succ_ll = 0x7f050018;
        public static final int check_password_iv = 0x7f050019;
        public static final int veltarex_id_error_container = 0x7f05001a;
        public static final int veltarex_id_error_viewsub = 0x7f05001b;
        public static final int veltarex_id_web_parent_layout = 0x7f05001c;
        public static final int veltarex_img_splash = 0x7f05001d;
        public static final int veltarex_left_account = 0x7f05001e;
        public static final int veltarex_left_get_gift = 0x7f05001f;
        public static final int veltarex_left_get_strategy = 0x7f050020;
        public static final int veltarex_left_gift_bag = 0x7f050021;
        public static final int veltarex_left_menu = 0x7f050022;
        public static final int veltarex_left_service = 0x7f050023;
        public static final int veltarex_left_share_game = 0x7f050024;
        public static final int veltarex_right_account = 0x7f050025;
        public static final int veltarex_right_get_gift = 0x7f050026;
        public static final int veltarex_right_get_strategy = 0x7f050027;
        public static final int veltarex_right_gift_bag = 0x7f050028;
        public static final int veltarex_right_menu = 0x7f050029;
        public static final int veltarex_right_service = 0x7f05002a;
        public static final int veltarex_right_share_game = 0x7f05002b;
        public static final int veltarex_toast_tip = 0x7f05002c;
        public static final int veltarex_tv_title = 0x7f05002d;
        public static final int clear_iv = 0x7f05002e;
        public static final int close_iv = 0x7f05002f;
        public static final int code_et = 0x7f050030;
        public static final int code_iv = 0x7f050031;
        public static final int comfirm_btn = 0x7f050032;
        public static final int contact_number_tv = 0x7f050033;
        public static final int contact_qq_tv = 0x7f050034;
        public static final int contentFrame = 0x7f050035;
        public static final int content_iv = 0x7f050036;
        public static final int content_ll = 0x7f050037;
        public static final int content_rl = 0x7f050038;
        public static final int content_tv = 0x7f050039;
        public static final int copy_address_tv = 0x7f05003a;
        public static final int copy_qq_ll = 0x7f05003b;
        public static final int enterGoodsId = 0x7f05003c;
        public static final int float_iv = 0x7f05003d;
        public static final int float_ll = 0x7f05003e;
        public static final int forget_content_ll = 0x7f05003f;
        public static final int forget_fragment = 0x7f050040;
        public static final int forget_title_rl = 0x7f050041;
        public static final int forget_tv = 0x7f050042;
        public static final int frameLayout_user = 0x7f050043;
        public static final int get_code_btn = 0x7f050044;
        public static final int get_code_tv = 0x7f050045;
        public static final int getcode_btn = 0x7f050046;
        public static final int go_tv = 0x7f050047;
        public static final int gridview = 0x7f050048;
        public static final int history_iv = 0x7f050049;
        public static final int history_lv = 0x7f05004a;
        public static final int id_verified_tv = 0x7f05004b;
        public static final int idcard_et = 0x7f05004c;
        public static final int iv_back = 0x7f05004d;
        public static final int iv_circle = 0x7f05004e;
        public static final int iv_img = 0x7f05004f;
        public static final int iv_img_suc = 0x7f050050;
        public static final int iv_open = 0x7f050051;
        public static final int iv_red_close = 0x7f050052;
        public static final int left_tv = 0x7f050053;
        public static final int line = 0x7f050054;
        public static final int line1 = 0x7f050055;
        public static final int ll_content = 0x7f050056;
        public static final int ll_login_anim1 = 0x7f050057;
        public static final int ll_login_anim2 = 0x7f050058;
        public static final int loading_iv = 0x7f050059;
        public static final int login_btn = 0x7f05005a;
        public static final int login_loading_iv = 0x7f05005b;
        public static final int login_rl = 0x7f05005c;
        public static final int login_switch_account = 0x7f05005d;
        public static final int login_switch_fastregister = 0x7f05005e;
        public static final int login_switch_layout = 0x7f05005f;
        public static final int login_switch_phone = 0x7f050060;
        public static final int login_switch_rg = 0x7f050061;
        public static final int logout_ll = 0x7f050062;
        public static final int money_ll = 0x7f050063;
        public static final int name_succ_tv = 0x7f050064;
        public static final int name_tv = 0x7f050065;
        public static final int newpwd_again_et = 0x7f050066;
        public static final int newpwd_et = 0x7f050067;
        public static final int next_code_tv = 0x7f050068;
        public static final int next_time_btn = 0x7f050069;
        public static final int next_time_tv = 0x7f05006a;
        public static final int notice_ll = 0x7f05006b;
        public static final int notice_tv = 0x7f05006c;
        public static final int old_pwd_ll = 0x7f05006d;
        public static final int oldpwd_et = 0x7f05006e;
        public static final int online_service_ll = 0x7f05006f;
        public static final int password_et = 0x7f050070;
        public static final int phone_bound_title_tv = 0x7f050071;
        public static final int phone_bound_tv = 0x7f050072;
        public static final int phone_et = 0x7f050073;
        public static final int qk_btn_login = 0x7f050074;
        public static final int qk_img_loading = 0x7f050075;
        public static final int real_name_et = 0x7f050076;
        public static final int real_name_line = 0x7f050077;
        public static final int real_name_ll = 0x7f050078;
        public static final int refresh_iv = 0x7f050079;
        public static final int right_title_tv = 0x7f05007a;
        public static final int right_tv = 0x7f05007b;
        public static final int sdk_bg_title = 0x7f05007c;
        public static final int sdk_iv_close = 0x7f05007d;
        public static final int sdk_pb = 0x7f05007e;
        public static final int sdk_webView = 0x7f05007f;
        public static final int send_code_tip_tv = 0x7f050080;
        public static final int step1_tv = 0x7f050081;
        public static final int step2_tv = 0x7f050082;
        public static final int step3_tv = 0x7f050083;
        public static final int submit_btn = 0x7f050084;
        public static final int succ_back_btn = 0x7f050085;
        public static final int sure_btn = 0x7f050086;
        public static final int switch_account_iv = 0x7f050087;
        public static final int switch_account_tv = 0x7f050088;
        public static final int swl350_login_passwd_layout = 0x7f050089;
        public static final int swl350_login_username_layout = 0x7f05008a;
        public static final int tip1_tv = 0x7f05008b;
        public static final int title_ll = 0x7f05008c;
        public static final int title_tv = 0x7f05008d;
        public static final int tv_go = 0x7f05008e;
        public static final int tv_money = 0x7f05008f;
        public static final int tv_msg = 0x7f050090;
        public static final int tv_name = 0x7f050091;
        public static final int tv_notice_content = 0x7f050092;
        public static final int tv_pre = 0x7f050093;
        public static final int tv_userInfo = 0x7f050094;
        public static final int update_content_tv = 0x7f050095;
        public static final int update_now_tv = 0x7f050096;
        public static final int update_schedule_pg = 0x7f050097;
        public static final int update_schedule_tv = 0x7f050098;
        public static final int user_center_base_layout = 0x7f050099;
        public static final int user_center_indicator = 0x7f05009a;
        public static final int user_center_scrollview = 0x7f05009b;
        public static final int user_center_viewpager = 0x7f05009c;
        public static final int username_et = 0x7f05009d;
        public static final int viewpager = 0x7f05009e;
        public static final int webview = 0x7f05009f;
        public static final int wechat_iv = 0x7f0500a0;
        public static final int wechat_tv = 0x7f0500a1;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 0x7f060000;
        public static final int veltarex_activity_account = 0x7f060001;
        public static final int veltarex_activity_customer_service = 0x7f060002;
        public static final int veltarex_activity_login = 0x7f060003;
        public static final int veltarex_activity_pay_webview = 0x7f060004;
        public static final int veltarex_activity_user_center = 0x7f060005;
        public static final int veltarex_activity_webview = 0x7f060006;
        public static final int veltarex_agentweb_error_page = 0x7f060007;
        public static final int veltarex_base_title_layout = 0x7f060008;
        public static final int veltarex_dialog_anti_addiction = 0x7f060009;
        public static final int veltarex_dialog_anti_addiction_pay = 0x7f06000a;
        public static final int veltarex_dialog_common = 0x7f06000b;
        public static final int veltarex_dialog_common_pay_l = 0x7f06000c;
        public static final int veltarex_dialog_common_pay_p = 0x7f06000d;
        public static final int veltarex_dialog_get_red_packet = 0x7f06000e;
        public static final int veltarex_dialog_loading = 0x7f06000f;
        public static final int veltarex_dialog_login = 0x7f060010;
        public static final int veltarex_dialog_not_argee_hint = 0x7f060011;
        public static final int veltarex_dialog_red_packet = 0x7f060012;
        public static final int veltarex_dialog_user_protocol = 0x7f060013;
        public static final int veltarex_dialog_user_protocol2 = 0x7f060014;
        public static final int veltarex_dialog_user_protocol3 = 0x7f060015;
        public static final int veltarex_float_view = 0x7f060016;
        public static final int veltarex_fragment_account = 0x7f060017;
        public static final int veltarex_fragment_base_webview = 0x7f060018;
        public static final int veltarex_fragment_bindphone = 0x7f060019;
        public static final int veltarex_fragment_change_bindphone = 0x7f06001a;
        public static final int veltarex_fragment_changepwd = 0x7f06001b;
        public static final int veltarex_fragment_customer_service = 0x7f06001c;
        public static final int veltarex_fragment_exit = 0x7f06001d;
        public static final int veltarex_fragment_forget_step1 = 0x7f06001e;
        public static final int veltarex_fragment_forget_step2 = 0x7f06001f;
        public static final int veltarex_fragment_forget_step3 = 0x7f060020;
        public static final int veltarex_fragment_forgetpwd = 0x7f060021;
        public static final int veltarex_fragment_login = 0x7f060022;
        public static final int veltarex_fragment_pay_webview = 0x7f060023;
        public static final int veltarex_fragment_realname = 0x7f060024;
        public static final int veltarex_fragment_share = 0x7f060025;
        public static final int veltarex_fragment_wx_official_account = 0x7f060026;
        public static final int veltarex_item_customer_service = 0x7f060027;
        public static final int veltarex_item_history_account = 0x7f060028;
        public static final int veltarex_layout_line = 0x7f060029;
        public static final int veltarex_layout_notice = 0x7f06002a;
        public static final int veltarex_layout_toast = 0x7f06002b;
        public static final int veltarex_layout_webview = 0x7f06002c;
        public static final int veltarex_pop_bindphone = 0x7f06002d;
        public static final int veltarex_pop_download_apk = 0x7f06002e;
        public static final int veltarex_pop_download_apk_tips = 0x7f06002f;
        public static final int veltarex_pop_forgetpwd = 0x7f060030;
        public static final int veltarex_pop_history_account = 0x7f060031;
        public static final int veltarex_pop_menu = 0x7f060032;
        public static final int veltarex_pop_realname = 0x7f060033;
        public static final int veltarex_splash = 0x7f060034;
        public static final int qk_game_view_loading = 0x7f060035;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f070000;
        public static final int veltarex_init_loading_tip = 0x7f070001;
        public static final int veltarex_please_enter_game = 0x7f070002;
        public static final int veltarex_str_access_method_prompt0 = 0x7f070003;
        public static final int veltarex_str_access_method_prompt1 = 0x7f070004;
        public static final int veltarex_str_account_information = 0x7f070005;
        public static final int veltarex_str_account_password_saved_to_the_phone_album = 0x7f070006;
        public static final int veltarex_str_account_switch = 0x7f070007;
        public static final int veltarex_str_adult_verify_tips = 0x7f070008;
        public static final int veltarex_str_affirm_the_switch = 0x7f070009;
        public static final int veltarex_str_agent_web_default_page_error = 0x7f07000a;
        public static final int veltarex_str_agreement = 0x7f07000b;
        public static final int veltarex_str_another_image = 0x7f07000c;
        public static final int veltarex_str_anti_addiction = 0x7f07000d;
        public static final int veltarex_str_anti_addiction_16 = 0x7f07000e;
        public static final int veltarex_str_anti_addiction_18 = 0x7f07000f;
        public static final int veltarex_str_anti_addiction_8 = 0x7f070010;
        public static final int veltarex_str_anti_addiction_content = 0x7f070011;
        public static final int veltarex_str_anti_addiction_timeout = 0x7f070012;
        public static final int veltarex_str_back = 0x7f070013;
        public static final int veltarex_str_bind = 0x7f070014;
        public static final int veltarex_str_bind_fail = 0x7f070015;
        public static final int veltarex_str_bind_phone_tips = 0x7f070016;
        public static final int veltarex_str_bind_success = 0x7f070017;
        public static final int veltarex_str_binding_phone = 0x7f070018;
        public static final int veltarex_str_call_phone = 0x7f070019;
        public static final int veltarex_str_change_bind_phone = 0x7f07001a;
        public static final int veltarex_str_change_bind_phone1 = 0x7f07001b;
        public static final int veltarex_str_change_password = 0x7f07001c;
        public static final int veltarex_str_collect_device_information = 0x7f07001d;
        public static final int veltarex_str_collect_device_information_content = 0x7f07001e;
        public static final int veltarex_str_confirm_new_phone = 0x7f07001f;
        public static final int veltarex_str_connect_coustomer_service = 0x7f070020;
        public static final int veltarex_str_contact_service = 0x7f070021;
        public static final int veltarex_str_continue_game = 0x7f070022;
        public static final int veltarex_str_coustomer_service_qq = 0x7f070023;
        public static final int veltarex_str_customer_service_hot_line = 0x7f070024;
        public static final int veltarex_str_denied_external_storage_permission = 0x7f070025;
        public static final int veltarex_str_download_address = 0x7f070026;
        public static final int veltarex_str_download_progress = 0x7f070027;
        public static final int veltarex_str_empty_data = 0x7f070028;
        public static final int veltarex_str_exit = 0x7f070029;
        public static final int veltarex_str_exit_confirmation = 0x7f07002a;
        public static final int veltarex_str_fail_reconnection = 0x7f07002b;
        public static final int veltarex_str_forget_change_succ = 0x7f07002c;
        public static final int veltarex_str_forget_password = 0x7f07002d;
        public static final int veltarex_str_forget_phone = 0x7f07002e;
        public static final int veltarex_str_forget_step2_tips = 0x7f07002f;
        public static final int veltarex_str_forget_step2_tips1 = 0x7f070030;
        public static final int veltarex_str_forget_step3_tips = 0x7f070031;
        public static final int veltarex_str_forget_step3_tips1 = 0x7f070032;
        public static final int veltarex_str_get_gift = 0x7f070033;
        public static final int veltarex_str_gift_package = 0x7f070034;
        public static final int veltarex_str_give_up_change = 0x7f070035;
        public static final int veltarex_str_have_a_new_version = 0x7f070036;
        public static final int veltarex_str_home = 0x7f070037;
        public static final int veltarex_str_id_card = 0x7f070038;
        public static final int veltarex_str_inconsistent_mobile_number = 0x7f070039;
        public static final int veltarex_str_inconsistent_password = 0x7f07003a;
        public static final int veltarex_str_input_new_phone = 0x7f07003b;
        public static final int veltarex_str_loading = 0x7f07003c;
        public static final int veltarex_str_logging_in = 0x7f07003d;
        public static final int veltarex_str_login_account_text = 0x7f07003e;
        public static final int veltarex_str_login_checkcode_hint_text = 0x7f07003f;
        public static final int veltarex_str_login_content_null = 0x7f070040;
        public static final int veltarex_str_login_failure = 0x7f070041;
        public static final int veltarex_str_login_fastregister_text = 0x7f070042;
        public static final int veltarex_str_login_get_code = 0x7f070043;
        public static final int veltarex_str_login_passwd_hint_text = 0x7f070044;
        public static final int veltarex_str_login_phone_hint_text = 0x7f070045;
        public static final int veltarex_str_login_phone_null = 0x7f070046;
        public static final int veltarex_str_login_phone_text = 0x7f070047;
        public static final int veltarex_str_login_text = 0x7f070048;
        public static final int veltarex_str_login_username_hint_text = 0x7f070049;
        public static final int veltarex_str_network_error = 0x7f07004a;
        public static final int veltarex_str_new_password_cannot_be_empty = 0x7f07004b;
        public static final int veltarex_str_next_time_bind = 0x7f07004c;
        public static final int veltarex_str_no_qq = 0x7f07004d;
        public static final int veltarex_str_not_agreement = 0x7f07004e;
        public static final int veltarex_str_not_argee_content = 0x7f07004f;
        public static final int veltarex_str_not_certified = 0x7f070050;
        public static final int veltarex_str_old_password_cannot_be_empty = 0x7f070051;
        public static final int veltarex_str_onclick_copy = 0x7f070052;
        public static final int veltarex_str_online_service = 0x7f070053;
        public static final int veltarex_str_online_service_txt = 0x7f070054;
        public static final int veltarex_str_open = 0x7f070055;
        public static final int veltarex_str_open_qq_tips = 0x7f070056;
        public static final int veltarex_str_open_wechat = 0x7f070057;
        public static final int veltarex_str_open_wechat_title = 0x7f070058;
        public static final int veltarex_str_ordering_please_do_not_repeat = 0x7f070059;
        public static final int veltarex_str_phone_bind = 0x7f07005a;
        public static final int veltarex_str_phone_number_cannot_be_empty = 0x7f07005b;
        public static final int veltarex_str_please_confirm_the_changes = 0x7f07005c;
        public static final int veltarex_str_please_enter_platform_account = 0x7f07005d;
        public static final int veltarex_str_please_enter_the_eighteen_digit_id_number = 0x7f07005e;
        public static final int veltarex_str_please_enter_the_new_password = 0x7f07005f;
        public static final int veltarex_str_please_enter_the_old_password = 0x7f070060;
        public static final int veltarex_str_please_enter_the_phone_number = 0x7f070061;
        public static final int veltarex_str_please_enter_verification_code = 0x7f070062;
        public static final int veltarex_str_please_enter_your_password_repeatedly = 0x7f070063;
        public static final int veltarex_str_please_enter_your_real_name = 0x7f070064;
        public static final int veltarex_str_privacy_agreement = 0x7f070065;
        public static final int veltarex_str_quit_game = 0x7f070066;
        public static final int veltarex_str_read_again = 0x7f070067;
        public static final int veltarex_str_real_name = 0x7f070068;
        public static final int veltarex_str_real_name_tips = 0x7f070069;
        public static final int veltarex_str_real_name_tips1 = 0x7f07006a;
        public static final int veltarex_str_realname_verified = 0x7f07006b;
        public static final int veltarex_str_refuse = 0x7f07006c;
        public static final int veltarex_str_register_agreement = 0x7f07006d;
        public static final int veltarex_str_register_agreement_hint = 0x7f07006e;
        public static final int veltarex_str_register_agreement_key = 0x7f07006f;
        public static final int veltarex_str_register_agreement_tips = 0x7f070070;
        public static final int veltarex_str_retry_get_code = 0x7f070071;
        public static final int veltarex_str_save = 0x7f070072;
        public static final int veltarex_str_save_success = 0x7f070073;
        public static final int veltarex_str_screenshot_success = 0x7f070074;
        public static final int veltarex_str_second = 0x7f070075;
        public static final int veltarex_str_share_game = 0x7f070076;
        public static final int veltarex_str_show_cancel = 0x7f070077;
        public static final int veltarex_str_show_ensure = 0x7f070078;
        public static final int veltarex_str_storage_permission_description = 0x7f070079;
        public static final int veltarex_str_storage_permission_description_content = 0x7f07007a;
        public static final int veltarex_str_strategy = 0x7f07007b;
        public static final int veltarex_str_submit = 0x7f07007c;
        public static final int veltarex_str_successful_copy = 0x7f07007d;
        public static final int veltarex_str_switch_account_tips = 0x7f07007e;
        public static final int veltarex_str_the_network_is_not_available = 0x7f07007f;
        public static final int veltarex_str_update = 0x7f070080;
        public static final int veltarex_str_update_cancel = 0x7f070081;
        public static final int veltarex_str_update_fail = 0x7f070082;
        public static final int veltarex_str_update_tip1 = 0x7f070083;
        public static final int veltarex_str_update_tips = 0x7f070084;
        public static final int veltarex_str_update_title = 0x7f070085;
        public static final int veltarex_str_updating = 0x7f070086;
        public static final int veltarex_str_user_agreement = 0x7f070087;
        public static final int veltarex_str_user_center = 0x7f070088;
        public static final int veltarex_str_user_center_bottom_tips = 0x7f070089;
        public static final int veltarex_str_user_notice = 0x7f07008a;
        public static final int veltarex_str_user_notice_content = 0x7f07008b;
        public static final int veltarex_str_username_can_not_be_empty = 0x7f07008c;
        public static final int veltarex_str_verification_code_must_be_filled = 0x7f07008d;
        public static final int veltarex_str_verified = 0x7f07008e;
        public static final int veltarex_str_warm_prompt = 0x7f07008f;
        public static final int veltarex_str_wx_official_account = 0x7f070090;
        public static final int veltarex_str_you_have_not_installed_alipay = 0x7f070091;
        public static final int veltarex_str_you_have_not_installed_weChat = 0x7f070092;
        public static final int veltarex_str_yyb_agreement = 0x7f070093;
        public static final int veltarex_str_yyb_agreement_tip = 0x7f070094;

        private string() {
        }
    }

    public static final class style {
        public static final int VELTAREX_SDKTransparent = 0x7f080000;
        public static final int veltarex_common_Dialog = 0x7f080001;
        public static final int veltarex_custom_Dialog = 0x7f080002;
        public static final int veltarex_dialogFragmentStyle = 0x7f080003;
        public static final int veltarex_login_input_et = 0x7f080004;
        public static final int chutu_login_switch_btn = 0x7f080005;
        public static final int qk_game_style_loading = 0x7f080006;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] HorseTaceLampTextView = {R.attr.HorseTaceLamIsNeedMove, R.attr.HorseTaceLampText, R.attr.HorseTaceLampTextColor, R.attr.HorseTaceLampTextSize};
        public static final int HorseTaceLampTextView_HorseTaceLamIsNeedMove = 0x00000000;
        public static final int HorseTaceLampTextView_HorseTaceLampText = 0x00000001;
        public static final int HorseTaceLampTextView_HorseTaceLampTextColor = 0x00000002;
        public static final int HorseTaceLampTextView_HorseTaceLampTextSize = 0x00000003;
        public static final int[] veltarex_base_layout = {R.attr.full_screen, R.attr.height_adjust, R.attr.icon, R.attr.right_text, R.attr.show_back, R.attr.show_notice, R.attr.title};
        public static final int veltarex_base_layout_full_screen = 0x00000000;
        public static final int veltarex_base_layout_height_adjust = 0x00000001;
        public static final int veltarex_base_layout_icon = 0x00000002;
        public static final int veltarex_base_layout_right_text = 0x00000003;
        public static final int veltarex_base_layout_show_back = 0x00000004;
        public static final int veltarex_base_layout_show_notice = 0x00000005;
        public static final int veltarex_base_layout_title = 0x00000006;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_paths = 0x7f0a0000;
        public static final int network_security_config = 0x7f0a0001;

        private xml() {
        }
    }

    private R() {
    }
}
