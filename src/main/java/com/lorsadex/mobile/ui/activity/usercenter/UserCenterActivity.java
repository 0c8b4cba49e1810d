/*
 * Hosts the tabbed user center: a ViewPager of up to six pages (account, gift bag, customer
 * service, share, red bag, strategy) with an indicator strip, plus a frame layer for sub-pages.
 * initView reads the title array and the hide flags, which come from SDK params and stored
 * preferences, and drops the hidden titles. initFragmentData then builds the page list from the
 * same flags, so titles and pages stay index-aligned. The adapter pulls pages and their count back
 * from this activity through the IgetItem callbacks. Sub-pages go in through showFragment, which
 * hides the tab layout, and onBackPressed reverses that before allowing a normal back.
 */
package com.lorsadex.mobile.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.VeltarexUserExtraData;
import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.info.UserExtraDataManager;
import com.lorsadex.mobile.ui.activity.BaseActvity;
import com.lorsadex.mobile.ui.activity.account.AccountFragment;
import com.lorsadex.mobile.ui.activity.customer.CustomerServiceFragment;
import com.lorsadex.mobile.ui.activity.giftbag.GiftBagFragment;
import com.lorsadex.mobile.ui.activity.redbag.RedBagFragment;
import com.lorsadex.mobile.ui.activity.share.ShareFragment;
import com.lorsadex.mobile.ui.activity.strategy.StrategyFragment;
import com.lorsadex.mobile.ui.adapter.ForgetPasswordAdapter;
import com.lorsadex.mobile.ui.weight.BounceScrollView;
import com.lorsadex.mobile.ui.weight.VeltarexBaseLayout;
import com.lorsadex.mobile.ui.weight.ViewPagerIndicator;
import com.lorsadex.mobile.utils.ActivityUtils;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserCenterActivity extends BaseActvity implements ForgetPasswordAdapter.IgetItem, ViewPagerReplaceFragmentListener {

    private ViewPager mViewPager;
    private ViewPagerIndicator mIndicator;
    private UserCenterAdapter adapter;
    private BounceScrollView mBounceScrollView;
    private VeltarexBaseLayout baseLayout;
    private FrameLayout mFrameLayout;
    private List<String> mTitles = new ArrayList<>();
    /**
     * Pages in tab order; index i must match title i in mTitles, since getCount reads the titles
     * and createTypeFragment reads this list.
     */
    private List<Fragment> mDataFragment = new ArrayList<>();
    private ImageView closeIv;
    /**
     * Id of the contentFrame container, set in initView and used both by AccountFragment and as
     * the target for sub-pages in showFragment.
     */
    private int contentId;
    /**
     * Sub-page currently placed in the frame, which back removes again.
     */
    private Fragment currentFragment;
    private boolean isHideGift;
    private boolean isHideService;
    private boolean isHideShare;
    private boolean isHideRedBag;
    private boolean isHideStrategy;
    private AccountFragment accountFragment;
    private RedBagFragment redBagFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so it precedes
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(ResUtil.getLayoutId(this, "veltarex_activity_user_center"));
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        // Must follow initView, which sets the hide flags and contentId this step reads.
        initFragmentData();
        VeltarexSDK.getInstance().addActivity(this);
    }

    private void initFragmentData() {
        // The account page is always added first, so pager position 0 is always the account tab,
        // which onBackPressed relies on.
        mDataFragment.add(getAccountFragment());
        if (!isHideGift) {
            mDataFragment.add(getGiftBagFragment());
        }
        if (!isHideService) {
            mDataFragment.add(CustomerServiceFragment.newInstance());
        }
        if (!isHideShare) {
            mDataFragment.add(ShareFragment.newInstance());
        }
        if (!isHideRedBag) {
            redBagFragment = getRedBagFragment();
            mDataFragment.add(redBagFragment);
        }
        if (!isHideStrategy) {
            mDataFragment.add(getStrategyFragment());
        }
        try {
            // Keeps every page alive off screen; e.g. six pages give a limit of five. With only
            // the account page the value is 0, which ViewPager raises to its minimum of 1.
            mViewPager.setOffscreenPageLimit(mDataFragment.size() - 1);
        } catch (Throwable throwable) {

        }
    }

    /**
     * 初始化数据
     */
    private void initView() {
        String[] titles = getResources().getStringArray(ResUtil.getStringArrayId(this, "veltarex_str_user_center_title_array"));
        mTitles.addAll(Arrays.asList(titles));
        // pos indexes the full title array before hidden tabs are removed. The text is kept so its
        // position in the shortened list can be found later, and a missing extra means the first
        // title.
        String title = titles[getIntent().getIntExtra("pos", 0)];
        // Gift and service tabs are hidden by SDK parameters, while share, red bag and strategy
        // are hidden when their stored URL is empty.
        isHideGift = VeltarexSDK.getInstance().getSDKParams().getBoolean("HIDE_GIFT");
        isHideService = VeltarexSDK.getInstance().getSDKParams().getBoolean("HIDE_SERVICE");
        isHideShare = TextUtils.isEmpty(SpHelperUtil.getInstance(this).get("download_url", ""));
        isHideRedBag = TextUtils.isEmpty(SpHelperUtil.getInstance(this).get("red_bag_url", ""));
        isHideStrategy = TextUtils.isEmpty(SpHelperUtil.getInstance(this).get("strategy_url", ""));

        baseLayout = findViewById(ResUtil.getId(this, "user_center_base_layout"));
        mBounceScrollView = findViewById(ResUtil.getId(this, "user_center_scrollview"));
        mIndicator = findViewById(ResUtil.getId(this, "user_center_indicator"));
        mViewPager = findViewById(ResUtil.getId(this, "user_center_viewpager"));

        // Removal is by value. Indices 1 to 5 of the array must name gift, service, share, red bag
        // and strategy, matching the order in which initFragmentData adds pages.
        if (isHideGift) {
            mTitles.remove(titles[1]);
        }
        if (isHideService) {
            mTitles.remove(titles[2]);
        }
        if (isHideShare) {
            mTitles.remove(titles[3]);
        }
        if (isHideRedBag) {
            mTitles.remove(titles[4]);
        }
        if (isHideStrategy) {
            mTitles.remove(titles[5]);
        }
        mIndicator.setVisibleTabCount(mTitles.size());
        mIndicator.setTabItemTitles(mTitles);

        mViewPager.setOffscreenPageLimit(3);
        adapter = new UserCenterAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(adapter);

        // The start tab is looked up in the shortened list: with gift hidden, a pos of 3 (share)
        // opens tab 2.
        mIndicator.setViewPager(mViewPager, mBounceScrollView, mTitles.indexOf(title));
        mFrameLayout = findViewById(contentId = ResUtil.getId(this, "contentFrame"));
        closeIv = findViewById(ResUtil.getId(this, "close_iv"));
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCenterActivity.this.onBackPressed();
            }
        });
    }

    private Fragment getAccountFragment() {
        if (accountFragment == null) {
            accountFragment = AccountFragment.newInstance(contentId);
        }
        return accountFragment;
    }

    private Fragment getGiftBagFragment() {
        String sessionId = null;
        try {
            // The session id is URL-encoded so it can sit in the query string; the game id comes
            // from SDK meta-data.
            sessionId = URLEncoder.encode(SpHelperUtil.getInstance(this).get("session_id", ""), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return GiftBagFragment.newInstance(URLConstant.BASE_URL + "game_gift/card/list/game_id/" + VeltarexSDK.getInstance().getMetaData().getInt("LORSADEX_GAME_ID") + "?session_id=" + sessionId);
    }

    @Override
    public Fragment createTypeFragment(int position) {
        // Called by the adapter; the position is a pager index into mDataFragment.
        return mDataFragment.get(position);
    }

    /**
     * Builds red_bag_url followed by sid, role_id, uid, username, session_id and game_id. Missing
     * stored values become empty strings, and only the session id is encoded.
     */
    private RedBagFragment getRedBagFragment() {
        SpHelperUtil spHelperUtil = SpHelperUtil.getInstance(this);
        String gameSid = spHelperUtil.get("game_sid", "");
        String roleId = spHelperUtil.get("role_id", "");
        String uid = spHelperUtil.get("uid", "");
        String username = spHelperUtil.get("username", "");
        String url = spHelperUtil.get("red_bag_url", "");
        int gameId = VeltarexSDK.getInstance().getMetaData().getInt("LORSADEX_GAME_ID");
        String sessionId = null;
        try {
            sessionId = URLEncoder.encode(SpHelperUtil.getInstance(this).get("session_id", ""), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url).append("?sid=").append(gameSid).append("&role_id=")
                .append(roleId).append("&uid=").append(uid).append("&username=").append(username)
                .append("&session_id=").append(sessionId).append("&game_id=")
                .append(gameId);
        // Role name, server name, server id and level are appended only when UserExtraDataManager
        // holds role data.
        VeltarexUserExtraData extraData = UserExtraDataManager.getInstance().getVeltarexUserExtraData();
        if (extraData != null) {
            stringBuilder.append("&role_name=")
                    .append(extraData.getRoleName())
                    .append("&sname=")
                    .append(extraData.getServerName())
                    .append("&server_id=")
                    .append(extraData.getServerID())
                    .append("&level=")
                    .append(extraData.getRoleLevel());
        }
        LogUtil.i("StringBuilder " + url);
        return RedBagFragment.newInstance(stringBuilder.toString());
    }

    /**
     * Same query as the red bag page, but built on strategy_url and without the role fields.
     */
    private StrategyFragment getStrategyFragment() {
        SpHelperUtil spHelperUtil = SpHelperUtil.getInstance(this);
        String gameSid = spHelperUtil.get("game_sid", "");
        String roleId = spHelperUtil.get("role_id", "");
        String uid = spHelperUtil.get("uid", "");
        String username = spHelperUtil.get("username", "");
        String url = spHelperUtil.get("strategy_url", "");
        int gameId = VeltarexSDK.getInstance().getMetaData().getInt("LORSADEX_GAME_ID");
        String sessionId = null;
        try {
            sessionId = URLEncoder.encode(SpHelperUtil.getInstance(this).get("session_id", ""), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url).append("?sid=").append(gameSid).append("&role_id=")
                .append(roleId).append("&uid=").append(uid).append("&username=").append(username)
                .append("&session_id=").append(sessionId).append("&game_id=")
                .append(gameId);
        LogUtil.i("StringBuilder " + url);
        return StrategyFragment.newInstance(stringBuilder.toString());
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    public static void start(Context context, int pos) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

    /**
     * No pos extra is set here, so the pager opens on the first title.
     */
    public static void start(Context context, String tag) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on to the SDK after the default handling.
        VeltarexSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        try {
            // A gone tab layout means a sub-page from showFragment is on screen, so back restores
            // the tabs instead of closing.
            if (baseLayout.getVisibility() == View.GONE) {
                baseLayout.setVisibility(View.VISIBLE);
                mFrameLayout.setVisibility(View.GONE);
                // The account page is resumed by hand when it is the current tab, because hiding
                // and showing a layout does not run fragment lifecycle callbacks.
                if (mViewPager.getCurrentItem() == 0) {
                    if (accountFragment != null)
                        accountFragment.onResume();
                }
                if (currentFragment != null) {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), currentFragment);
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFragment(Fragment fragment) {
        // Pairs with onBackPressed: the tab layout is hidden, the frame is shown, and the fragment
        // is added to contentFrame through ActivityUtils.
        baseLayout.setVisibility(View.GONE);
        mFrameLayout.setVisibility(View.VISIBLE);
        currentFragment = fragment;
        ActivityUtils.addFragmentStackToActivity(getSupportFragmentManager(), currentFragment, contentId);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition uses no animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Returns the red bag page's web view, or null when that tab is hidden.
     */
    public WebView getWebView() {
        if (redBagFragment != null) {
            return redBagFragment.getWebView();
        }
        return null;
    }
}
