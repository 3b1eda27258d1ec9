/*
 * Collects a dialog's settings into one Bundle, keyed by flow_type and option keys, plus a
 * separate payload object, then opens a MainDialog that carries both. The constructor fixes the
 * fragment type, each setter adds a key and returns the same builder for chaining, and show must
 * be called last. Each key keeps the value of its last put, so a later putAll can replace
 * flow_type or any option set earlier.
 */
package com.ss.union.sdk.base.dispatch;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.ss.union.sdk.base.dialog.MainDialog;

import java.util.ArrayList;

/**
 * 建造者模式，拼接打开弹窗所需的参数，最终通过 show 打开 MainDialog。
 */
public class OperationBuilder {

    /**
     * Each constant's value is the int stored under flow_animation in the dialog's arguments.
     */
    public enum FlowAnimation {
        DEFAULT(0),
        TOP(1),
        LEFT(2),
        RIGHT(3),
        BOTTOM(4),
        NONE(5);

        public int value;

        FlowAnimation(int anim) {
            this.value = anim;
        }
    }

    private Bundle args = new Bundle();
    /**
     * Kept outside the Bundle and handed to the dialog through setFlowParam, so it can be any
     * object, such as a callback.
     */
    private Object payload;

    /**
     * Package-private, so builders are only created inside this package.
     */
    OperationBuilder(int fragmentType) {
        args.putInt("flow_type", fragmentType);
    }

    /**
     * 设定整个dialog的背景为透明，不再显示默认的半透明黑色背景
     */
    OperationBuilder setTransparentBackground() {
        args.putBoolean("bundle_transparent_background", true);
        return this;
    }

    OperationBuilder setAnimation(FlowAnimation animation) {
        // A null animation leaves the key unset instead of storing a default.
        if (null != animation) {
            args.putInt("flow_animation", animation.value);
        }
        return this;
    }

    OperationBuilder putInt(String key, int value) {
        args.putInt(key, value);
        return this;
    }

    OperationBuilder putBoolean(String key, boolean value) {
        args.putBoolean(key, value);
        return this;
    }

    OperationBuilder putString(String key, String value) {
        args.putString(key, value);
        return this;
    }

    OperationBuilder putAll(Bundle bundle) {
        if (null != bundle) {
            args.putAll(bundle);
        }
        return this;
    }

    /**
     * 添加字符串数组列表
     */
    OperationBuilder putStringArrayList(String key, ArrayList<String> strings) {
        args.putStringArrayList(key, strings);
        return this;
    }

    OperationBuilder setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    /**
     * SOFT_INPUT_STATE_VISIBLE;
     * SOFT_INPUT_STATE_HIDDEN;
     * SOFT_INPUT_ADJUST_RESIZE;
     * SOFT_INPUT_ADJUST_PAN;
     * 设置弹出软键盘的显示模式
     */
    OperationBuilder setSoftInputMode(int softInputMode) {
        args.putInt("bundle_window_soft_input_mode", softInputMode);
        return this;
    }

    OperationBuilder setAdjustResize() {
        return setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    OperationBuilder setCancelable(boolean cancelable) {
        return putBoolean("bundle_cancelable", cancelable);
    }

    /**
     * 在传入的activity上显示弹窗。
     *
     * @param activity 持有的activity
     * @return activity为空或未设置类型时返回null，反之返回显示的弹窗
     */
    public MainDialog show(Activity activity) {
        MainDialog dialogFragment = null;
        // The constructor always sets flow_type, so this fails only for a null activity or a type
        // of -1; arguments and payload are attached before show, and the dialog is added under the
        // tag lg_dialog.
        if (activity != null && args.getInt("flow_type", -1) != -1) {
            dialogFragment = new MainDialog();
            dialogFragment.setFlowParam(payload);
            dialogFragment.setArguments(args);
            dialogFragment.show(activity.getFragmentManager(), "lg_dialog");
        }
        return dialogFragment;
    }

}
