/*
 * Shows a menu with three choices, take a photo, choose from the album, or cancel, and forwards
 * the choice to a PicturePickCallback. Every tap, including one on the root view outside the
 * option views, then dismisses the parent through dismissParent.
 */
package com.ss.union.sdk.feedback.picture.select;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.sdk.base.dialog.BaseFragment;

/**
 * @Description 图片选择器
 */
public class PicturePickerFragment extends BaseFragment {

    /**
     * Optional. If it is unset, a tap on an option only dismisses the menu.
     */
    private PicturePickCallback listener;

    private View albumView;
    private View takeView;
    private View cancelView;
    private View rootView;

    public static PicturePickerFragment newInstance(Bundle arguments) {
        PicturePickerFragment pickerFragment = new PicturePickerFragment();
        pickerFragment.setArguments(arguments);
        return pickerFragment;
    }

    @Override
    protected int getLayoutId() {
        // Layout and view ids are looked up by name through ResourceManager at runtime, so these
        // names must exist in the packaged resources.
        return ResourceManager.getInstance().getLayoutId("lg_picture_picker_fragment");
    }

    @Override
    protected void initViews() {
        rootView = findViewById(ResourceManager.getInstance().getResourceId("id", "lg_picture_picker_root"));
        albumView = findViewById(ResourceManager.getInstance().getResourceId("id", "lg_picture_album"));
        takeView = findViewById(ResourceManager.getInstance().getResourceId("id", "lg_picture_take"));
        cancelView = findViewById(ResourceManager.getInstance().getResourceId("id", "lg_picture_cancel"));
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Must be set before the user taps an option. A tap that happens first only dismisses the
     * menu.
     */
    public PicturePickerFragment setListener(PicturePickCallback callback) {
        listener = callback;
        return this;
    }


    /**
     * All click handlers are wired here. initListeners is left empty.
     */
    @Override
    protected void initData() {
        takeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTakePhoto();
                }
                // The listener runs before the dismiss, so it acts while this fragment is still
                // attached.
                dismissParent();
            }
        });
        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPickFromAlbum();
                }
                dismissParent();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissParent();
            }
        });
        // The option views consume their own taps, so this handler only catches taps on the rest
        // of the root area.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissParent();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }
}
