package com.veltarex.application;

public final class R {
    private R() {}

    public static final class anim {
        public static final int veltarex_anim_floatview_edge_left = 2130771968;
        public static final int veltarex_anim_floatview_edge_right = 2130771969;
        public static final int veltarex_anim_floatview_hide_left = 2130771970;
        public static final int veltarex_anim_floatview_hide_right = 2130771971;

        private anim() {}
    }

    public static final class array {
        public static final int veltarex_str_customer_service_array = 2130837504;
        public static final int veltarex_str_customer_service_array1 = 2130837505;
        public static final int veltarex_str_customer_service_array2 = 2130837506;
        public static final int veltarex_str_user_center_title_array = 2130837507;

        private array() {}
    }

    public static final class attr {
        public static final int HorseTaceLamIsNeedMove = 2130903040;
        public static final int HorseTaceLampText = 2130903041;
        public static final int HorseTaceLampTextColor = 2130903042;
        public static final int HorseTaceLampTextSize = 2130903043;
        public static final int full_screen = 2130903044;
        public static final int height_adjust = 2130903045;
        public static final int icon = 2130903046;
        public static final int right_text = 2130903047;
        public static final int show_back = 2130903048;
        public static final int show_notice = 2130903049;
        public static final int title = 2130903050;

        private attr() {}
    }

    public static final class drawable {
        public static final int veltarex_bg_agreement = 2130968576;
        public static final int veltarex_bg_agreement_check = 2130968577;
        public static final int veltarex_bg_agreement_uncheck = 2130968578;
        public static final int veltarex_bg_bottom = 2130968579;
        public static final int veltarex_bg_comfirm_btn = 2130968580;
        public static final int veltarex_bg_corners = 2130968581;
        public static final int veltarex_bg_download_tips_top = 2130968582;
        public static final int veltarex_bg_forget_step = 2130968583;
        public static final int veltarex_bg_loading = 2130968584;
        public static final int veltarex_bg_login = 2130968585;
        public static final int veltarex_bg_login_dialog_round = 2130968586;
        public static final int veltarex_bg_login_title = 2130968587;
        public static final int veltarex_bg_main_login = 2130968588;
        public static final int veltarex_bg_menu = 2130968589;
        public static final int veltarex_bg_nexttime = 2130968590;
        public static final int veltarex_bg_notice = 2130968592;
        public static final int veltarex_bg_red_top_title = 2130968593;
        public static final int veltarex_ic_account = 2130968594;
        public static final int veltarex_ic_back = 2130968595;
        public static final int veltarex_ic_bg_forget = 2130968596;
        public static final int veltarex_ic_bg_forget_content = 2130968597;
        public static final int veltarex_ic_bg_forget_step2 = 2130968598;
        public static final int veltarex_ic_bg_forget_title = 2130968599;
        public static final int veltarex_ic_call_phone = 2130968600;
        public static final int veltarex_ic_call_qq = 2130968601;
        public static final int veltarex_ic_call_service = 2130968602;
        public static final int veltarex_ic_change_pwd = 2130968603;
        public static final int veltarex_ic_clear_content = 2130968604;
        public static final int veltarex_ic_close = 2130968605;
        public static final int veltarex_ic_customer_bg = 2130968606;
        public static final int veltarex_ic_customer_callphone = 2130968607;
        public static final int veltarex_ic_customer_item0 = 2130968608;
        public static final int veltarex_ic_customer_item1 = 2130968609;
        public static final int veltarex_ic_customer_item2 = 2130968610;
        public static final int veltarex_ic_customer_item3 = 2130968611;
        public static final int veltarex_ic_customer_item4 = 2130968612;
        public static final int veltarex_ic_customer_item6 = 2130968613;
        public static final int veltarex_ic_customer_online = 2130968614;
        public static final int veltarex_ic_customer_qq = 2130968615;
        public static final int veltarex_ic_customer_screenshot = 2130968616;
        public static final int veltarex_ic_customer_wx = 2130968617;
        public static final int veltarex_ic_down_arrow = 2130968618;
        public static final int veltarex_ic_download = 2130968619;
        public static final int veltarex_ic_floatview = 2130968620;
        public static final int veltarex_ic_forget_step2_phone = 2130968621;
        public static final int veltarex_ic_forgetcode = 2130968622;
        public static final int veltarex_ic_gift_bag = 2130968623;
        public static final int veltarex_ic_login_account = 2130968624;
        public static final int veltarex_ic_login_change = 2130968625;
        public static final int veltarex_ic_login_loading = 2130968626;
        public static final int veltarex_ic_login_succ = 2130968627;
        public static final int veltarex_ic_notice = 2130968628;
        public static final int veltarex_ic_online_service = 2130968629;
        public static final int veltarex_ic_password_hide = 2130968630;
        public static final int veltarex_ic_password_show = 2130968631;
        public static final int veltarex_ic_realname = 2130968632;
        public static final int veltarex_ic_red_back = 2130968633;
        public static final int veltarex_ic_redbag_floatview = 2130968634;
        public static final int veltarex_ic_refresh_account = 2130968635;
        public static final int veltarex_ic_right_arrow = 2130968636;
        public static final int veltarex_ic_right_red_arrow = 2130968637;
        public static final int veltarex_ic_right_red_arrow1 = 2130968638;
        public static final int veltarex_ic_share_game = 2130968639;
        public static final int veltarex_ic_strategy = 2130968640;
        public static final int veltarex_ic_user_center_account = 2130968641;
        public static final int veltarex_icon_open_red_packet1 = 2130968642;
        public static final int veltarex_icon_open_red_packet10 = 2130968643;
        public static final int veltarex_icon_open_red_packet11 = 2130968644;
        public static final int veltarex_icon_open_red_packet2 = 2130968645;
        public static final int veltarex_icon_open_red_packet3 = 2130968646;
        public static final int veltarex_icon_open_red_packet4 = 2130968647;
        public static final int veltarex_icon_open_red_packet5 = 2130968648;
        public static final int veltarex_icon_open_red_packet6 = 2130968649;
        public static final int veltarex_icon_open_red_packet7 = 2130968650;
        public static final int veltarex_icon_open_red_packet8 = 2130968651;
        public static final int veltarex_icon_open_red_packet9 = 2130968652;
        public static final int veltarex_listview_divider_bg = 2130968653;
        public static final int veltarex_login_switch_selector = 2130968654;
        public static final int veltarex_progress_bar_color = 2130968655;
        public static final int veltarex_red_bag = 2130968656;
        public static final int veltarex_red_packet_bg = 2130968657;
        public static final int veltarex_toast_shape_bg = 2130968658;

        private drawable() {}
    }

    public static final class id {
        public static final int account_info_tv = 2131034112;
        public static final int account_tv = 2131034113;
        public static final int affirm_phone_et = 2131034114;
        public static final int agreement_cb = 2131034115;
        public static final int agreement_ll = 2131034116;
        public static final int agreement_tv = 2131034117;
        public static final int app_name_tv = 2131034118;
        public static final int base_ll = 2131034119;
        public static final int base_rl = 2131034120;
        public static final int bind_phone_btn = 2131034121;
        public static final int bind_phone_line = 2131034122;
        public static final int bind_phone_ll = 2131034123;
        public static final int bind_phone_tv = 2131034124;
        public static final int call_phone_ll = 2131034132;
        public static final int cancel_btn = 2131034133;
        public static final int cancel_tv = 2131034134;
        public static final int change_pwd_ll = 2131034135;
        public static final int change_succ_ll = 2131034136;
        public static final int check_password_iv = 2131034137;
        public static final int veltarex_id_error_container = 2131034138;
        public static final int veltarex_id_error_viewsub = 2131034139;
        public static final int veltarex_id_web_parent_layout = 2131034140;
        public static final int veltarex_img_splash = 2131034141;
        public static final int veltarex_left_account = 2131034142;
        public static final int veltarex_left_get_gift = 2131034143;
        public static final int veltarex_left_get_strategy = 2131034144;
        public static final int veltarex_left_gift_bag = 2131034145;
        public static final int veltarex_left_menu = 2131034146;
        public static final int veltarex_left_service = 2131034147;
        public static final int veltarex_left_share_game = 2131034148;
        public static final int veltarex_right_account = 2131034149;
        public static final int veltarex_right_get_gift = 2131034150;
        public static final int veltarex_right_get_strategy = 2131034151;
        public static final int veltarex_right_gift_bag = 2131034152;
        public static final int veltarex_right_menu = 2131034153;
        public static final int veltarex_right_service = 2131034154;
        public static final int veltarex_right_share_game = 2131034155;
        public static final int veltarex_toast_tip = 2131034156;
        public static final int veltarex_tv_title = 2131034157;
        public static final int clear_iv = 2131034158;
        public static final int close_iv = 2131034159;
        public static final int code_et = 2131034160;
        public static final int code_iv = 2131034161;
        public static final int comfirm_btn = 2131034162;
        public static final int contact_number_tv = 2131034163;
        public static final int contact_qq_tv = 2131034164;
        public static final int contentFrame = 2131034165;
        public static final int content_iv = 2131034166;
        public static final int content_ll = 2131034167;
        public static final int content_rl = 2131034168;
        public static final int content_tv = 2131034169;
        public static final int copy_address_tv = 2131034170;
        public static final int copy_qq_ll = 2131034171;
        public static final int float_iv = 2131034173;
        public static final int float_ll = 2131034174;
        public static final int forget_content_ll = 2131034175;
        public static final int forget_fragment = 2131034176;
        public static final int forget_title_rl = 2131034177;
        public static final int forget_tv = 2131034178;
        public static final int frameLayout_user = 2131034179;
        public static final int get_code_btn = 2131034180;
        public static final int get_code_tv = 2131034181;
        public static final int getcode_btn = 2131034182;
        public static final int go_tv = 2131034183;
        public static final int gridview = 2131034184;
        public static final int history_iv = 2131034185;
        public static final int history_lv = 2131034186;
        public static final int id_verified_tv = 2131034187;
        public static final int idcard_et = 2131034188;
        public static final int iv_back = 2131034189;
        public static final int iv_circle = 2131034190;
        public static final int iv_img = 2131034191;
        public static final int iv_img_suc = 2131034192;
        public static final int iv_open = 2131034193;
        public static final int iv_red_close = 2131034194;
        public static final int left_tv = 2131034195;
        public static final int line = 2131034196;
        public static final int line1 = 2131034197;
        public static final int ll_content = 2131034198;
        public static final int ll_login_anim1 = 2131034199;
        public static final int ll_login_anim2 = 2131034200;
        public static final int loading_iv = 2131034201;
        public static final int login_btn = 2131034202;
        public static final int login_loading_iv = 2131034203;
        public static final int login_rl = 2131034204;
        public static final int login_switch_account = 2131034205;
        public static final int login_switch_fastregister = 2131034206;
        public static final int login_switch_layout = 2131034207;
        public static final int login_switch_phone = 2131034208;
        public static final int login_switch_rg = 2131034209;
        public static final int logout_ll = 2131034210;
        public static final int money_ll = 2131034211;
        public static final int name_succ_tv = 2131034212;
        public static final int name_tv = 2131034213;
        public static final int newpwd_again_et = 2131034214;
        public static final int newpwd_et = 2131034215;
        public static final int next_code_tv = 2131034216;
        public static final int next_time_btn = 2131034217;
        public static final int next_time_tv = 2131034218;
        public static final int notice_ll = 2131034219;
        public static final int notice_tv = 2131034220;
        public static final int old_pwd_ll = 2131034221;
        public static final int oldpwd_et = 2131034222;
        public static final int online_service_ll = 2131034223;
        public static final int password_et = 2131034224;
        public static final int phone_bound_title_tv = 2131034225;
        public static final int phone_bound_tv = 2131034226;
        public static final int phone_et = 2131034227;
        public static final int real_name_et = 2131034230;
        public static final int real_name_line = 2131034231;
        public static final int real_name_ll = 2131034232;
        public static final int refresh_iv = 2131034233;
        public static final int right_title_tv = 2131034234;
        public static final int right_tv = 2131034235;
        public static final int sdk_bg_title = 2131034236;
        public static final int sdk_iv_close = 2131034237;
        public static final int sdk_pb = 2131034238;
        public static final int sdk_webView = 2131034239;
        public static final int send_code_tip_tv = 2131034240;
        public static final int step1_tv = 2131034241;
        public static final int step2_tv = 2131034242;
        public static final int step3_tv = 2131034243;
        public static final int submit_btn = 2131034244;
        public static final int succ_back_btn = 2131034245;
        public static final int sure_btn = 2131034246;
        public static final int switch_account_iv = 2131034247;
        public static final int switch_account_tv = 2131034248;
        public static final int swl350_login_passwd_layout = 2131034249;
        public static final int swl350_login_username_layout = 2131034250;
        public static final int tip1_tv = 2131034251;
        public static final int title_ll = 2131034252;
        public static final int title_tv = 2131034253;
        public static final int tv_go = 2131034254;
        public static final int tv_money = 2131034255;
        public static final int tv_msg = 2131034256;
        public static final int tv_name = 2131034257;
        public static final int tv_notice_content = 2131034258;
        public static final int tv_pre = 2131034259;
        public static final int update_content_tv = 2131034261;
        public static final int update_now_tv = 2131034262;
        public static final int update_schedule_pg = 2131034263;
        public static final int update_schedule_tv = 2131034264;
        public static final int user_center_base_layout = 2131034265;
        public static final int user_center_indicator = 2131034266;
        public static final int user_center_scrollview = 2131034267;
        public static final int user_center_viewpager = 2131034268;
        public static final int username_et = 2131034269;
        public static final int viewpager = 2131034270;
        public static final int webview = 2131034271;
        public static final int wechat_iv = 2131034272;
        public static final int wechat_tv = 2131034273;

        private id() {}
    }

    public static final class layout {
        public static final int veltarex_activity_account = 2131099649;
        public static final int veltarex_activity_customer_service = 2131099650;
        public static final int veltarex_activity_login = 2131099651;
        public static final int veltarex_activity_pay_webview = 2131099652;
        public static final int veltarex_activity_user_center = 2131099653;
        public static final int veltarex_activity_webview = 2131099654;
        public static final int veltarex_agentweb_error_page = 2131099655;
        public static final int veltarex_base_title_layout = 2131099656;
        public static final int veltarex_dialog_anti_addiction = 2131099657;
        public static final int veltarex_dialog_anti_addiction_pay = 2131099658;
        public static final int veltarex_dialog_common = 2131099659;
        public static final int veltarex_dialog_common_pay_l = 2131099660;
        public static final int veltarex_dialog_common_pay_p = 2131099661;
        public static final int veltarex_dialog_get_red_packet = 2131099662;
        public static final int veltarex_dialog_loading = 2131099663;
        public static final int veltarex_dialog_login = 2131099664;
        public static final int veltarex_dialog_red_packet = 2131099666;
        public static final int veltarex_dialog_user_protocol = 2131099667;
        public static final int veltarex_dialog_user_protocol2 = 2131099668;
        public static final int veltarex_float_view = 2131099670;
        public static final int veltarex_fragment_account = 2131099671;
        public static final int veltarex_fragment_base_webview = 2131099672;
        public static final int veltarex_fragment_bindphone = 2131099673;
        public static final int veltarex_fragment_change_bindphone = 2131099674;
        public static final int veltarex_fragment_changepwd = 2131099675;
        public static final int veltarex_fragment_customer_service = 2131099676;
        public static final int veltarex_fragment_exit = 2131099677;
        public static final int veltarex_fragment_forget_step1 = 2131099678;
        public static final int veltarex_fragment_forget_step2 = 2131099679;
        public static final int veltarex_fragment_forget_step3 = 2131099680;
        public static final int veltarex_fragment_forgetpwd = 2131099681;
        public static final int veltarex_fragment_login = 2131099682;
        public static final int veltarex_fragment_pay_webview = 2131099683;
        public static final int veltarex_fragment_realname = 2131099684;
        public static final int veltarex_fragment_share = 2131099685;
        public static final int veltarex_fragment_wx_official_account = 2131099686;
        public static final int veltarex_item_customer_service = 2131099687;
        public static final int veltarex_item_history_account = 2131099688;
        public static final int veltarex_layout_line = 2131099689;
        public static final int veltarex_layout_notice = 2131099690;
        public static final int veltarex_layout_toast = 2131099691;
        public static final int veltarex_layout_webview = 2131099692;
        public static final int veltarex_pop_bindphone = 2131099693;
        public static final int veltarex_pop_download_apk = 2131099694;
        public static final int veltarex_pop_download_apk_tips = 2131099695;
        public static final int veltarex_pop_forgetpwd = 2131099696;
        public static final int veltarex_pop_history_account = 2131099697;
        public static final int veltarex_pop_menu = 2131099698;
        public static final int veltarex_pop_realname = 2131099699;
        public static final int veltarex_splash = 2131099700;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int veltarex_init_loading_tip = 2131165185;
        public static final int veltarex_please_enter_game = 2131165186;
        public static final int veltarex_str_access_method_prompt0 = 2131165187;
        public static final int veltarex_str_access_method_prompt1 = 2131165188;
        public static final int veltarex_str_account_information = 2131165189;
        public static final int veltarex_str_account_password_saved_to_the_phone_album = 2131165190;
        public static final int veltarex_str_account_switch = 2131165191;
        public static final int veltarex_str_adult_verify_tips = 2131165192;
        public static final int veltarex_str_affirm_the_switch = 2131165193;
        public static final int veltarex_str_agent_web_default_page_error = 2131165194;
        public static final int veltarex_str_agreement = 2131165195;
        public static final int veltarex_str_another_image = 2131165196;
        public static final int veltarex_str_anti_addiction = 2131165197;
        public static final int veltarex_str_anti_addiction_16 = 2131165198;
        public static final int veltarex_str_anti_addiction_18 = 2131165199;
        public static final int veltarex_str_anti_addiction_8 = 2131165200;
        public static final int veltarex_str_anti_addiction_content = 2131165201;
        public static final int veltarex_str_anti_addiction_timeout = 2131165202;
        public static final int veltarex_str_back = 2131165203;
        public static final int veltarex_str_bind = 2131165204;
        public static final int veltarex_str_bind_fail = 2131165205;
        public static final int veltarex_str_bind_phone_tips = 2131165206;
        public static final int veltarex_str_bind_success = 2131165207;
        public static final int veltarex_str_binding_phone = 2131165208;
        public static final int veltarex_str_call_phone = 2131165209;
        public static final int veltarex_str_change_bind_phone = 2131165210;
        public static final int veltarex_str_change_bind_phone1 = 2131165211;
        public static final int veltarex_str_change_password = 2131165212;
        public static final int veltarex_str_collect_device_information = 2131165213;
        public static final int veltarex_str_collect_device_information_content = 2131165214;
        public static final int veltarex_str_confirm_new_phone = 2131165215;
        public static final int veltarex_str_connect_coustomer_service = 2131165216;
        public static final int veltarex_str_contact_service = 2131165217;
        public static final int veltarex_str_continue_game = 2131165218;
        public static final int veltarex_str_coustomer_service_qq = 2131165219;
        public static final int veltarex_str_customer_service_hot_line = 2131165220;
        public static final int veltarex_str_denied_external_storage_permission = 2131165221;
        public static final int veltarex_str_download_address = 2131165222;
        public static final int veltarex_str_download_progress = 2131165223;
        public static final int veltarex_str_empty_data = 2131165224;
        public static final int veltarex_str_exit = 2131165225;
        public static final int veltarex_str_exit_confirmation = 2131165226;
        public static final int veltarex_str_fail_reconnection = 2131165227;
        public static final int veltarex_str_forget_change_succ = 2131165228;
        public static final int veltarex_str_forget_password = 2131165229;
        public static final int veltarex_str_forget_phone = 2131165230;
        public static final int veltarex_str_forget_step2_tips = 2131165231;
        public static final int veltarex_str_forget_step2_tips1 = 2131165232;
        public static final int veltarex_str_forget_step3_tips = 2131165233;
        public static final int veltarex_str_forget_step3_tips1 = 2131165234;
        public static final int veltarex_str_get_gift = 2131165235;
        public static final int veltarex_str_gift_package = 2131165236;
        public static final int veltarex_str_give_up_change = 2131165237;
        public static final int veltarex_str_have_a_new_version = 2131165238;
        public static final int veltarex_str_home = 2131165239;
        public static final int veltarex_str_id_card = 2131165240;
        public static final int veltarex_str_inconsistent_mobile_number = 2131165241;
        public static final int veltarex_str_inconsistent_password = 2131165242;
        public static final int veltarex_str_input_new_phone = 2131165243;
        public static final int veltarex_str_loading = 2131165244;
        public static final int veltarex_str_logging_in = 2131165245;
        public static final int veltarex_str_login_account_text = 2131165246;
        public static final int veltarex_str_login_checkcode_hint_text = 2131165247;
        public static final int veltarex_str_login_content_null = 2131165248;
        public static final int veltarex_str_login_failure = 2131165249;
        public static final int veltarex_str_login_fastregister_text = 2131165250;
        public static final int veltarex_str_login_get_code = 2131165251;
        public static final int veltarex_str_login_passwd_hint_text = 2131165252;
        public static final int veltarex_str_login_phone_hint_text = 2131165253;
        public static final int veltarex_str_login_phone_null = 2131165254;
        public static final int veltarex_str_login_phone_text = 2131165255;
        public static final int veltarex_str_login_text = 2131165256;
        public static final int veltarex_str_login_username_hint_text = 2131165257;
        public static final int veltarex_str_network_error = 2131165258;
        public static final int veltarex_str_new_password_cannot_be_empty = 2131165259;
        public static final int veltarex_str_next_time_bind = 2131165260;
        public static final int veltarex_str_no_qq = 2131165261;
        public static final int veltarex_str_not_agreement = 2131165262;
        public static final int veltarex_str_not_certified = 2131165264;
        public static final int veltarex_str_old_password_cannot_be_empty = 2131165265;
        public static final int veltarex_str_onclick_copy = 2131165266;
        public static final int veltarex_str_online_service = 2131165267;
        public static final int veltarex_str_online_service_txt = 2131165268;
        public static final int veltarex_str_open = 2131165269;
        public static final int veltarex_str_open_qq_tips = 2131165270;
        public static final int veltarex_str_open_wechat = 2131165271;
        public static final int veltarex_str_open_wechat_title = 2131165272;
        public static final int veltarex_str_ordering_please_do_not_repeat = 2131165273;
        public static final int veltarex_str_phone_bind = 2131165274;
        public static final int veltarex_str_phone_number_cannot_be_empty = 2131165275;
        public static final int veltarex_str_please_confirm_the_changes = 2131165276;
        public static final int veltarex_str_please_enter_platform_account = 2131165277;
        public static final int veltarex_str_please_enter_the_eighteen_digit_id_number = 2131165278;
        public static final int veltarex_str_please_enter_the_new_password = 2131165279;
        public static final int veltarex_str_please_enter_the_old_password = 2131165280;
        public static final int veltarex_str_please_enter_the_phone_number = 2131165281;
        public static final int veltarex_str_please_enter_verification_code = 2131165282;
        public static final int veltarex_str_please_enter_your_password_repeatedly = 2131165283;
        public static final int veltarex_str_please_enter_your_real_name = 2131165284;
        public static final int veltarex_str_privacy_agreement = 2131165285;
        public static final int veltarex_str_quit_game = 2131165286;
        public static final int veltarex_str_real_name = 2131165288;
        public static final int veltarex_str_real_name_tips = 2131165289;
        public static final int veltarex_str_real_name_tips1 = 2131165290;
        public static final int veltarex_str_realname_verified = 2131165291;
        public static final int veltarex_str_refuse = 2131165292;
        public static final int veltarex_str_register_agreement = 2131165293;
        public static final int veltarex_str_register_agreement_hint = 2131165294;
        public static final int veltarex_str_register_agreement_key = 2131165295;
        public static final int veltarex_str_register_agreement_tips = 2131165296;
        public static final int veltarex_str_retry_get_code = 2131165297;
        public static final int veltarex_str_save = 2131165298;
        public static final int veltarex_str_save_success = 2131165299;
        public static final int veltarex_str_screenshot_success = 2131165300;
        public static final int veltarex_str_second = 2131165301;
        public static final int veltarex_str_share_game = 2131165302;
        public static final int veltarex_str_show_cancel = 2131165303;
        public static final int veltarex_str_show_ensure = 2131165304;
        public static final int veltarex_str_storage_permission_description = 2131165305;
        public static final int veltarex_str_storage_permission_description_content = 2131165306;
        public static final int veltarex_str_strategy = 2131165307;
        public static final int veltarex_str_submit = 2131165308;
        public static final int veltarex_str_successful_copy = 2131165309;
        public static final int veltarex_str_switch_account_tips = 2131165310;
        public static final int veltarex_str_the_network_is_not_available = 2131165311;
        public static final int veltarex_str_update = 2131165312;
        public static final int veltarex_str_update_cancel = 2131165313;
        public static final int veltarex_str_update_fail = 2131165314;
        public static final int veltarex_str_update_tip1 = 2131165315;
        public static final int veltarex_str_update_tips = 2131165316;
        public static final int veltarex_str_update_title = 2131165317;
        public static final int veltarex_str_updating = 2131165318;
        public static final int veltarex_str_user_agreement = 2131165319;
        public static final int veltarex_str_user_center = 2131165320;
        public static final int veltarex_str_user_center_bottom_tips = 2131165321;
        public static final int veltarex_str_user_notice = 2131165322;
        public static final int veltarex_str_user_notice_content = 2131165323;
        public static final int veltarex_str_username_can_not_be_empty = 2131165324;
        public static final int veltarex_str_verification_code_must_be_filled = 2131165325;
        public static final int veltarex_str_verified = 2131165326;
        public static final int veltarex_str_warm_prompt = 2131165327;
        public static final int veltarex_str_wx_official_account = 2131165328;
        public static final int veltarex_str_you_have_not_installed_alipay = 2131165329;
        public static final int veltarex_str_you_have_not_installed_weChat = 2131165330;
        public static final int veltarex_str_yyb_agreement = 2131165331;
        public static final int veltarex_str_yyb_agreement_tip = 2131165332;

        private string() {}
    }

    public static final class style {
        public static final int VELTAREX_SDKTransparent = 2131230720;
        public static final int veltarex_common_Dialog = 2131230721;
        public static final int veltarex_custom_Dialog = 2131230722;
        public static final int veltarex_dialogFragmentStyle = 2131230723;
        public static final int veltarex_login_input_et = 2131230724;
        public static final int chutu_login_switch_btn = 2131230725;

        private style() {}
    }

    public static final class styleable {
        public static final int[] HorseTaceLampTextView = {R.attr.HorseTaceLamIsNeedMove, R.attr.HorseTaceLampText, R.attr.HorseTaceLampTextColor, R.attr.HorseTaceLampTextSize};
        public static final int HorseTaceLampTextView_HorseTaceLamIsNeedMove = 0;
        public static final int HorseTaceLampTextView_HorseTaceLampText = 1;
        public static final int HorseTaceLampTextView_HorseTaceLampTextColor = 2;
        public static final int HorseTaceLampTextView_HorseTaceLampTextSize = 3;
        public static final int[] veltarex_base_layout = {R.attr.full_screen, R.attr.height_adjust, R.attr.icon, R.attr.right_text, R.attr.show_back, R.attr.show_notice, R.attr.title};
        public static final int veltarex_base_layout_full_screen = 0;
        public static final int veltarex_base_layout_height_adjust = 1;
        public static final int veltarex_base_layout_icon = 2;
        public static final int veltarex_base_layout_right_text = 3;
        public static final int veltarex_base_layout_show_back = 4;
        public static final int veltarex_base_layout_show_notice = 5;
        public static final int veltarex_base_layout_title = 6;

        private styleable() {}
    }

    public static final class xml {
        public static final int file_paths = 2131361792;
        public static final int network_security_config = 2131361793;

        private xml() {}
    }
}
