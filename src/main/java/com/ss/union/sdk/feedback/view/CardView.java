/*
 * Base for feedback panels that inflate their own layout into a FrameLayout. The constructor looks
 * up the layout id by the name getLayoutName returns and inflates it as children. When the view
 * comes from XML, onFinishInflate then runs initData followed by initView. The remaining empty
 * methods are hooks a host forwards Activity events to.
 */
package com.ss.union.sdk.feedback.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ss.union.gamecommon.listener.ThrottledClickListener;
import com.ss.union.gamecommon.util.ResourceManager;

public abstract class CardView extends FrameLayout {
    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutName is called from this constructor, before subclass fields are assigned, so
        // it must return a constant rather than read instance state.
        int layoutID = ResourceManager.getInstance().getLayoutId(getLayoutName());
        LayoutInflater.from(context)
                .inflate(layoutID, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initData();
        initView();
    }

    public abstract String getLayoutName();

    public void initView() {

    }

    public void initData() {

    }

    public void reloadData() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * 对应Activity生命周期中的onActivityResult(int requestCode, int resultCode, Intent data)
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 对应Activity生命周期中的onStart()
     */
    public void onStart() {

    }

    /**
     * 对应Activity生命周期中的onStop()
     */
    public void onStop() {

    }

    /**
     * 对应Activity生命周期中的onDestroy()
     */
    public void onDestroy() {

    }

    protected OnClickListener antiShake(OnClickListener onClickListener) {
        return new ThrottledClickListener(onClickListener);
    }

}
