/*
 * Base for the pages shown inside a MainDialog. Each page is inflated into a FrameLayout root that
 * findViewById searches. Its setup hooks run either right after the activity is created or, in
 * lazy mode, once the page is both visible and has a view. Visibility is tracked from
 * setUserVisibleHint, onHiddenChanged and onResume, and each time the page becomes visible it
 * reapplies its status-bar settings to the parent dialog. Navigation (push, replace, back, close)
 * is forwarded to the MainDialog that attached itself through attachDialog. The class also offers
 * a reusable spinning loading dialog, error toasts, and slide animators that match the ones
 * MainDialog requests.
 */
package com.ss.union.sdk.base.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.ss.union.gamecommon.listener.ThrottledClickListener;
import com.ss.union.gamecommon.util.CallbackHelper;
import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.gamecommon.util.UIUtils;
import com.ss.union.sdk.article.base.AppSettings;
import com.ss.union.sdk.article.base.app.AppUtil;
import com.ss.union.sdk.base.ApplicationContext;
import com.ss.union.sdk.base.ui.StatusBarUtil;
import com.ss.union.sdk.debug.DebugLog;

public abstract class BaseFragment extends Fragment implements CallbackHelper.Callback {

    /**
     * 如果是一个子窗口，这是引用的它的父容器窗口
     */
    private MainDialog parentDialog;
    /**
     * 当前Fragment所在的Context
     */
    private Context context;

    /**
     * Set when the page is shown (visible hint, show/hide or onVisible) and cleared when it is
     * hidden or its view is destroyed; lazy loading checks it together with viewCreated.
     */
    protected boolean visibleToUser = false;
    /**
     * True from onPause until the next onResume or view creation.
     */
    protected boolean paused;
    /**
     * Keeps lazy loading to one initFragment per view; onDestroyView resets it so a recreated view
     * loads again.
     */
    protected boolean dataLoaded = false;
    protected ViewGroup rootLayout;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initData();

    protected abstract void loadData();

    /**
     * True from onCreateView until onDestroyView; visibility callbacks are skipped while it is
     * false because no views exist yet.
     */
    private boolean viewCreated = false;
    /**
     * Created by the first showLoading() call and reused after that.
     */
    private ProgressDialog loadingDialog;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setContext(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // api23以下在这里设置Context，api23及以上由onAttach(Context)设置
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setContext(activity);
        }
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Falls back to the container's context when neither onAttach variant supplied one.
        if (context == null) {
            context = container.getContext();
        }

        // A missing inflater is rebuilt from the activity, then this fragment's context, then the
        // application context, in that order.
        if(inflater == null){
            if (getActivity() != null) {
                inflater = LayoutInflater.from(getActivity());
            }else if (getContext() != null) {
                inflater = LayoutInflater.from(getContext());
            }else if (ApplicationContext.getContext() != null) {
                inflater = LayoutInflater.from(ApplicationContext.getContext());
            }
        }
        // The layout is inflated without a parent, so its root's XML size attributes are not
        // applied, and addView gives it FrameLayout's default match-parent params.
        rootLayout = new FrameLayout(getContext());
        ViewGroup.LayoutParams rootLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLp);
        if(inflater != null) {
            rootLayout.addView(inflater.inflate(getLayoutId(), null));
        }else {
            rootLayout.addView(super.onCreateView(inflater, container, savedInstanceState));
        }
        // Marks the views as present so later visibility changes may trigger loading and
        // callbacks.
        viewCreated = true;
        paused = false;
        return rootLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In lazy mode setup waits until the page is visible; if the visible hint arrived before
        // the view existed, this is where that pending load runs.
        if (isLazyLoad()) {
            loadIfVisible();
        } else {
            initFragment();
        }
    }

    /**
     * Setup order is views, listeners, initData, then loadData, so listeners exist before data
     * arrives.
     */
    protected void initFragment() {
        initViews();
        initListeners();
        initData();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // A page counts as visible on resume only if it is added and not hidden, so hidden pages
        // under the back stack do not reapply their status bar.
        if (isAdded()) {
            if (!isHidden()) {
                onVisible();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
        visibleToUser = false;
        viewCreated = false;
    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Before the view exists the hint is only stored; onActivityCreated acts on it later.
        if (viewCreated) {
            if (isVisibleToUser) {
                if (isLazyLoad()) {
                    loadIfVisible();
                }
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    // 只有在使用show/hide时调用
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainDialog hides the current page when it pushes a new one, so this runs with true on a
        // push and with false when the back stack pops back to this page.
        this.visibleToUser = !hidden;
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }


    protected <T extends View> T findViewById(int id) {
        // Returns null before the view is created; the cast to T is unchecked, so asking for the
        // wrong type fails at the caller.
        return rootLayout == null ? null : rootLayout.findViewById(id);
    }

    protected <T extends View> T findViewByName(String viewName) {
        // Resolves the id from its resource name at runtime, then searches the root as
        // findViewById does.
        return findViewById(ResourceManager.getInstance().getIdentifier("id", viewName));
    }

    protected int getResourceId(String resName){
        return ResourceManager.getInstance().getResourceId(resName);
    }

    /**
     * 获取到当前Fragment所在的Context
     */
    @Override
    public Context getContext() {
        return context;
    }

    @CallSuper
    protected void onVisible() {
        // Besides marking the page visible, this reapplies the page's status bar style to the
        // parent dialog, so each page keeps its own look when it comes back into view.
        this.visibleToUser = true;
        applyStatusBar();
    }

    @CallSuper
    protected void onInvisible() {

    }

    protected boolean isLazyLoad() {
        return false;
    }

    private void loadIfVisible() {
        // Both checks are needed: loading while visible but without a view would touch views that
        // do not exist, and loading with a view but while invisible would load too early.
        // dataLoaded is set before initFragment, so a callback during setup cannot start a second
        // load.
        if (visibleToUser && viewCreated) {
            if (!dataLoaded) {
                dataLoaded = true;
                initFragment();
            }
        }
    }


    // 只能由MainDialog调用
    void attachDialog(MainDialog mainDialog) {
        // MainDialog sets this when it shows the page; without it, push, replace, back and
        // dismissParent do nothing.
        this.parentDialog = mainDialog;
    }

    /**
     * Returning true makes MainDialog treat a back press as handled without popping or dismissing,
     * so the page must act on the press inside this call.
     */
    protected boolean interceptBackPress() {
        return false;
    }

    /**
     * 跳转指定的Fragment，默认将会加入BackStack
     *
     * @param fragment 要跳转的Fragment
     */
    public void pushFragment(BaseFragment fragment) {
        if (parentDialog != null) {
            // Hides this page and adds the new one on the back stack with slide animators, so
            // goBack returns here.
            parentDialog.showFragment(this, fragment);
        }
    }

    /**
     * replace指定的Fragment，不会加入BackStack，用户不能返回。
     */
    protected void replaceFragment(BaseFragment fragment) {
       if (parentDialog != null) {
           // 此时不进行current的hide，因为用了replace就是直接在一个Container中替换了
           parentDialog.showFragment(null, fragment);
       }
    }

    protected void goBack() {
        if (parentDialog != null) {
            // Pops one page, or dismisses the whole dialog when only one page is left.
            parentDialog.goBack();
        }
    }

    protected void onClose() {
        goBack();
    }

    protected MainDialog getParentDialog() {
        return parentDialog;
    }

    protected void dismissParent() {
        if (parentDialog != null) {
            parentDialog.dismiss();
        }
    }

    /**
     *
     * 输出账号相关日志
     *
     * @param account
     */
    public void logAccount(String account) {
        DebugLog.log("LightGameLog", "fun_account 帐号", account);
    }

    public static void showToast(Activity activity, int errorCode, String tip) {
        showToast(activity, errorCode, tip, Gravity.CENTER);
    }

    /**
     * 根据错误码显示相应提示，显示格式为: message(errorCode)
     *
     * @param activity
     * @param errorCode
     * @param tip
     */
    public static void showToast(Activity activity, int errorCode, String tip, int gravity) {
        String resultTip;

        // Tip "Failed" with code 1001 gives "Failed(1001)", and with code 0 just "Failed". An
        // empty tip gives the string mapped from the code plus "(1001)"; in that case the activity
        // supplies the resources.
        if (!TextUtils.isEmpty(tip)) {
            resultTip = tip;

            if (errorCode != 0) {
                resultTip = resultTip + "(" + errorCode + ")";
            }
        } else {
            resultTip = activity.getResources().getString(AppUtil.getErrorStringId(errorCode)) + "(" + errorCode + ")";
        }

        UIUtils.showToast(activity, resultTip, gravity);
    }

    protected ProgressDialog showLoading() {
        try {
            // Built once and reused; neither touch nor back can cancel it, so hideLoading() must
            // close it.
            if (loadingDialog == null) {
                loadingDialog = AppUtil.createProgressDialog(getActivity(), AppSettings.getInstance().getDialogTheme());
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
            }

            if (!loadingDialog.isShowing()) {
                // The custom layout is set after show(); then its spinner is rotated about its
                // center once per second, linearly and with no end.
                loadingDialog.show();
                loadingDialog.setContentView(ResourceManager.getInstance().getIdentifier("layout", "lg_base_dialog_loading"));
                View loadingView = loadingDialog.getWindow().getDecorView().findViewById(ResourceManager.getInstance().getIdentifier("id", "lg_loading_iv"));
                RotateAnimation animation = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(1000);
                animation.setRepeatCount(Animation.INFINITE);// 设置重复次数
                animation.setFillAfter(true);
                animation.setStartOffset(10);
                loadingView.startAnimation(animation);
            }
        }catch (Throwable ignored){
        }
        return loadingDialog;
    }

    protected void hideLoading() {
        try {
            // Does nothing when no dialog was created or it is already hidden; errors are ignored.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }catch (Throwable ignored){
        }
    }

    private void applyStatusBar() {
        // Only pages inside a MainDialog change the status bar. With the default hooks the dialog
        // goes full screen; when enabled, immersive mode is cleared and the hooks' color and
        // dark-mode flag are applied.
        if (getParentDialog() != null) {
            if (isStatusBarEnabled()) {
                StatusBarUtil.clearImmersive(getParentDialog());
                StatusBarUtil.setStatusBarColor(getParentDialog(), getStatusBarColor());
                StatusBarUtil.setStatusBarDarkMode(getParentDialog(), isStatusBarTranslucent());
            } else {
                StatusBarUtil.setFullScreen(getParentDialog());
            }
        }
    }

    protected boolean isStatusBarEnabled() {
        return false;
    }

    protected boolean isStatusBarTranslucent() {
        return true;
    }

    protected String getStatusBarColor() {
        return "#00000000";
    }

    /**
     * 获取根窗口的DecorView
     *
     * @return
     */
    protected View getRootDecorView() {
        // Null when the page has no parent dialog or that dialog has not been created yet.
        return parentDialog != null && parentDialog.getDialog() != null ? parentDialog.getDialog().getWindow()
                .getDecorView() : null;
    }

    /**
     * 增加一个View的padding-top的值，一般用于全屏模式，给顶部View让出状态栏位置
     *
     * @param titleView
     */
    protected void applyTopPadding(View titleView) {
        // Adds the status bar height to the existing top padding, so 16px plus 72px gives 88px;
        // each call adds the height again.
        if (titleView != null) {
            titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + StatusBarUtil.getStatusBarHeight(),
                    titleView.getPaddingRight(), titleView.getPaddingBottom());
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator animator;
        try {
            // Maps the four animator ids that MainDialog passes to setCustomAnimations onto
            // translationX animators that travel one screen width in 400 ms. On a 1080px screen,
            // slide-in-right moves from 1080 to 0 and slide-out-left from 0 to -1080. The target
            // is null because the fragment manager sets it to this page's view. Any other id, or a
            // failed lookup, uses the superclass animator.
            if (nextAnim == ResourceManager.getInstance().getIdentifier("animator", "lg_animator_slide_in_right")) {
                animator = ObjectAnimator.ofFloat(null, "translationX", UIUtils.getScreenWidth(ApplicationContext.getContext()), 0f);
                animator.setDuration(400);
            } else if (nextAnim == ResourceManager.getInstance().getIdentifier("animator", "lg_animator_slide_out_left")) {
                animator = ObjectAnimator.ofFloat(null, "translationX", 0f, -UIUtils.getScreenWidth(ApplicationContext.getContext()));
                animator.setDuration(400);
            } else if (nextAnim == ResourceManager.getInstance().getIdentifier("animator", "lg_animator_slide_in_left")) {
                animator = ObjectAnimator.ofFloat(null, "translationX", -UIUtils.getScreenWidth(ApplicationContext.getContext()), 0f);
                animator.setDuration(400);
            } else if (nextAnim == ResourceManager.getInstance().getIdentifier("animator", "lg_animator_slide_out_right")) {
                animator = ObjectAnimator.ofFloat(null, "translationX", 0f, UIUtils.getScreenWidth(ApplicationContext.getContext()));
                animator.setDuration(400);
            } else {
                animator = super.onCreateAnimator(transit, enter, nextAnim);
            }
        } catch (Throwable e) {
            animator = super.onCreateAnimator(transit, enter, nextAnim);
        }
        return animator;
    }


    protected View.OnClickListener wrapClickListener(View.OnClickListener onClickListener) {
        return new ThrottledClickListener(onClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog so it does not outlive the page.
        hideLoading();
    }
}
