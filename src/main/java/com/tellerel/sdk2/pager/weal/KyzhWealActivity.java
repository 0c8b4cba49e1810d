/*
 * Shows the user center home or a single page in one layout, switching between a text view, a list
 * and a web view. onCreate picks the source: the "nav" extra first, then the "ball" extra, and
 * with neither it fetches the ball data from the server. Tapping a home item starts a new instance
 * of this activity for that Nav, so each page opens on top of the home list. Every finish call
 * also notifies KyzhLib.
 */
package com.tellerel.sdk2.pager.weal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tellerel.sdk2.NoticeApi;
import com.tellerel.sdk2.PayRequests;
import com.tellerel.sdk2.ServerApi;
import com.tellerel.sdk2.UserSession;
import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.beans.NoticeBean;
import com.tellerel.sdk2.beans.NoticeInfoBean;
import com.tellerel.sdk2.beans.PayRecordBean;
import com.tellerel.sdk2.beans.UserBallBean;
import com.tellerel.sdk2.beans.VerifyInfoBean;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.ToastUtils;
import com.tellerel.sdk2.utils.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利页：用户中心首页(浮球数据的导航列表)，或按 Nav 显示一个页面：
 * 有 url 的打开网页，SDK2001 公告，SDK2002 实名信息，SDK2004 充值平台币，SDK2006 充值记录
 */
public class KyzhWealActivity extends Activity {
    private TextView title;
    private TextView content;
    private ListView list;
    private WebView web;

    /**
     * Puts the whole bean into the intent as JSON, so the home list opens without a network call.
     */
    public static void start(Context context, UserBallBean bean) {
        context.startActivity(new Intent(context, KyzhWealActivity.class).putExtra("ball", new Gson().toJson(bean)));
    }

    public static void start(Context context, Nav nav) {
        context.startActivity(new Intent(context, KyzhWealActivity.class).putExtra("nav", new Gson().toJson(nav)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All resources are looked up by name, so CPResourceUtil must already be initialised;
        // otherwise its static context is null and this throws.
        setContentView(CPResourceUtil.getLayoutId("kyzh_activity_weal"));
        title = findViewById(CPResourceUtil.getId("kyzh_weal_title"));
        content = findViewById(CPResourceUtil.getId("kyzh_weal_content"));
        list = findViewById(CPResourceUtil.getId("kyzh_weal_list"));
        web = findViewById(CPResourceUtil.getId("kyzh_weal_web"));
        findViewById(CPResourceUtil.getId("kyzh_weal_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no "nav" extra the string is null, Gson returns null for null input, and control
        // falls through to the ball check.
        Nav nav = new Gson().fromJson(getIntent().getStringExtra("nav"), Nav.class);
        if (nav != null) {
            showNav(nav);
            return;
        }
        UserBallBean bean = new Gson().fromJson(getIntent().getStringExtra("ball"), UserBallBean.class);
        if (bean != null) {
            showHome(bean);
            return;
        }
        // Last resort: fetch the ball data with the session token; on failure only a long toast
        // appears and the screen stays empty.
        ServerApi.getFloatInfo(UserSession.token, new RequestListener<UserBallBean>() {
            @Override
            public void onSuccess(UserBallBean data) {
                showHome(data);
            }

            @Override
            public void error(String msg) {
                ToastUtils.showL(KyzhWealActivity.this, msg);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so KyzhLib hears of the close from the close button and from
        // any other finish call.
        KyzhLib.onWealClosed();
    }

    private void showHome(UserBallBean bean) {
        title.setText(bean.getUser().getPet_name());
        // Titles are added in the same order as navs, so a tapped list position is also the index
        // of its Nav here.
        final List<Nav> navs = new ArrayList<>();
        if (bean.getNav_1() != null) navs.addAll(bean.getNav_1());
        if (bean.getNav_3() != null) navs.addAll(bean.getNav_3());
        List<String> titles = new ArrayList<>();
        for (Nav nav : navs) {
            titles.add(nav.getTitle());
        }
        showList(titles, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the picked page as a new activity on top rather than replacing this list.
                start(KyzhWealActivity.this, navs.get(position));
            }
        });
    }

    private void showNav(Nav nav) {
        title.setText(nav.getTitle());
        // A non-empty url takes priority, so a Nav with both url and code is shown as a web page
        // and its code is ignored.
        if (!TextUtils.isEmpty(nav.getUrl())) {
            web.setVisibility(View.VISIBLE);
            web.loadUrl(nav.getUrl());
            return;
        }
        // A Nav without url must have a code, because a switch on a null string throws a
        // NullPointerException.
        switch (nav.getCode()) {
            case "SDK2001":
                showNotices();
                break;
            case "SDK2002":
                ServerApi.getIdCardInfo(new RequestListener<VerifyInfoBean.Data>() {
                    @Override
                    public void onSuccess(VerifyInfoBean.Data data) {
                        // A null or empty name shows the not-verified text; otherwise name and id
                        // card appear on two lines.
                        showText(TextUtils.isEmpty(data.getName()) ? "未实名认证" : "姓名：" + data.getName() + "\n身份证：" + data.getIdcard());
                    }

                    @Override
                    public void error(String msg) {
                        showText(msg);
                    }
                });
                break;
            case "SDK2004":
                try {
                    // optString gives an empty string for a missing key; if content is not JSON at
                    // all, the raw content is shown instead.
                    JSONObject json = new JSONObject(nav.getContent());
                    showText("账号：" + json.optString("account") + "\n平台币：" + json.optString("coin"));
                } catch (Exception e) {
                    showText(nav.getContent());
                }
                break;
            case "SDK2006":
                PayRequests.getPayRecords(1, new RequestListener<PayRecordBean>() {
                    @Override
                    public void onSuccess(PayRecordBean data) {
                        List<String> records = new ArrayList<>();
                        for (PayRecordBean.Record record : data.getData()) {
                            // Status 1 gives the paid label; 0 or any other value gives the unpaid
                            // one.
                            records.add(record.getTime() + "  " + record.getOrder() + "  ¥" + record.getMoney() + "  " + (record.getStatus() == 1 ? "已支付" : "未支付"));
                        }
                        showList(records, null);
                    }

                    @Override
                    public void error(String msg) {
                        showText(msg);
                    }
                });
                break;
            default:
                // Unknown codes show content as plain text; a null content leaves the text view
                // empty.
                showText(nav.getContent());
                break;
        }
    }

    /**
     * Lists page 1 of notices by title; tapping one fetches its detail and replaces the list with
     * that notice's title and content on this same screen.
     */
    private void showNotices() {
        NoticeApi.getNoticeList(1, new RequestListener<NoticeBean>() {
            @Override
            public void onSuccess(NoticeBean data) {
                final List<NoticeBean.Notice> notices = data.getData();
                List<String> titles = new ArrayList<>();
                for (NoticeBean.Notice notice : notices) {
                    titles.add(notice.getTitle());
                }
                showList(titles, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NoticeApi.getNoticeInfo(notices.get(position).getId(), new RequestListener<NoticeInfoBean.Data>() {
                            @Override
                            public void onSuccess(NoticeInfoBean.Data info) {
                                title.setText(info.getTitle());
                                showText(info.getContent());
                            }

                            @Override
                            public void error(String msg) {
                                showText(msg);
                            }
                        });
                    }
                });
            }

            @Override
            public void error(String msg) {
                showText(msg);
            }
        });
    }

    /**
     * showText and showList toggle the same two views, so after either call exactly one of them is
     * visible; the web view is left as it is.
     */
    private void showText(String text) {
        list.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        content.setText(text);
    }

    private void showList(List<String> items, AdapterView.OnItemClickListener click) {
        content.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        // A new adapter replaces the old list, and a null click clears any earlier item listener.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(click);
    }
}
