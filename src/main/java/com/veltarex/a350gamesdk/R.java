package com.veltarex.a350gamesdk;

public final class R {
    private R() {}
    /**
     * 动画效果
     */
    public static final class anim {
        private anim() {}
        public static final int veltarex_anim_floatview_edge_left = 2130771968;
        public static final int veltarex_anim_floatview_edge_right = 2130771969;
        public static final int veltarex_anim_floatview_hide_left = 2130771970;
        public static final int veltarex_anim_floatview_hide_right = 2130771971;
    }
    /**
     * 一些字段集合
     */
    public static final class array {
        private array() {}
        public static final int veltarex_str_customer_service_array = 2130837504;
        public static final int veltarex_str_customer_service_array1 = 2130837505;
        public static final int veltarex_str_customer_service_array2 = 2130837506;
        public static final int veltarex_str_user_center_title_array = 2130837507;
    }
    /**
     * 自定义参数
     */
    public static final class attr {
        private attr() {}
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
    }
    /**
     * 界面中的背景和图标
     */
    public static final class drawable {
        private drawable() {}
        public static final int veltarex_bg_agreement = 2131099648;
        public static final int veltarex_bg_agreement_check = 2131099649;
        public static final int veltarex_bg_agreement_uncheck = 2131099650;
        public static final int veltarex_bg_bottom = 2131099651;
        public static final int veltarex_bg_comfirm_btn = 2131099652;
        public static final int veltarex_bg_corners = 2131099653;
        public static final int veltarex_bg_download_tips_top = 2131099654;
        public static final int veltarex_bg_forget_step = 2131099655;
        public static final int veltarex_bg_loading = 2131099656;
        public static final int veltarex_bg_login = 2131099657;
        public static final int veltarex_bg_login_dialog_round = 2131099658;
        public static final int veltarex_bg_login_title = 2131099659;
        public static final int veltarex_bg_main_login = 2131099660;
        public static final int veltarex_bg_menu = 2131099661;
        public static final int veltarex_bg_nexttime = 2131099662;
        public static final int veltarex_bg_not_argee = 2131099663;
        public static final int veltarex_bg_notice = 2131099664;
        public static final int veltarex_bg_red_top_title = 2131099665;
        public static final int veltarex_ic_account = 2131099666;
        public static final int veltarex_ic_back = 2131099667;
        public static final int veltarex_ic_bg_forget = 2131099668;
        public static final int veltarex_ic_bg_forget_content = 2131099669;
        public static final int veltarex_ic_bg_forget_step2 = 2131099670;
        public static final int veltarex_ic_bg_forget_title = 2131099671;
        public static final int veltarex_ic_call_phone = 2131099672;
        public static final int veltarex_ic_call_qq = 2131099673;
        public static final int veltarex_ic_call_service = 2131099674;
        public static final int veltarex_ic_change_pwd = 2131099675;
        public static final int veltarex_ic_clear_content = 2131099676;
        public static final int veltarex_ic_close = 2131099677;
        public static final int veltarex_ic_customer_bg = 2131099678;
        public static final int veltarex_ic_customer_callphone = 2131099679;
        public static final int veltarex_ic_customer_item0 = 2131099680;
        public static final int veltarex_ic_customer_item1 = 2131099681;
        public static final int veltarex_ic_customer_item2 = 2131099682;
        public static final int veltarex_ic_customer_item3 = 2131099683;
        public static final int veltarex_ic_customer_item4 = 2131099684;
        public static final int veltarex_ic_customer_item6 = 2131099685;
        public static final int veltarex_ic_customer_online = 2131099686;
        public static final int veltarex_ic_customer_qq = 2131099687;
        public static final int veltarex_ic_customer_screenshot = 2131099688;
        public static final int veltarex_ic_customer_wx = 2131099689;
        public static final int veltarex_ic_down_arrow = 2131099690;
        public static final int veltarex_ic_download = 2131099691;
        public static final int veltarex_ic_floatview = 2131099692;
        public static final int veltarex_ic_forget_step2_phone = 2131099693;
        public static final int veltarex_ic_forgetcode = 2131099694;
        public static final int veltarex_ic_gift_bag = 2131099695;
        public static final int veltarex_ic_login_account = 2131099696;
        public static final int veltarex_ic_login_change = 2131099697;
        public static final int veltarex_ic_login_loading = 2131099698;
        public static final int veltarex_ic_login_succ = 2131099699;
        public static final int veltarex_ic_notice = 2131099700;
        public static final int veltarex_ic_online_service = 2131099701;
        public static final int veltarex_ic_password_hide = 2131099702;
        public static final int veltarex_ic_password_show = 2131099703;
        public static final int veltarex_ic_privacy_policy = 2131099704;
        public static final int veltarex_ic_realname = 2131099705;
        public static final int veltarex_ic_red_back = 2131099706;
        public static final int veltarex_ic_redbag_floatview = 2131099707;
        public static final int veltarex_ic_refresh_account = 2131099708;
        public static final int veltarex_ic_right_arrow = 2131099709;
        public static final int veltarex_ic_right_red_arrow = 2131099710;
        public static final int veltarex_ic_right_red_arrow1 = 2131099711;
        public static final int veltarex_ic_share_game = 2131099712;
        public static final int veltarex_ic_strategy = 2131099713;
        public static final int veltarex_ic_user_center_account = 2131099714;
        public static final int veltarex_icon_open_red_packet1 = 2131099715;
        public static final int veltarex_icon_open_red_packet10 = 2131099716;
        public static final int veltarex_icon_open_red_packet11 = 2131099717;
        public static final int veltarex_icon_open_red_packet2 = 2131099718;
        public static final int veltarex_icon_open_red_packet3 = 2131099719;
        public static final int veltarex_icon_open_red_packet4 = 2131099720;
        public static final int veltarex_icon_open_red_packet5 = 2131099721;
        public static final int veltarex_icon_open_red_packet6 = 2131099722;
        public static final int veltarex_icon_open_red_packet7 = 2131099723;
        public static final int veltarex_icon_open_red_packet8 = 2131099724;
        public static final int veltarex_icon_open_red_packet9 = 2131099725;
        public static final int veltarex_listview_divider_bg = 2131099726;
        public static final int veltarex_login_switch_selector = 2131099727;
        public static final int veltarex_phone = 2131099728;
        public static final int veltarex_progress_bar_color = 2131099729;
        public static final int veltarex_red_bag = 2131099730;
        public static final int veltarex_red_packet_bg = 2131099731;
        public static final int veltarex_storage = 2131099732;
        public static final int veltarex_toast_shape_bg = 2131099733;
    }
    /**
     *各种控件的id
     */
    public static final class id {
        private id() {}
        public static final int account_info_tv = 2131165184;
        public static final int account_tv = 2131165185;
        public static final int affirm_phone_et = 2131165186;
        public static final int agreement_cb = 2131165187;
        public static final int agreement_ll = 2131165188;
        public static final int agreement_tv = 2131165189;
        public static final int app_name_tv = 2131165190;
        public static final int base_ll = 2131165195;
        public static final int base_rl = 2131165196;
        public static final int bind_phone_btn = 2131165197;
        public static final int bind_phone_line = 2131165198;
        public static final int bind_phone_ll = 2131165199;
        public static final int bind_phone_tv = 2131165200;
        public static final int call_phone_ll = 2131165213;
        public static final int cancel_btn = 2131165214;
        public static final int cancel_tv = 2131165215;
        public static final int change_pwd_ll = 2131165218;
        public static final int change_succ_ll = 2131165219;
        public static final int check_password_iv = 2131165220;
        public static final int veltarex_id_error_container = 2131165221;
        public static final int veltarex_id_error_viewsub = 2131165222;
        public static final int veltarex_id_web_parent_layout = 2131165223;
        public static final int veltarex_img_splash = 2131165224;
        public static final int veltarex_left_account = 2131165225;
        public static final int veltarex_left_get_gift = 2131165226;
        public static final int veltarex_left_get_strategy = 2131165227;
        public static final int veltarex_left_gift_bag = 2131165228;
        public static final int veltarex_left_menu = 2131165229;
        public static final int veltarex_left_service = 2131165230;
        public static final int veltarex_left_share_game = 2131165231;
        public static final int veltarex_phone = 2131165232;
        public static final int veltarex_right_account = 2131165233;
        public static final int veltarex_right_get_gift = 2131165234;
        public static final int veltarex_right_get_strategy = 2131165235;
        public static final int veltarex_right_gift_bag = 2131165236;
        public static final int veltarex_right_menu = 2131165237;
        public static final int veltarex_right_service = 2131165238;
        public static final int veltarex_right_share_game = 2131165239;
        public static final int veltarex_storage = 2131165240;
        public static final int veltarex_toast_tip = 2131165241;
        public static final int veltarex_tv_title = 2131165242;
        public static final int clear_iv = 2131165243;
        public static final int close_iv = 2131165245;
        public static final int code_et = 2131165247;
        public static final int code_iv = 2131165248;
        public static final int comfirm_btn = 2131165249;
        public static final int contact_number_tv = 2131165250;
        public static final int contact_qq_tv = 2131165251;
        public static final int contentFrame = 2131165252;
        public static final int content_iv = 2131165253;
        public static final int content_ll = 2131165254;
        public static final int content_rl = 2131165255;
        public static final int content_tv = 2131165256;
        public static final int copy_address_tv = 2131165257;
        public static final int copy_qq_ll = 2131165258;
        public static final int float_iv = 2131165278;
        public static final int float_ll = 2131165279;
        public static final int forget_content_ll = 2131165280;
        public static final int forget_fragment = 2131165281;
        public static final int forget_title_rl = 2131165282;
        public static final int forget_tv = 2131165283;
        public static final int frameLayout_user = 2131165285;
        public static final int get_code_btn = 2131165287;
        public static final int get_code_tv = 2131165288;
        public static final int getcode_btn = 2131165289;
        public static final int go_tv = 2131165290;
        public static final int gridview = 2131165298;
        public static final int history_iv = 2131165300;
        public static final int history_lv = 2131165301;
        public static final int id_verified_tv = 2131165303;
        public static final int idcard_et = 2131165304;
        public static final int iv_back = 2131165317;
        public static final int iv_circle = 2131165318;
        public static final int iv_img = 2131165321;
        public static final int iv_img_suc = 2131165322;
        public static final int iv_open = 2131165323;
        public static final int iv_red_close = 2131165324;
        public static final int left_tv = 2131165325;
        public static final int line = 2131165337;
        public static final int line1 = 2131165338;
        public static final int ll_content = 2131165342;
        public static final int ll_login_anim1 = 2131165343;
        public static final int ll_login_anim2 = 2131165344;
        public static final int loading_iv = 2131165345;
        public static final int login_btn = 2131165346;
        public static final int login_loading_iv = 2131165347;
        public static final int login_rl = 2131165348;
        public static final int login_switch_account = 2131165349;
        public static final int login_switch_fastregister = 2131165350;
        public static final int login_switch_layout = 2131165351;
        public static final int login_switch_phone = 2131165352;
        public static final int login_switch_rg = 2131165353;
        public static final int logout_ll = 2131165354;
        public static final int money_ll = 2131165355;
        public static final int name_succ_tv = 2131165356;
        public static final int name_tv = 2131165357;
        public static final int newpwd_again_et = 2131165358;
        public static final int newpwd_et = 2131165359;
        public static final int next_code_tv = 2131165360;
        public static final int next_time_btn = 2131165361;
        public static final int next_time_tv = 2131165362;
        public static final int notice_ll = 2131165363;
        public static final int notice_tv = 2131165364;
        public static final int old_pwd_ll = 2131165365;
        public static final int oldpwd_et = 2131165366;
        public static final int online_service_ll = 2131165367;
        public static final int password_et = 2131165368;
        public static final int phone_bound_title_tv = 2131165372;
        public static final int phone_bound_tv = 2131165373;
        public static final int phone_et = 2131165374;
        public static final int privacy_policy_line = 2131165375;
        public static final int privacy_policy_ll = 2131165376;
        public static final int real_name_et = 2131165379;
        public static final int real_name_line = 2131165380;
        public static final int real_name_ll = 2131165381;
        public static final int refresh_iv = 2131165382;
        public static final int right_title_tv = 2131165385;
        public static final int right_tv = 2131165386;
        public static final int sdk_bg_title = 2131165388;
        public static final int sdk_iv_close = 2131165389;
        public static final int sdk_pb = 2131165390;
        public static final int sdk_webView = 2131165391;
        public static final int send_code_tip_tv = 2131165392;
        public static final int step1_tv = 2131165393;
        public static final int step2_tv = 2131165394;
        public static final int step3_tv = 2131165395;
        public static final int submit_btn = 2131165396;
        public static final int succ_back_btn = 2131165397;
        public static final int sure_btn = 2131165398;
        public static final int switch_account_iv = 2131165400;
        public static final int switch_account_tv = 2131165401;
        public static final int swl350_login_passwd_layout = 2131165402;
        public static final int swl350_login_username_layout = 2131165403;
        public static final int tip1_tv = 2131165406;
        public static final int title_ll = 2131165410;
        public static final int title_tv = 2131165411;
        public static final int tv_go = 2131165460;
        public static final int tv_money = 2131165463;
        public static final int tv_msg = 2131165464;
        public static final int tv_name = 2131165465;
        public static final int tv_notice_content = 2131165466;
        public static final int tv_pre = 2131165468;
        public static final int update_content_tv = 2131165470;
        public static final int update_now_tv = 2131165471;
        public static final int update_schedule_pg = 2131165472;
        public static final int update_schedule_tv = 2131165473;
        public static final int user_center_base_layout = 2131165474;
        public static final int user_center_indicator = 2131165475;
        public static final int user_center_scrollview = 2131165476;
        public static final int user_center_viewpager = 2131165477;
        public static final int username_et = 2131165478;
        public static final int viewpager = 2131165481;
        public static final int webview = 2131165485;
        public static final int wechat_iv = 2131165486;
        public static final int wechat_tv = 2131165487;
    }
    /**
     * 布局文件
     */
    public static final class layout {
        private layout() {}
        public static final int veltarex_activity_account = 2131230722;
        public static final int veltarex_activity_customer_service = 2131230723;
        public static final int veltarex_activity_login = 2131230724;
        public static final int veltarex_activity_pay_webview = 2131230725;
        public static final int veltarex_activity_user_center = 2131230726;
        public static final int veltarex_activity_webview = 2131230727;
        public static final int veltarex_agentweb_error_page = 2131230728;
        public static final int veltarex_base_title_layout = 2131230729;
        public static final int veltarex_dialog_anti_addiction = 2131230730;
        public static final int veltarex_dialog_anti_addiction_pay = 2131230731;
        public static final int veltarex_dialog_common = 2131230732;
        public static final int veltarex_dialog_common_pay_l = 2131230733;
        public static final int veltarex_dialog_common_pay_p = 2131230734;
        public static final int veltarex_dialog_get_red_packet = 2131230735;
        public static final int veltarex_dialog_loading = 2131230736;
        public static final int veltarex_dialog_login = 2131230737;
        public static final int veltarex_dialog_not_argee_hint = 2131230738;
        public static final int veltarex_dialog_permission_instruction = 2131230739;
        public static final int veltarex_dialog_red_packet = 2131230740;
        public static final int veltarex_dialog_user_protocol = 2131230741;
        public static final int veltarex_dialog_user_protocol2 = 2131230742;
        public static final int veltarex_dialog_user_protocol3 = 2131230743;
        public static final int veltarex_dialog_user_protocol_description = 2131230744;
        public static final int veltarex_float_view = 2131230745;
        public static final int veltarex_fragment_account = 2131230746;
        public static final int veltarex_fragment_base_webview = 2131230747;
        public static final int veltarex_fragment_bindphone = 2131230748;
        public static final int veltarex_fragment_change_bindphone = 2131230749;
        public static final int veltarex_fragment_changepwd = 2131230750;
        public static final int veltarex_fragment_customer_service = 2131230751;
        public static final int veltarex_fragment_exit = 2131230752;
        public static final int veltarex_fragment_forget_step1 = 2131230753;
        public static final int veltarex_fragment_forget_step2 = 2131230754;
        public static final int veltarex_fragment_forget_step3 = 2131230755;
        public static final int veltarex_fragment_forgetpwd = 2131230756;
        public static final int veltarex_fragment_login = 2131230757;
        public static final int veltarex_fragment_pay_webview = 2131230758;
        public static final int veltarex_fragment_realname = 2131230759;
        public static final int veltarex_fragment_share = 2131230760;
        public static final int veltarex_fragment_wx_official_account = 2131230761;
        public static final int veltarex_item_customer_service = 2131230762;
        public static final int veltarex_item_history_account = 2131230763;
        public static final int veltarex_layout_line = 2131230764;
        public static final int veltarex_layout_notice = 2131230765;
        public static final int veltarex_layout_toast = 2131230766;
        public static final int veltarex_layout_webview = 2131230767;
        public static final int veltarex_pop_bindphone = 2131230768;
        public static final int veltarex_pop_download_apk = 2131230769;
        public static final int veltarex_pop_download_apk_tips = 2131230770;
        public static final int veltarex_pop_forgetpwd = 2131230771;
        public static final int veltarex_pop_history_account = 2131230772;
        public static final int veltarex_pop_menu = 2131230773;
        public static final int veltarex_pop_realname = 2131230774;
        public static final int veltarex_splash = 2131230775;
    }
    /**
     * 一些字符串 
     */
    public static final class string {
        private string() {}
        public static final int veltarex_init_loading_tip = 2131361793;
        public static final int veltarex_please_enter_game = 2131361794;
        public static final int veltarex_str_access_method_prompt0 = 2131361795;
        public static final int veltarex_str_access_method_prompt1 = 2131361796;
        public static final int veltarex_str_account_information = 2131361797;
        public static final int veltarex_str_account_password_saved_to_the_phone_album = 2131361798;
        public static final int veltarex_str_account_switch = 2131361799;
        public static final int veltarex_str_adult_verify_tips = 2131361800;
        public static final int veltarex_str_affirm_the_switch = 2131361801;
        public static final int veltarex_str_agent_web_default_page_error = 2131361802;
        public static final int veltarex_str_agreement = 2131361803;
        public static final int veltarex_str_already_know = 2131361804;
        public static final int veltarex_str_another_image = 2131361805;
        public static final int veltarex_str_anti_addiction = 2131361806;
        public static final int veltarex_str_anti_addiction_16 = 2131361807;
        public static final int veltarex_str_anti_addiction_18 = 2131361808;
        public static final int veltarex_str_anti_addiction_8 = 2131361809;
        public static final int veltarex_str_anti_addiction_content = 2131361810;
        public static final int veltarex_str_anti_addiction_timeout = 2131361811;
        public static final int veltarex_str_back = 2131361812;
        public static final int veltarex_str_bind = 2131361813;
        public static final int veltarex_str_bind_fail = 2131361814;
        public static final int veltarex_str_bind_phone_tips = 2131361815;
        public static final int veltarex_str_bind_success = 2131361816;
        public static final int veltarex_str_binding_phone = 2131361817;
        public static final int veltarex_str_call_phone = 2131361818;
        public static final int veltarex_str_change_bind_phone = 2131361819;
        public static final int veltarex_str_change_bind_phone1 = 2131361820;
        public static final int veltarex_str_change_password = 2131361821;
        public static final int veltarex_str_collect_device_information = 2131361822;
        public static final int veltarex_str_collect_device_information_content = 2131361823;
        public static final int veltarex_str_confirm_new_phone = 2131361824;
        public static final int veltarex_str_connect_coustomer_service = 2131361825;
        public static final int veltarex_str_contact_service = 2131361826;
        public static final int veltarex_str_continue_game = 2131361827;
        public static final int veltarex_str_coustomer_service_qq = 2131361828;
        public static final int veltarex_str_customer_service_hot_line = 2131361829;
        public static final int veltarex_str_denied_external_storage_permission = 2131361830;
        public static final int veltarex_str_download_address = 2131361831;
        public static final int veltarex_str_download_progress = 2131361832;
        public static final int veltarex_str_empty_data = 2131361833;
        public static final int veltarex_str_exit = 2131361834;
        public static final int veltarex_str_exit_confirmation = 2131361835;
        public static final int veltarex_str_fail_reconnection = 2131361836;
        public static final int veltarex_str_forget_change_succ = 2131361837;
        public static final int veltarex_str_forget_password = 2131361838;
        public static final int veltarex_str_forget_phone = 2131361839;
        public static final int veltarex_str_forget_step2_tips = 2131361840;
        public static final int veltarex_str_forget_step2_tips1 = 2131361841;
        public static final int veltarex_str_forget_step3_tips = 2131361842;
        public static final int veltarex_str_forget_step3_tips1 = 2131361843;
        public static final int veltarex_str_get_gift = 2131361844;
        public static final int veltarex_str_gift_package = 2131361845;
        public static final int veltarex_str_give_up_change = 2131361846;
        public static final int veltarex_str_have_a_new_version = 2131361847;
        public static final int veltarex_str_home = 2131361848;
        public static final int veltarex_str_id_card = 2131361849;
        public static final int veltarex_str_inconsistent_mobile_number = 2131361850;
        public static final int veltarex_str_inconsistent_password = 2131361851;
        public static final int veltarex_str_input_new_phone = 2131361852;
        public static final int veltarex_str_loading = 2131361853;
        public static final int veltarex_str_logging_in = 2131361854;
        public static final int veltarex_str_login_account_text = 2131361855;
        public static final int veltarex_str_login_checkcode_hint_text = 2131361856;
        public static final int veltarex_str_login_content_null = 2131361857;
        public static final int veltarex_str_login_failure = 2131361858;
        public static final int veltarex_str_login_fastregister_text = 2131361859;
        public static final int veltarex_str_login_get_code = 2131361860;
        public static final int veltarex_str_login_passwd_hint_text = 2131361861;
        public static final int veltarex_str_login_phone_hint_text = 2131361862;
        public static final int veltarex_str_login_phone_null = 2131361863;
        public static final int veltarex_str_login_phone_text = 2131361864;
        public static final int veltarex_str_login_text = 2131361865;
        public static final int veltarex_str_login_username_hint_text = 2131361866;
        public static final int veltarex_str_network_error = 2131361867;
        public static final int veltarex_str_new_password_cannot_be_empty = 2131361868;
        public static final int veltarex_str_next_time_bind = 2131361869;
        public static final int veltarex_str_no_qq = 2131361870;
        public static final int veltarex_str_not_agreement = 2131361871;
        public static final int veltarex_str_not_argee_content = 2131361872;
        public static final int veltarex_str_not_certified = 2131361873;
        public static final int veltarex_str_old_password_cannot_be_empty = 2131361874;
        public static final int veltarex_str_onclick_copy = 2131361875;
        public static final int veltarex_str_onclick_share = 2131361876;
        public static final int veltarex_str_online_service = 2131361877;
        public static final int veltarex_str_online_service_txt = 2131361878;
        public static final int veltarex_str_open = 2131361879;
        public static final int veltarex_str_open_qq_tips = 2131361880;
        public static final int veltarex_str_open_wechat = 2131361881;
        public static final int veltarex_str_open_wechat_title = 2131361882;
        public static final int veltarex_str_ordering_please_do_not_repeat = 2131361883;
        public static final int veltarex_str_permission_instruction = 2131361884;
        public static final int veltarex_str_permission_instruction_device = 2131361885;
        public static final int veltarex_str_permission_instruction_storage = 2131361886;
        public static final int veltarex_str_phone_bind = 2131361887;
        public static final int veltarex_str_phone_number_cannot_be_empty = 2131361888;
        public static final int veltarex_str_please_confirm_the_changes = 2131361889;
        public static final int veltarex_str_please_enter_platform_account = 2131361890;
        public static final int veltarex_str_please_enter_the_eighteen_digit_id_number = 2131361891;
        public static final int veltarex_str_please_enter_the_new_password = 2131361892;
        public static final int veltarex_str_please_enter_the_old_password = 2131361893;
        public static final int veltarex_str_please_enter_the_phone_number = 2131361894;
        public static final int veltarex_str_please_enter_verification_code = 2131361895;
        public static final int veltarex_str_please_enter_your_password_repeatedly = 2131361896;
        public static final int veltarex_str_please_enter_your_real_name = 2131361897;
        public static final int veltarex_str_privacy_agreement = 2131361898;
        public static final int veltarex_str_privacy_description_content = 2131361899;
        public static final int veltarex_str_privacy_description_device = 2131361900;
        public static final int veltarex_str_privacy_description_storage = 2131361901;
        public static final int veltarex_str_privacy_description_title = 2131361902;
        public static final int veltarex_str_privacy_policy = 2131361903;
        public static final int veltarex_str_quit_game = 2131361904;
        public static final int veltarex_str_read_again = 2131361905;
        public static final int veltarex_str_real_name = 2131361906;
        public static final int veltarex_str_real_name_tips = 2131361907;
        public static final int veltarex_str_real_name_tips1 = 2131361908;
        public static final int veltarex_str_realname_verified = 2131361909;
        public static final int veltarex_str_refuse = 2131361910;
        public static final int veltarex_str_register_agreement = 2131361911;
        public static final int veltarex_str_register_agreement_hint = 2131361912;
        public static final int veltarex_str_register_agreement_key = 2131361913;
        public static final int veltarex_str_register_agreement_tips = 2131361914;
        public static final int veltarex_str_retry_get_code = 2131361915;
        public static final int veltarex_str_save = 2131361916;
        public static final int veltarex_str_save_success = 2131361917;
        public static final int veltarex_str_screenshot_success = 2131361918;
        public static final int veltarex_str_second = 2131361919;
        public static final int veltarex_str_share_game = 2131361920;
        public static final int veltarex_str_show_cancel = 2131361921;
        public static final int veltarex_str_show_ensure = 2131361922;
        public static final int veltarex_str_storage_permission_description = 2131361923;
        public static final int veltarex_str_storage_permission_description_content = 2131361924;
        public static final int veltarex_str_strategy = 2131361925;
        public static final int veltarex_str_submit = 2131361926;
        public static final int veltarex_str_successful_copy = 2131361927;
        public static final int veltarex_str_switch_account_tips = 2131361928;
        public static final int veltarex_str_the_network_is_not_available = 2131361929;
        public static final int veltarex_str_update = 2131361930;
        public static final int veltarex_str_update_cancel = 2131361931;
        public static final int veltarex_str_update_fail = 2131361932;
        public static final int veltarex_str_update_tip1 = 2131361933;
        public static final int veltarex_str_update_tips = 2131361934;
        public static final int veltarex_str_update_title = 2131361935;
        public static final int veltarex_str_updating = 2131361936;
        public static final int veltarex_str_user_agreement = 2131361937;
        public static final int veltarex_str_user_center = 2131361938;
        public static final int veltarex_str_user_center_bottom_tips = 2131361939;
        public static final int veltarex_str_user_notice = 2131361940;
        public static final int veltarex_str_user_notice_content = 2131361941;
        public static final int veltarex_str_username_can_not_be_empty = 2131361942;
        public static final int veltarex_str_verification_code_must_be_filled = 2131361943;
        public static final int veltarex_str_verified = 2131361944;
        public static final int veltarex_str_warm_prompt = 2131361945;
        public static final int veltarex_str_write_info = 2131361946;
        public static final int veltarex_str_wx_official_account = 2131361947;
        public static final int veltarex_str_you_have_not_installed_alipay = 2131361948;
        public static final int veltarex_str_you_have_not_installed_weChat = 2131361949;
        public static final int veltarex_str_yyb_agreement = 2131361950;
        public static final int veltarex_str_yyb_agreement_tip = 2131361951;
    }
    /**
     * 样式
     */
    public static final class style {
        private style() {}
        public static final int VELTAREX_SDKTransparent = 2131427329;
        public static final int veltarex_common_Dialog = 2131427334;
        public static final int veltarex_custom_Dialog = 2131427335;
        public static final int veltarex_dialogFragmentStyle = 2131427336;
        public static final int veltarex_login_input_et = 2131427337;
        public static final int chutu_login_switch_btn = 2131427338;
    }
    /**
     *样式数组，用于存放一些自定义属性
     */
    public static final class styleable {
        private styleable() {}
        public static final int[] HorseTaceLampTextView = { 2130903040,
                2130903041, 2130903042, 2130903043 };
        public static final int HorseTaceLampTextView_HorseTaceLamIsNeedMove = 0;
        public static final int HorseTaceLampTextView_HorseTaceLampText = 1;
        public static final int HorseTaceLampTextView_HorseTaceLampTextColor = 2;
        public static final int HorseTaceLampTextView_HorseTaceLampTextSize = 3;
        public static final int[] veltarex_base_layout = { 2130903044, 2130903045,
                2130903046, 2130903047, 2130903048, 2130903049, 2130903050 };
        public static final int veltarex_base_layout_full_screen = 0;
        public static final int veltarex_base_layout_height_adjust = 1;
        public static final int veltarex_base_layout_icon = 2;
        public static final int veltarex_base_layout_right_text = 3;
        public static final int veltarex_base_layout_show_back = 4;
        public static final int veltarex_base_layout_show_notice = 5;
        public static final int veltarex_base_layout_title = 6;
    }
    /**
     * xml 文件
     */
    public static final class xml {
        private xml() {}
        public static final int file_paths = 2131558400;
        public static final int network_security_config = 2131558401;
    }
}
