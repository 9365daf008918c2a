/*
 * A TextView that, once setCanShowPop(true) is called, opens a full-screen popup list of
 * GQTitleBean items below its parent on touch down. Choosing an item closes the popup, shows that
 * item's title as this view's text, marks the item selected in the adapter and reports the index
 * and bean to the data-change listener. The popup and its RecyclerView are built on the first
 * layout pass. The item list is created once and refilled in place, and the adapter is constructed
 * from it.
 */
package com.zendedex.ccav5.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.adapter.GQMultiChoiceAdapter;
import com.zendedex.ccav5.bean.GQTitleBean;
import com.zendedex.ccav5.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义通用的单选分类项
 */
public class GQMultiChoiceView extends TextView implements View.OnClickListener {
    /**
     * setPopData clears and refills this same list rather than replacing it, so the adapter built
     * from it keeps the same instance.
     */
    private List<GQTitleBean> mDataSet = new ArrayList<>();
    private GQMultiChoiceAdapter mAdapter;
    private onDataChangeListener mOnDataChangeListener = null;
    private Context mContext;
    public PopupWindow mPop;
    private RecyclerView mRecyclerView;
    private PopupWindow.OnDismissListener mDismissListener = null;
    private onPopShowListener mPopShowListener = null;
    /**
     * Defaults to false, so touches are ignored and the popup cannot open until
     * setCanShowPop(true) is called.
     */
    private boolean canShowPop = false;

    public GQMultiChoiceView(Context context) {
        this(context, null);
    }

    public List<GQTitleBean> getPopData() {
        return mDataSet;
    }

    /**
     * An empty list leaves the popup with no rows, and the current text and selection are left
     * unchanged.
     */
    public void setPopData(List<GQTitleBean> data) {
        mDataSet.clear();
        mDataSet.addAll(data);
        mAdapter.notifyDataSetChanged();

    }

    public GQMultiChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The adapter exists from construction, so setPopData and setSelect can be called before
        // the popup has been built.
        mAdapter = new GQMultiChoiceAdapter(context, mDataSet);
        this.setClickable(true);
        this.setFocusable(true);
    }

    /**
     * 自定义控件加载完成
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onLayout runs on every layout pass, but initView returns early after the first build
        // because mPop is then non-null.
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        // In the layout editor preview nothing is built, and once mPop exists the popup is never
        // rebuilt.
        if (isInEditMode() || mPop != null) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_recycler_pop_view, null);
        mRecyclerView = view.findViewById(R.id.recycler_data);
        // Tapping the v_temp area dismisses the popup.
        View mTempView = view.findViewById(R.id.v_temp);
        mTempView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setAutoMeasureEnabled(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(llm);
        // The popup fills the screen and takes focus. With the transparent background and outside
        // touches enabled, a tap outside its content can close it.
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPop.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent));
        mPop.setOutsideTouchable(true);
        mPop.update();
        mPop.setTouchable(true);
        mPop.setFocusable(true);
        // The dismiss listener is attached only here, so setDismissListener takes effect only if
        // it is called before the first layout.
        if (mDismissListener != null) {
            mPop.setOnDismissListener(mDismissListener);
        }
        mAdapter.setOnItemClickListener(new GQMultiChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {

                // The popup is closed first, then the text, the adapter selection and the listener
                // are updated with the chosen item.
                if (mPop != null && mPop.isShowing()) {
                    mPop.dismiss();
                }
                // The index comes from the adapter and selects from the same list the adapter was
                // built with.
                GQTitleBean titleBean = mDataSet.get(index);
                GQMultiChoiceView.this.setText(titleBean.getTitleName());
                mAdapter.setSelectIndex(index);
                if (mOnDataChangeListener != null) {
                    mOnDataChangeListener.onDataChange(index, titleBean);
                }

            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Selects programmatically without calling the data-change listener. It does nothing on an
     * empty list, and the index must lie within the list.
     */
    public void setSelect(int index) {

        if (mAdapter != null) {
            if (!ListUtils.isEmpty(mDataSet)) {
                GQTitleBean titleBean = mDataSet.get(index);
                this.setText(titleBean.getTitleName());
                mAdapter.setSelectIndex(index);

            }
        }
    }

    public void setOnDateChangeListener(onDataChangeListener onDataChangeListener) {
        this.mOnDataChangeListener = onDataChangeListener;

    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.mDismissListener = dismissListener;
    }

    public void setPopShowListener(onPopShowListener popShowListener) {
        this.mPopShowListener = popShowListener;
    }

    public interface onDataChangeListener {
        void onDataChange(int position, GQTitleBean titleBean);
    }

    public interface onPopShowListener {
        void onPopShow(GQMultiChoiceView view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = false;
        // Returning false leaves the touch unconsumed, so parent views can handle it.
        if(!canShowPop){
            return false;
        }
        switch (event.getAction()) {
            // Touch down toggles the popup and consumes the event, while other actions get the
            // normal TextView handling.
            case MotionEvent.ACTION_DOWN:
                showPop();
                res = true;
                break;
            default:
                res = super.onTouchEvent(event);
                break;
        }
        return res;
    }

    public void showPop() {
        // Toggles the popup: a showing popup is dismissed, otherwise it opens under the parent
        // view 5 pixels lower and the show listener is told. It relies on initView having already
        // built mPop.
        if (isInEditMode() || mPop.isShowing()) {
            mPop.dismiss();
        } else {
            mPop.showAsDropDown((ViewGroup) getParent(), 0, 5);
            if (mPopShowListener != null) {
                mPopShowListener.onPopShow(this);
            }

        }
    }

    @Override
    public void onClick(View v) {
    }

    public void setCanShowPop(boolean canShowPop) {
        this.canShowPop = canShowPop;
    }
}
