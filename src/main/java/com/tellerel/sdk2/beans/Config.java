/*
 * Wraps backend settings in a nested Data object whose fields have getters only; in Java an int
 * field that is never set reads 0, and juliang_appid reads null.
 */
package com.tellerel.sdk2.beans;

/**
 * 后台配置
 */
public class Config extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int setProxy;//不为 0 时不走系统代理
        private int yinsi;//1 时不上传设备信息
        private int littlePop;//0 点击浮球弹出下拉框，否则打开福利页
        private int is_coin;//1 显示平台币
        private String juliang_appid;

        public int getSetProxy() {
            return setProxy;
        }

        public int getYinsi() {
            return yinsi;
        }

        public int getLittlePop() {
            return littlePop;
        }

        public int getIs_coin() {
            return is_coin;
        }

        public String getJuliang_appid() {
            return juliang_appid;
        }
    }
}
