/*
 * Hosts four bottom tabs in one container, hiding inactive ones and creating each the first time
 * it is shown, plus a side drawer with the user's avatar and nickname. After setup it checks for
 * updates, starts the system request, refreshes chat users and shows the intro once. Each onResume
 * redraws the user from LoginUtility and refreshes tab 0. The system request's body is saved to
 * the save_system preferences, where GQChannelSoftAdapter reads it to choose an in-app or outside
 * web page.
 */
package com.zendedex.ccav5;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendedex.ccav5.activity.GQAppIntroActivity;
import com.zendedex.ccav5.activity.GQFeedBackActivity;
import com.zendedex.ccav5.activity.GQMeActivity;
import com.zendedex.ccav5.activity.GQSettingActivity;
import com.zendedex.ccav5.activity.GQUserCollectionActivity;
import com.zendedex.ccav5.activity.GQUserHistoryActivity;
import com.zendedex.ccav5.activity.GQUserLoginActivity;
import com.zendedex.ccav5.app.AppHost;
import com.zendedex.ccav5.app.BaseActivity;
import com.zendedex.ccav5.app.BaseFragment;
import com.zendedex.ccav5.app.GQAppUpdate;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.app.RequestBean;
import com.zendedex.ccav5.constant.Constants;
import com.zendedex.ccav5.fragment.FragmentTab1;
import com.zendedex.ccav5.fragment.FragmentTab2;
import com.zendedex.ccav5.fragment.FragmentTab3;
import com.zendedex.ccav5.fragment.FragmentTab4;
import com.zendedex.ccav5.http.Method;
import com.zendedex.ccav5.http.ResultParse;
import com.zendedex.ccav5.utils.EaseUIHelper;
import com.zendedex.ccav5.utils.IntentUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 主界面：首页、直播、录像、视频四个标签由底部栏切换，左侧抽屉显示用户信息和我的收藏、观看历史、意见反馈、设置。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private DrawerLayout mDrawerLayout;
    private CircleImageView ivUserIcon;
    private TextView tvUserNick;
    /**
     * Labels in order tv_tab_1 to tv_tab_4; index i matches index i in mFragments and the fragment
     * tag "tab"+i.
     */
    private TextView[] mTabViews = new TextView[4];

    /**
     * 四个标签页，首次切换到时才创建
     */
    private BaseFragment[] mFragments = new BaseFragment[4];

    /**
     * Sent by onTaskLoading for TASK_SYSTEM; onTaskFinish stores its body.
     */
    private RequestBean systemBean = new RequestBean(AppHost.SystemUrl, Method.GET);

    @Override
    public int getLayoutRoot() {
        return 0;
    }

    @Override
    public int getLayoutContent() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mDrawerLayout = getView(R.id.drawer_layout);
        ivUserIcon = getView(R.id.iv_user_icon);
        tvUserNick = getView(R.id.tv_user_nick);
        mTabViews[0] = getView(R.id.tv_tab_1);
        mTabViews[1] = getView(R.id.tv_tab_2);
        mTabViews[2] = getView(R.id.tv_tab_3);
        mTabViews[3] = getView(R.id.tv_tab_4);
        // 界面重建时沿用系统恢复的标签页
        for (int i = 0; i < mFragments.length; i++) {
            mFragments[i] = (BaseFragment) getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        // Opens on tab 0, which also fills mFragments[0], the fragment refreshUser calls refresh
        // on.
        switchTab(0);
    }

    @Override
    protected void initListener() {
        for (TextView tabView : mTabViews) {
            tabView.setOnClickListener(this);
        }
        getView(R.id.ll_user).setOnClickListener(this);
        getView(R.id.item_collection).setOnClickListener(this);
        getView(R.id.item_history).setOnClickListener(this);
        getView(R.id.item_feedback).setOnClickListener(this);
        getView(R.id.item_setting).setOnClickListener(this);
    }

    @Override
    protected void bindDataToView() {
        GQAppUpdate.checkUpdate(this, false);
        newTask(Constants.TASK_SYSTEM);
        EaseUIHelper.getInstance().refreshEaseUsers();
        // 首次打开显示引导页；标记不放在用户信息库中，退出登录不会清除
        SharedPreferences preferences = getSharedPreferences(Constants.FIRST_OPEN, MODE_PRIVATE);
        // The default true covers a fresh install, where the key is absent.
        if (preferences.getBoolean(Constants.FIRST_OPEN, true)) {
            // commit writes synchronously, so the flag is already off when the intro starts and
            // the intro is not shown again.
            preferences.edit().putBoolean(Constants.FIRST_OPEN, false).commit();
            startActivity(new Intent(this, GQAppIntroActivity.class));
        }
    }

    /**
     * 打开或关闭左侧抽屉
     */
    public void switchDrawer() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Shows tab index (0 to 3) and hides the rest in one transaction, colouring the chosen label
     * with the main colour and the others with the text colour. Example: switchTab(2) with tabs 0
     * and 2 already added hides 0, shows 2 and skips 1 and 3 because they are still null.
     */
    private void switchTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
            mTabViews[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.app_main_color : R.color.app_text));
        }
        // Lazy creation: the tag "tab"+index lets initView find the fragment again after the
        // activity is recreated, so it is not added a second time.
        if (mFragments[index] == null) {
            switch (index) {
                case 0:
                    mFragments[index] = new FragmentTab1();
                    break;
                case 1:
                    mFragments[index] = new FragmentTab2();
                    break;
                case 2:
                    mFragments[index] = new FragmentTab3();
                    break;
                // Index 3 and any other value land here.
                default:
                    mFragments[index] = new FragmentTab4();
                    break;
            }
            transaction.add(R.id.fl_content, mFragments[index], "tab" + index);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commit();
    }

    /**
     * 抽屉中显示登录用户的头像和昵称，未登录时显示登录提示
     */
    private void showUser() {
        if (LoginUtility.isLogin()) {
            // If the user icon fails to load, the default head image is shown instead.
            Glide.with(this).load(LoginUtility.getLoginUser().getUserIcon()).error(R.mipmap.ic_default_head).into(ivUserIcon);
            tvUserNick.setText(LoginUtility.getLoginUser().getNickName());
        } else {
            Glide.with(this).load(R.mipmap.ic_default_head).into(ivUserIcon);
            tvUserNick.setText(R.string.text_login);
        }
    }

    /**
     * 按保存的用户刷新抽屉和首页头像
     */
    private void refreshUser() {
        showUser();
        mFragments[0].refresh();
    }

    @Override
    public void onClick(View v) {
        // Tabs switch fragments in place; the user row and settings start for a result with
        // request code 1, while collection, history and feedback go through gotoUserActivity.
        switch (v.getId()) {
            case R.id.tv_tab_1:
                switchTab(0);
                break;
            case R.id.tv_tab_2:
                switchTab(1);
                break;
            case R.id.tv_tab_3:
                switchTab(2);
                break;
            case R.id.tv_tab_4:
                switchTab(3);
                break;
            case R.id.ll_user:
                // Logged-in users open their profile page, others the login page; both return
                // here, where onResume redraws the drawer.
                if (LoginUtility.isLogin()) {
                    IntentUtils.gotoActivityWithRequest(this, GQMeActivity.class, 1);
                } else {
                    IntentUtils.gotoActivityWithRequest(this, GQUserLoginActivity.class, 1);
                }
                break;
            case R.id.item_collection:
                gotoUserActivity(GQUserCollectionActivity.class);
                break;
            case R.id.item_history:
                gotoUserActivity(GQUserHistoryActivity.class);
                break;
            case R.id.item_feedback:
                gotoUserActivity(GQFeedBackActivity.class);
                break;
            case R.id.item_setting:
                IntentUtils.gotoActivityWithRequest(this, GQSettingActivity.class, 1);
                break;
        }
    }

    /**
     * 需要登录的页面，未登录时先去登录
     */
    private void gotoUserActivity(Class<?> className) {
        if (LoginUtility.isLogin()) {
            IntentUtils.gotoActivity(this, className);
        } else {
            IntentUtils.gotoActivityWithRequest(this, GQUserLoginActivity.class, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到前台时按保存的用户刷新：登录、注册、退出登录和资料修改之后都会回到这里
        refreshUser();
    }

    @Override
    public Object onTaskLoading(int tag) {
        if (tag == Constants.TASK_SYSTEM) {
            // Runs as the task body for TASK_SYSTEM; its return value reaches onTaskFinish as
            // object. Other tags go to the base class.
            return request(systemBean);
        }
        return super.onTaskLoading(tag);
    }

    @Override
    public void onTaskFinish(int tag, Object object) {
        // Base handling runs first for every tag.
        super.onTaskFinish(tag, object);
        if (tag == Constants.TASK_SYSTEM) {
            ResultParse parse = new ResultParse(object);
            // Only a successful result is stored; on failure the previously saved value stays.
            if (parse.isSuccess()) {
                // 为 "1" 时链接在应用内网页打开
                getSharedPreferences("save_system", MODE_PRIVATE).edit()
                        .putString("systemData", String.valueOf(parse.getBody())).commit();
            }
        }
    }
}
