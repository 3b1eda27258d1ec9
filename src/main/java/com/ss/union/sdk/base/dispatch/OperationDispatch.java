/*
 * Maps named operations to dialogs: each method in Operations fills an OperationBuilder with a
 * flow_type number, options and a callback payload, then shows a MainDialog. FragmentFactory reads
 * the same flow_type number from a Bundle to pick the fragment and attaches the callback object as
 * that fragment's listener. The numbers used in Operations and the cases in createFragment must
 * therefore agree, and each payload must have the type its case casts it to.
 */
package com.ss.union.sdk.base.dispatch;

import android.app.Activity;
import android.os.Bundle;

import com.ss.union.gamecommon.util.StateUtils;
import com.ss.union.login.sdk.callback.LGUserFeedbackCallback;
import com.ss.union.login.sdk.module.user.callback.UpdateNickNameListener;
import com.ss.union.login.sdk.module.user.ui.UpdateNickNameFragment;
import com.ss.union.sdk.base.dialog.BaseFragment;
import com.ss.union.sdk.base.dialog.MainDialog;
import com.ss.union.sdk.common.dialog.callback.CommonDialogCallback;
import com.ss.union.sdk.common.dialog.model.CommonDialogInfo;
import com.ss.union.sdk.common.dialog.ui.SDKCommonFragment;
import com.ss.union.sdk.customer_system.CustomerSystemFragment;
import com.ss.union.sdk.debug.SdkVersionFragment;
import com.ss.union.sdk.debug.DebugLog;
import com.ss.union.sdk.feedback.fragment.LGFeedbackLeaveMessageFragment;
import com.ss.union.sdk.feedback.fragment.LGUserFeedbackDetailFragment;
import com.ss.union.sdk.feedback.fragment.LGUserFeedbackFragment;
import com.ss.union.sdk.feedback.picture.select.PicturePickCallback;
import com.ss.union.sdk.feedback.picture.select.PicturePickerFragment;
import com.ss.union.sdk.feedback.picture.wall.PictureResultListener;
import com.ss.union.sdk.feedback.picture.wall.PictureWallArgs;
import com.ss.union.sdk.feedback.picture.wall.PictureWallFragment;

/**
 * 操作分流，各个操作的入口在这里<br>
 * <br>
 * 在具体业务中若要打开业务fragment，1、在 Operations 中添加一个静态方法，该方法的参数意味着需要从业务中获取、传递给
 * fragment的参数，这些参数应该在不超过其所处地方的正常设计范畴内尽可能少。2、在 FragmentFactory 中添加始末的创建代码，若有需要，设定
 * 需要传递的回调 callback
 */
public class OperationDispatch {

    public static class FragmentFactory {

        /**
         * Returns null for a null bundle, a missing flow_type (read as -1) or an unlisted type.
         * The callback is cast to the listener type of its case, so a callback of the wrong type
         * throws ClassCastException while a null one is passed through; types 2 and 7 ignore the
         * callback.
         */
        public static BaseFragment createFragment(Bundle bundle, Object callback) {
            BaseFragment fragment = null;
            if (null != bundle) {
                int fragmentType = bundle.getInt("flow_type", -1);
                switch (fragmentType) {
                    case 1:
                        fragment = CustomerSystemFragment.newInstance(bundle);
                        break;
                    case 2:
                        fragment = SdkVersionFragment.newInstance();
                        break;
                    case 3:
                        fragment = UpdateNickNameFragment.newInstance(bundle);
                        ((UpdateNickNameFragment) fragment).setUpdateListener((UpdateNickNameListener) callback);
                        break;
                    case 4:
                        fragment = SDKCommonFragment.newInstance(bundle);
                        ((SDKCommonFragment) fragment).setDialogCallback((CommonDialogCallback) callback);
                        break;
                    case 5:
                        fragment = LGUserFeedbackFragment.newInstance(bundle);
                        ((LGUserFeedbackFragment) fragment).setFeedbackCallback((LGUserFeedbackCallback) callback);
                        break;
                    case 6:
                        fragment = LGFeedbackLeaveMessageFragment.newInstance(bundle);
                        ((LGFeedbackLeaveMessageFragment) fragment).setSubmitCallback((Runnable) callback);
                        break;
                    case 7:
                        fragment = LGUserFeedbackDetailFragment.newInstance(bundle);
                        break;
                    case 8:
                        fragment = PicturePickerFragment.newInstance(bundle);
                        ((PicturePickerFragment) fragment).setListener((PicturePickCallback) callback);
                        break;
                    case 9:
                        fragment = PictureWallFragment.newInstance(bundle);
                        ((PictureWallFragment) fragment).addResultListener((PictureResultListener) callback);
                        break;
                    default:
                        break;
                }
            }
            return fragment;
        }

    }

    public static class Operations {

        /**
         * 打开客服系统
         */
        public static void openCustomerSystem(Activity activity) {
            // Type 1 opens with no animation and in resize mode, so the window is resized when the
            // soft keyboard appears.
            new OperationBuilder(1)
                    .setAnimation(OperationBuilder.FlowAnimation.NONE)
                    .setAdjustResize()
                    .show(activity);
        }

        /**
         * 打开用户反馈
         *
         * @param activity 打开弹窗的activity
         * @param callback 弹窗的一些状态是否成功的回调
         */
        public static void openUserFeedback(Activity activity, LGUserFeedbackCallback callback) {
            // The state is read with StateUtils before building; any exception here or in show
            // reports onOpenFail with -1 and returns, so only one of the two callbacks fires.
            try {
                int state = StateUtils.getState(activity, 1);
                new OperationBuilder(5)
                        .setAnimation(OperationBuilder.FlowAnimation.NONE)
                        .putInt(LGUserFeedbackFragment.KEY_STATE, state)
                        .setCancelable(true)
                        .setPayload(callback)
                        .show(activity);
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onOpenFail(-1, e.getMessage());
                }
                return;
            }
            // Reached whenever the chain did not throw, including when show returned null because
            // the activity was null.
            if (callback != null) {
                callback.onOpenSuccess();
            }
        }

        /**
         * 打开sdk版本
         */
        public static void openSdkVersion(Activity activity) {
            // Type 2 needs no callback or extra arguments; its case creates the fragment without
            // reading the bundle.
            new OperationBuilder(2)
                    .setAnimation(OperationBuilder.FlowAnimation.NONE)
                    .show(activity);
        }

        /**
         * 打开更新用户昵称弹窗
         *
         * @param activity      打开所用的activity
         * @param oldNickName   用户旧昵称
         * @param listener      用户信息处管理更新昵称弹窗逻辑类
         */
        public static void showUpdateNickNameView(Activity activity, String oldNickName, UpdateNickNameListener listener) {
            // A null or finishing activity returns without a dialog and without notifying
            // the listener.
            if (activity == null || activity.isFinishing()) {
                DebugLog.log("OperationDispatch.Builder", "showUpdateNickNameView activity is null or finishing");
                return;
            }
            // The old nickname travels in the Bundle under the fragment's key and the listener as
            // payload, which case 3 casts to UpdateNickNameListener.
            new OperationBuilder(3)
                    .setAnimation(OperationBuilder.FlowAnimation.NONE)
                    .setAdjustResize()
                    .putString(UpdateNickNameFragment.KEY_NICK_NAME, oldNickName)
                    .setPayload(listener)
                    .setTransparentBackground()
                    .show(activity);
        }

        /**
         * 展示公共dialog页面
         * @param activity  打开所用的activity
         * @param info      dialog的信息，包含dialog显示的内容和点击事件
         */
        public static MainDialog showSdkCommonDialog(Activity activity, CommonDialogInfo info) {
            // info must be non-null because its fields are read directly; the returned dialog is
            // null when activity is null, so callers must check it.
            OperationBuilder operationBuilder = new OperationBuilder(4)
                    .setAnimation(OperationBuilder.FlowAnimation.NONE);
            operationBuilder.putString("key_title", info.title);
            operationBuilder.putString("key_description", info.description);
            operationBuilder.putString("key_enhance_btn_text", info.enhanceButtonText);
            operationBuilder.putString("key_weakness_btn_text", info.weaknessButtonText);
            operationBuilder.putInt("key_weakness_btn_back_state", info.weaknessBackState);
            operationBuilder.putInt("key_weakness_btn_close_state", info.weaknessCloseState);
            operationBuilder.putInt("key_weakness_btn_state", info.weaknessButtonState);
            // The callback is cast to CommonDialogCallback in case 4, and the int states are
            // stored under their own keys beside the text fields.
            operationBuilder.setPayload(info.callback);
            operationBuilder.setTransparentBackground();
            return operationBuilder.show(activity);
        }

        /**
         * 提交反馈留言界面
         * @param callback 传给留言弹窗的回调
         */
        public static void showFeedbackLeaveMessage(Activity activity, Bundle arguments, Runnable callback) {
            // putAll comes last, so entries in arguments override the animation, the cancelable
            // flag or even flow_type set above; a null arguments bundle adds nothing.
            new OperationBuilder(6)
                    .setAnimation(OperationBuilder.FlowAnimation.BOTTOM)
                    .setPayload(callback)
                    .setCancelable(true)
                    .putAll(arguments)
                    .show(activity);
        }

        /**
         * 图片选择弹窗
         * @param activity 持有的activity
         * @param callback 选择图片回调
         */
        public static void showPicturePicker(Activity activity, PicturePickCallback callback) {
            // Type 8 slides in from the bottom; case 8 casts the payload to PicturePickCallback.
            new OperationBuilder(8)
                    .setAnimation(OperationBuilder.FlowAnimation.BOTTOM)
                    .setPayload(callback)
                    .setCancelable(true)
                    .show(activity);
        }

        /**
         * 展示图片数组
         * @param activity       持有的activity
         * @param args 参数
         * @param listener       图片墙结果回调
         */
        public static void showPictureWall(Activity activity, PictureWallArgs args, PictureResultListener listener) {
            // args must be non-null because its three fields are read directly into bundle
            // entries; the wall slides in from the right over a transparent background, and case 9
            // casts the listener to PictureResultListener.
            new OperationBuilder(9)
                    .setAnimation(OperationBuilder.FlowAnimation.RIGHT)
                    .putBoolean("show_delete", args.showDelete)
                    .putInt("init_position", args.initPosition)
                    .putStringArrayList("picture_paths", args.picturePaths)
                    .setTransparentBackground()
                    .setPayload(listener)
                    .setCancelable(true)
                    .show(activity);
        }

    }

}
