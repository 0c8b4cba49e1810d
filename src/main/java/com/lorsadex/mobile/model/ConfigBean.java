/*
 * Holds the configuration JSON as a nested Config object, so a JSON object under the key config
 * becomes one Config instance. Almost every entry is kept as a raw String, even those used like
 * switches or numbers, so callers parse and compare the text themselves. Only channel_callback is
 * typed, as a boolean. The @SerializedName annotation shows Gson does the mapping, and Gson binds
 * entries by field name, not by getter name. Renaming a field therefore changes which JSON key
 * fills it, while renaming a getter or setter does not.
 */
package com.lorsadex.mobile.model;

import com.google.gson.annotations.SerializedName;

/**
 * Adds only the config field and its accessors; anything inherited comes from BaseBean.
 */
public class ConfigBean extends BaseBean {

    /**
     * Stays null when the JSON has no config key, so getConfig() can return null and callers must
     * check before reading entries.
     */
    private Config config;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    @Override
    public String toString() {
        // Prints the nested Config through its own toString, or the word null when config is
        // unset.
        return "ConfigBean{" +
                "config=" + config +
                '}';
    }

    /**
     * Static nested class, so Gson can create it without an outer ConfigBean instance. Each field
     * name is also the JSON key it is read from, except isnative.
     */
    public static class Config {


        /**
         * The first seven fields start as empty strings, so code that reads them sees "" rather
         * than null when the key is absent, as long as the instance is built through its
         * constructor. Every String field declared after them starts as null, so callers must
         * treat those as possibly null.
         */
        private String gm_url = "";
        private String gm_qq = "";
        private String gm_phone = "";
        private String game_url = "";
        private String adult_verify = "";
        private String bind_cellphone = "";
        /**
         * native is a reserved Java word and cannot name a field, so the JSON key native is bound
         * to isnative through this annotation. Renaming isnative keeps parsing working as long as
         * the annotation stays.
         */
        @SerializedName("native")
        private String isnative = "";
        private String notice;
        private String download_url;
        private String backup_app_url;
        private String update_url;
        private String update_content;
        private String update_imei;
        private String register_method;
        /**
         * The only non-String entry; a missing key leaves it false, and a JSON value Gson cannot
         * read as a boolean makes parsing fail.
         */
        private boolean channel_callback;
        private String wechat_mp_img;
        private String wechat_mp;
        private String update_switch;
        private String user_protocol_url;
        private String privacy_protocol_url;
        private String force_adult_verify;
        //是否开启累计充值绑定手机号送元宝
        private String bind_cellphone_frequency;
        private String bind_cellphone_money;
        private String red_bag_url;
        private String wechat_appid;
        private String guide_url;
        private String gm_qq_group_key;
        private String protocol_switch;   // 是否开启CP协议弹窗

        /**
         * Both values are kept as text. Any numeric use needs a parse step at the caller, and that
         * parse must cope with null when the key is absent.
         */
        private String kid_online_time;
        private String kid_ban_time;



        /**
         * Plain strings too. Any structure inside customer_list is not parsed here, and the caller
         * has to decode it.
         */
        private String icon_url;
        private String customer_list;

        private String login_swift;

        private String buoy;
        private String examining;
        private String realName_before_pay;


        /**
         * single_mode and realName_before_pay have accessors but are left out of toString, so log
         * output from toString does not show them.
         */
        private String single_mode;


        public String getSingle_mode() {
            return single_mode;
        }

        public void setSingle_mode(String single_mode) {
            this.single_mode = single_mode;
        }

        public String getProtocol_switch() {
            return protocol_switch;
        }

        public void setProtocol_switch(String protocol_switch) {
            this.protocol_switch = protocol_switch;
        }

        public String getRealName_before_pay() {
            return realName_before_pay;
        }

        public void setRealName_before_pay(String realName_before_pay) {
            this.realName_before_pay = realName_before_pay;
        }

        public String getGm_qq_group_key() {
            return gm_qq_group_key;
        }

        public void setGm_qq_group_key(String gm_qq_group_key) {
            this.gm_qq_group_key = gm_qq_group_key;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getCustomer_list() {
            return customer_list;
        }

        public void setCustomer_list(String customer_list) {
            this.customer_list = customer_list;
        }

        public String getKid_online_time() {
            return kid_online_time;
        }

        public void setKid_online_time(String kid_online_time) {
            this.kid_online_time = kid_online_time;
        }

        public String getKid_ban_time() {
            return kid_ban_time;
        }

        public void setKid_ban_time(String kid_ban_time) {
            this.kid_ban_time = kid_ban_time;
        }

        public String getGuide_url() {
            return guide_url;
        }

        public void setGuide_url(String guide_url) {
            this.guide_url = guide_url;
        }

        public String getWechat_appid() {
            return wechat_appid;
        }

        public void setWechat_appid(String wechat_appid) {
            this.wechat_appid = wechat_appid;
        }

        /**
         * Getter names in this class mix camelCase and snake_case independently of the field
         * names. For example, getRedBagUrl reads red_bag_url, and the matching setter is
         * setRed_bag_url. Search by field name when looking for all uses of an entry.
         */
        public String getRedBagUrl() {
            return red_bag_url;
        }

        public void setRed_bag_url(String red_bag_url) {
            this.red_bag_url = red_bag_url;
        }

        public String getBindCellphoneFrequency() {
            return bind_cellphone_frequency;
        }

        public void setBind_cellphone_frequency(String bind_cellphone_frequency) {
            this.bind_cellphone_frequency = bind_cellphone_frequency;
        }

        public String getBindCellphoneMoney() {
            return bind_cellphone_money;
        }

        public void setBind_cellphone_money(String bind_cellphone_money) {
            this.bind_cellphone_money = bind_cellphone_money;
        }
        /**
         * This setter comes before its getter, unlike the other pairs. Both touch
         * force_adult_verify, which is separate from adult_verify.
         */
        public void setForceAdultVerify(String force_adult_verify) {
            this.force_adult_verify = force_adult_verify;
        }

        public String getForceAdultVerify() {
            return force_adult_verify;
        }

        public String getPrivacyProtocolUrl() {
            return privacy_protocol_url;
        }

        public void setPrivacyProtocolUrl(String privacy_protocol_url) {
            this.privacy_protocol_url = privacy_protocol_url;
        }

        public String getUserProtocolUrl() {
            return user_protocol_url;
        }

        public void setUserProtocolUrl(String user_protocol_url) {
            this.user_protocol_url = user_protocol_url;
        }


        public String getUpdateSwitch() {
            return update_switch;
        }

        public void setUpdateSwitch(String update_switch) {
            this.update_switch = update_switch;
        }

        public String getWechatMp() {
            return wechat_mp;
        }

        public void setWechat_mp(String wechat_mp) {
            this.wechat_mp = wechat_mp;
        }

        public String getWechatMpImg() {
            return wechat_mp_img;
        }

        public void setWechat_mp_img(String wechat_mp_img) {
            this.wechat_mp_img = wechat_mp_img;
        }

        /**
         * Uses a get prefix instead of is for this boolean, so anything that expects the bean
         * naming isChannelCallback will not find it.
         */
        public boolean getChannelCallback() {
            return channel_callback;
        }

        public void setChannelCallback(boolean channel_callback) {
            this.channel_callback = channel_callback;
        }

        public String getRegisterMethod() {
            return register_method;
        }

        public void setRegisterMethod(String register_method) {
            this.register_method = register_method;
        }

        public String getUpdateImei() {
            return update_imei;
        }

        public void setUpdateImei(String update_imei) {
            this.update_imei = update_imei;
        }

        public String getUpdateContent() {
            return update_content;
        }

        public void setUpdateContent(String update_content) {
            this.update_content = update_content;
        }

        public String getUpdateUrl() {
            return update_url;
        }

        public void setUpdateUrl(String update_url) {
            this.update_url = update_url;
        }


        public String getBackup_app_url() {
            return backup_app_url;
        }

        public void setBackup_app_url(String backup_app_url) {
            this.backup_app_url = backup_app_url;
        }


        public String getDownloadUrl() {
            return download_url;
        }

        public void setDownloadUrl(String download_url) {
            this.download_url = download_url;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {

            this.notice = notice;
        }

        /**
         * Returns the value bound from the JSON key native. It starts as "" and becomes null only
         * if the JSON holds an explicit null.
         */
        public String getNative() {
            return isnative;
        }

        /**
         * Writes the same isnative field, so a value set here is what toString prints under the
         * label isnative, not native.
         */
        public void setNative(String isnative) {
            this.isnative = isnative;
        }

        public String getBind_cellphone() {
            return bind_cellphone;
        }

        public void setBind_cellphone(String bind_cellphone) {
            this.bind_cellphone = bind_cellphone;
        }

        public String getAdult_verify() {
            return adult_verify;
        }

        public void setAdult_verify(String adult_verify) {
            this.adult_verify = adult_verify;
        }

        public String getLogin_swift() {
            return login_swift;
        }

        public void setLogin_swift(String login_swift) {
            this.login_swift = login_swift;
        }

        public String getBuoy() {
            return buoy;
        }

        public void setBuoy(String buoy) {
            this.buoy = buoy;
        }

        public String getExamining() {
            return examining;
        }

        public void setExamining(String examining) {
            this.examining = examining;
        }

        public String getGm_url() {
            return gm_url;
        }

        public void setGm_url(String gm_url) {
            this.gm_url = gm_url;
        }

        public String getGm_qq() {
            return gm_qq;
        }

        public void setGm_qq(String gm_qq) {
            this.gm_qq = gm_qq;
        }

        public String getGm_phone() {
            return gm_phone;
        }

        public void setGm_phone(String gm_phone) {
            this.gm_phone = gm_phone;
        }

        public String getGame_url() {
            return game_url;
        }

        public void setGame_url(String game_url) {
            this.game_url = game_url;
        }


        /**
         * Labels each value with its field name, so the native entry shows as isnative. String
         * values are wrapped in single quotes; channel_callback is printed bare.
         */
        @Override
        public String toString() {
            return "Config{" +
                    "icon_url='" + icon_url + '\'' +
                    ", customer_list='" + customer_list + '\'' +

                    ", login_swift='" + login_swift + '\'' +

                    ", buoy='" + buoy + '\'' +
                    ", examining='" + examining + '\'' +
                    ", gm_url='" + gm_url + '\'' +
                    ", gm_qq='" + gm_qq + '\'' +
                    ", gm_phone='" + gm_phone + '\'' +
                    ", game_url='" + game_url + '\'' +
                    ", adult_verify='" + adult_verify + '\'' +
                    ", bind_cellphone='" + bind_cellphone + '\'' +
                    ", isnative='" + isnative + '\'' +
                    ", notice='" + notice + '\'' +
                    ", download_url='" + download_url + '\'' +
                    ", backup_app_url='" + backup_app_url + '\'' +
                    ", update_url='" + update_url + '\'' +
                    ", update_content='" + update_content + '\'' +
                    ", update_imei='" + update_imei + '\'' +
                    ", register_method='" + register_method + '\'' +
                    ", channel_callback=" + channel_callback +
                    ", wechat_mp_img='" + wechat_mp_img + '\'' +
                    ", wechat_mp='" + wechat_mp + '\'' +
                    ", update_switch='" + update_switch + '\'' +
                    ", user_protocol_url='" + user_protocol_url + '\'' +
                    ", privacy_protocol_url='" + privacy_protocol_url + '\'' +
                    ", force_adult_verify='" + force_adult_verify + '\'' +
                    ", bind_cellphone_frequency='" + bind_cellphone_frequency + '\'' +
                    ", bind_cellphone_money='" + bind_cellphone_money + '\'' +
                    ", red_bag_url='" + red_bag_url + '\'' +
                    ", wechat_appid='" + wechat_appid + '\'' +
                    ", guide_url='" + guide_url + '\'' +
                    ", gm_qq_group_key='" + gm_qq_group_key + '\'' +
                    ", protocol_switch='" + protocol_switch + '\'' +

                    ", kid_online_time='" + kid_online_time + '\'' +
                    ", kid_ban_time='" + kid_ban_time + '\'' +
                    '}';
        }
    }
}
