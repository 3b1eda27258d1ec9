/*
 * Hosts a flow of BaseFragment pages inside one full-window dialog. Its arguments decide whether
 * it shows at all (flow_type), the window's enter and exit styles, the soft input mode, a
 * transparent background, and whether back may close it. flowParam must be set before the activity
 * is created, because loadData passes it with the arguments to OperationDispatch.FragmentFactory
 * to build the first page. Pages are shown through showFragment on the child fragment manager: the
 * first replaces the content container, and later ones are added on the back stack with slide
 * animators. Back presses and goBack pop that stack and dismiss the dialog once a single page is
 * left.
 */
package com.ss.union.sdk.base.dialog;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;

import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.sdk.base.dispatch.OperationBuilder;
import com.ss.union.sdk.base.dispatch.OperationDispatch;

import java.util.ArrayList;
import java.util.List;

public class MainDialog extends BaseDialogFragment {

    private Object flowParam; // 流程的参数
    /**
     * Reused as a scratch bundle when getFragmentStack probes fragment indices.
     */
    private final Bundle fragmentBundle = new Bundle();

    private BaseFragment currentFragment;

    public void setFlowParam(Object flowParam) {
        this.flowParam = flowParam;
    }

    @Override
    protected boolean hasFlowType() {
        Bundle arguments = getArguments();
        // A missing arguments bundle, or a flow_type that is absent or -1, makes
        // BaseDialogFragment dismiss without building any page.
        return arguments != null && arguments.getInt("flow_type", -1) != -1;
    }

    @Override
    protected int getLayoutId() {
        return ResourceManager.getInstance().getResourceId("lg_main_dialog");
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // When the factory returns null the dialog is dismissed, and the showFragment call below
        // returns early on the null page.
        BaseFragment fragment = OperationDispatch.FragmentFactory.createFragment(getArguments(), flowParam);
        if (fragment == null) {
            dismiss();
        }
        this.currentFragment = fragment;
        // The first page replaces the container's contents and is not put on the back stack, so
        // back on it falls through to the dismiss rules.
        showFragment(null, fragment);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean handleBackPressed() {
        // Fragments in the child manager, hidden ones included, are asked in order; the first one
        // that intercepts stops the search, and the ones after it are not asked.
        List<Fragment> fragmentStack = getFragmentStack();
        boolean handled = false;
        // 首先检查下当前是否有BaseFragment子类自己处理
        for (Fragment fragment : fragmentStack) {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                if (baseFragment.interceptBackPress()) {
                    handled = true;
                    break;
                }
            }
        }
        if (!handled) {
            // With more than one page, back pops the last push. With one page the base hook
            // returns false, so BaseDialogFragment dismisses only if bundle_cancelable allows it.
            if (fragmentStack.size() > 1) {
                getChildFragmentManager().popBackStack();
                handled = true;
            } else {
                handled = super.handleBackPressed();
            }
        }
        return handled;

    }

    @Override
    protected int getEnterAnimation() {
        Bundle arguments = getArguments();
        // DEFAULT, NONE and any unknown value all give 0, which means no window animation; the
        // other values pick a style by direction, such as the enter-bottom style for BOTTOM.
        int flowAnimation = OperationBuilder.FlowAnimation.DEFAULT.value;
        if (arguments != null) {
            flowAnimation = arguments.getInt("flow_animation", flowAnimation);
        }
        if (OperationBuilder.FlowAnimation.DEFAULT.value == flowAnimation) {
            return super.getEnterAnimation();
        } else if (OperationBuilder.FlowAnimation.RIGHT.value == flowAnimation) {
            return ResourceManager.getInstance().getIdentifier("style", "lg_style_dialog_animation_enter_right");
        } else if (OperationBuilder.FlowAnimation.LEFT.value == flowAnimation) {
            return ResourceManager.getInstance().getIdentifier("style", "lg_style_dialog_animation_enter_left");
        } else if (OperationBuilder.FlowAnimation.BOTTOM.value == flowAnimation) {
            return ResourceManager.getInstance().getIdentifier("style", "lg_style_dialog_animation_enter_bottom");
        } else if (OperationBuilder.FlowAnimation.TOP.value == flowAnimation) {
            return ResourceManager.getInstance().getIdentifier("style", "lg_style_dialog_animation_enter_top");
        } else if (OperationBuilder.FlowAnimation.NONE.value == flowAnimation) {
            return super.getEnterAnimation();
        } else {
            return super.getEnterAnimation();
        }
    }

    @Override
    protected int getExitAnimation() {
        Bundle arguments = getArguments();
        // Same mapping for the exit style, which BaseDialogFragment applies only when the enter
        // style was non-zero.
        int flowAnimation = OperationBuilder.FlowAnimation.DEFAULT.value;
        if (arguments != null) {
            flowAnimation = arguments.getInt("flow_animation", flowAnimation);
        }
        if (OperationBuilder.FlowAnimation.DEFAULT.value == flowAnimation) {
            return super.getExitAnimation();
        } else if (OperationBuilder.FlowAnimation.RIGHT.value == flowAnimation) {
            return ResourceManager.getInstance().getIdentifier("style", "lg_style_dialog_animation_exit_right");
        } else if (OperationBuilder.FlowAnimation.LEFT.value == flowAnimation) {
            return ResourceManager.getInstance().getIdentifier("style", "lg_style_dialog_animation_exit_left");
        } else if (OperationBuilder.FlowAnimation.BOTTOM.value == flowAnimation) {
            return ResourceManager.getInstance().getIdentifier("style", "lg_style_dialog_animation_exit_bottom");
        } else if (OperationBuilder.FlowAnimation.TOP.value == flowAnimation) {
            return ResourceManager.getInstance().getIdentifier("style", "lg_style_dialog_animation_exit_top");
        } else if (OperationBuilder.FlowAnimation.NONE.value == flowAnimation) {
            return super.getExitAnimation();
        } else {
            return super.getExitAnimation();
        }
    }

    @Override
    protected int getSoftInputMode() {
        Bundle arguments = getArguments();
        // The containsKey check keeps an absent key at -1, which leaves the window's soft input
        // mode untouched.
        if (arguments != null && arguments.containsKey("bundle_window_soft_input_mode")) {
            return arguments.getInt("bundle_window_soft_input_mode", super.getSoftInputMode());
        }
        return super.getSoftInputMode();
    }

    @Override
    protected boolean isTransparentBackground() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // This flag and the cancelable flag below are false when the argument is absent.
            return arguments.getBoolean("bundle_transparent_background", super.isTransparentBackground());
        }
        return super.isTransparentBackground();
    }

    @Override
    protected boolean isCancelableByBack() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getBoolean("bundle_cancelable", super.isCancelableByBack());
        }
        return super.isCancelableByBack();
    }

    /**
     * 跳转指定的Fragment，fromFragment不为空时加入BackStack
     * @param fromFragment 当前的Fragment，为空时直接替换内容
     * @param toFragment 要跳转的Fragment
     */
    public void showFragment(BaseFragment fromFragment, BaseFragment toFragment) {
        doShowFragment(fromFragment, toFragment, true);
    }

    private void doShowFragment(BaseFragment fromFragment, BaseFragment toFragment, boolean hideFromFragment) {
        if (toFragment == null) {
            return;
        }
        // The page gets its parent before the transaction, so its navigation calls work as soon as
        // it runs.
        toFragment.attachDialog(this);
        if (fromFragment == null) {
            // With no source page, the container's content is replaced without animation and
            // without a back-stack entry.
            getChildFragmentManager().beginTransaction()
                    .replace(ResourceManager.getInstance().getIdentifier("id", "id_lg_main_dialog_content"), toFragment, toFragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        } else {
            // The tag is the page's simple class name, so two pages of one class share a tag;
            // back-stack entries have no name and are popped one at a time.
            String tag = toFragment.getClass().getSimpleName();
            FragmentTransaction transaction = createTransaction();
            // showFragment always passes true, so the previous page is hidden rather than removed
            // and keeps its state until the stack is popped.
            if (hideFromFragment) {
                transaction.hide(fromFragment);
            }
            transaction.add(ResourceManager.getInstance().getIdentifier("id", "id_lg_main_dialog_content"), toFragment, tag)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    public void goBack() {
        // Counts the pages in the child manager; with one or none left, the whole dialog closes.
        if (getFragmentStack().size() > 1) {
            getChildFragmentManager().popBackStack();
        } else {
            dismiss();
        }
    }

    private FragmentTransaction createTransaction() {
        // The four animators are enter, exit, pop-enter and pop-exit, in that order.
        // BaseFragment.onCreateAnimator turns them into slides, so new pages come in from the
        // right and popping reverses the motion.
        return getChildFragmentManager().beginTransaction()
                .setCustomAnimations(ResourceManager.getInstance().getIdentifier("animator", "lg_animator_slide_in_right"),
                        ResourceManager.getInstance().getIdentifier("animator", "lg_animator_slide_out_left"),
                        ResourceManager.getInstance().getIdentifier("animator", "lg_animator_slide_in_left"),
                        ResourceManager.getInstance().getIdentifier("animator", "lg_animator_slide_out_right"));
    }

    private List<Fragment> getFragmentStack() {
        List<Fragment> fragmentList = new ArrayList<>();
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            // 8.0之前通过getFragment按索引逐个获取Fragment
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                int index = 0;
                for (;;) {
                    fragmentBundle.putInt("key", index++);
                    Fragment fragment = null;
                    try {
                        fragment = fragmentManager.getFragment(fragmentBundle, "key");
                    } catch (Exception ignored) {
                    }
                    if (fragment == null) {
                        break;
                    }
                    fragmentList.add(fragment);
                }
            } else { // 8.0之后直接调用getFragments
                fragmentList.addAll(fragmentManager.getFragments());
            }
        } catch (Throwable ignored) {}

        // Errors are swallowed; an empty list makes goBack dismiss and makes handleBackPressed
        // fall through to the base hook.
        return fragmentList;
    }
}
