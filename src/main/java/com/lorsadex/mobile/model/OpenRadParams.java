/*
 * Plain holder of parameters for one request, each read and written through a matching getter and
 * setter, with no checks or derived values.
 */
package com.lorsadex.mobile.model;

public class OpenRadParams {
    /**
     * All String fields start as null until their setter is called, so readers must allow for null
     * on any of them.
     */
    private String url;
    /**
     * The only numeric field; despite its name it is an int, not JSON text, and it reads 0 until
     * setJson is called.
     */
    private int json;
    private String pre;
    private String role_id;
    private String game_id;
    private String red_bag_name;
    private String show;

    private String level;
    /**
     * Level-like values such as level, zhuanshengLv and red_bag_lv are kept as text, so any
     * comparison or arithmetic needs a parse at the caller.
     */
    private String zhuanshengLv;
    private String red_bag_lv;
    private String money;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getJson() {
        return json;
    }

    public void setJson(int json) {
        this.json = json;
    }

    public String getPre() {
        return pre;
    }

    public void setPre(String pre) {
        this.pre = pre;
    }


    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getZhuanshengLv() {
        return zhuanshengLv;
    }

    public void setZhuanshengLv(String zhuanshengLv) {
        this.zhuanshengLv = zhuanshengLv;
    }

    public String getRed_bag_lv() {
        return red_bag_lv;
    }

    public void setRed_bag_lv(String red_bag_lv) {
        this.red_bag_lv = red_bag_lv;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getRed_bag_name() {
        return red_bag_name;
    }

    public void setRed_bag_name(String red_bag_name) {
        this.red_bag_name = red_bag_name;
    }
}
