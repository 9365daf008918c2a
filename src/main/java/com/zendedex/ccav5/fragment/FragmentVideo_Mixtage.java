/*
 * Shows the highlight channels of the live item passed in through getTransmitBean. Tapping a
 * channel either opens a bottom dialog listing its softs or, when it has none, opens its url in an
 * in-app web page or outside the app, depending on a saved system flag. The dialog is built on
 * first use and reused after that. softBeen is the single list behind the dialog's adapter and is
 * refilled on each tap before showSoftView runs.
 */
package com.zendedex.ccav5.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.adapter.GQChannelSoftAdapter;
import com.zendedex.ccav5.adapter.GQMixtapeAdapter;
import com.zendedex.ccav5.app.BaseFragment;
import com.zendedex.ccav5.bean.GQLiveBean;
import com.zendedex.ccav5.library.utils.ListUtils;
import com.zendedex.ccav5.ui.DividerItemDecoration;
import com.zendedex.ccav5.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

//集锦频道
public class FragmentVideo_Mixtage extends BaseFragment{
    private GQMixtapeAdapter mAdapter;
    @BindView(R.id.recycler_data)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Filled once in initData from getMixtape; click positions index into it.
     */
    private List<GQLiveBean.Channel> mBeen = new ArrayList<>();

    private RecyclerView recycleSoft;
    private GQChannelSoftAdapter softAdapter;
    /**
     * Stays null until the first tap on a channel that has softs.
     */
    private Dialog softDialog = null;
    /**
     * Shared with softAdapter, so clearing and refilling it changes what the dialog shows once the
     * adapter is notified.
     */
    private List<GQLiveBean.Soft> softBeen = new ArrayList<>();

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initData() {
        mBeen.clear();
        mBeen.addAll(getTransmitBean().getLiveBean().getMixtape());
        mAdapter = new GQMixtapeAdapter(context, mBeen);
        // The adapter exists before the dialog is built, so showSoftView can attach it directly.
        softAdapter = new GQChannelSoftAdapter(context, softBeen);
        softAdapter.setTitle(getTransmitBean().getLiveBean().getTitle1());
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        if (!ListUtils.isEmpty(mBeen)) {
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无集锦");
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new GQMixtapeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                GQLiveBean.Channel bean = mBeen.get(pos);
                if (!ListUtils.isEmpty(bean.getSofts())){
                    softBeen.clear();
                    softBeen.addAll(bean.getSofts());

                    showSoftView();
                }else{
                    // Read from the save_system preferences on every tap; a missing key gives the
                    // empty default.
                    String systemData = getActivity().getSharedPreferences("save_system", Activity.MODE_PRIVATE).getString("systemData", "");
                    // Only the exact value 1 selects the in-app page, with title1 as its title;
                    // any other value, empty included, opens the url outside the app.
                    if (!TextUtils.isEmpty(systemData) && systemData.equals("1")) {
                        IntentUtils.gotoWebOriginActivity(getContext(), getTransmitBean().getLiveBean().getTitle1(), bean.getUrl());
                    }else {
                        IntentUtils.gotoWebOutside(getContext(), bean.getUrl());
                    }
                }
            }
        });
    }

    /**
     * Posts the dismissal to the UI thread, so it can be called from any thread, but context must
     * be an Activity for the cast. A dialog that was never built or is already hidden is left
     * alone.
     */
    public void dimissSoftView(){
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (softDialog != null && softDialog.isShowing()){
                    softDialog.dismiss();
                }
            }
        });
    }

    private void showSoftView() {
        // Runs on the first call only: it inflates the layout, docks the window full-width at the
        // bottom with the keyboard hidden, and wires the cancel button.
        if (null == softDialog){
            View view = LayoutInflater.from(context).inflate(R.layout.layout_channel_soft, null);
            softDialog = new Dialog(context, R.style.StyleAnimationDialog);
            softDialog.setContentView(view);
            softDialog.setCanceledOnTouchOutside(true);

            Window mWindow = softDialog.getWindow();
            mWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            recycleSoft = view.findViewById(R.id.recycler_soft);
            recycleSoft.setLayoutManager(new LinearLayoutManager(context));
            recycleSoft.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            recycleSoft.setAdapter(softAdapter);

            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dimissSoftView();
                }
            });
        }

        // Refreshing before showing makes the dialog list the softs just copied in; a tap while
        // the dialog is open skips both steps.
        if (!softDialog.isShowing()) {
            softAdapter.notifyDataSetChanged();
            softDialog.show();
        }
    }
}
