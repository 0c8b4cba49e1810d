/*
 * Page descriptor with getters only; NavBuilder's constructor requires title and code, while url,
 * content and back are optional. back has no getter.
 */
package com.tellerel.sdk2.beans;

/**
 * 福利页的一个页面：标题、页面代码、网页地址或内容
 */
public class Nav {
    private String title;
    private String code;
    private String url;
    private String content;
    private boolean back;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public static class NavBuilder {
        /**
         * Each builder fills one Nav and build returns that same object, so a setter called after
         * build still changes the returned Nav.
         */
        private final Nav nav = new Nav();

        public NavBuilder(String title, String code) {
            nav.title = title;
            nav.code = code;
        }

        public NavBuilder setBack(boolean back) {
            nav.back = back;
            return this;
        }

        public NavBuilder setUrl(String url) {
            nav.url = url;
            return this;
        }

        public NavBuilder setContent(String content) {
            nav.content = content;
            return this;
        }

        public Nav build() {
            return nav;
        }
    }
}
