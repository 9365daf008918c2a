/*
 * Lists the streaming channels of one live item taken from getTransmitBean and opens a channel
 * when it is tapped. A channel that lists software entries shows them in a bottom dialog instead;
 * otherwise its URL goes to an in-app web page or to IntentUtils.gotoWebOutside, chosen by a saved
 * preference. The dialog is built on first use and reused after that, and softBeen is the list
 * shared with its adapter, refilled before each showing. Channels are copied once in initData, so
 * the list stays fixed for the life of the fragment.
 */
package com.zendedex.ccav5.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.adapter.GQChannelSoftAdapter;
import com.zendedex.ccav5.adapter.GQLivingAdapter;
import com.zendedex.ccav5.app.BaseFragment;
import com.zendedex.ccav5.bean.GQLiveBean;
import com.zendedex.ccav5.library.utils.ListUtils;
import com.zendedex.ccav5.ui.DividerItemDecoration;
import com.zendedex.ccav5.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentLiving extends BaseFragment {
  @Override
  protected int setContentLayout() {
    return R.layout.fragment_live;
  }

  @BindView(R.id.recycler_data)
  RecyclerView mRecyclerView;
  @BindView(R.id.tv_empty)
  TextView tvEmpty;

  private GQLivingAdapter mAdapter;
  /**
   * Filled once in initData from the transmitted live item; initView chooses the empty label from
   * it, so initData must run first.
   */
  private List<GQLiveBean.Channel> mBeen = new ArrayList<>();

  private Dialog softDialog = null;
  private RecyclerView recycleSoft;
  private GQChannelSoftAdapter softAdapter;
  /**
   * Shared with softAdapter; refilled on each tap of a channel with software entries and then
   * notified in showSoftView.
   */
  private List<GQLiveBean.Soft> softBeen = new ArrayList<>();

  @Override
  protected void initData() {
    mBeen.clear();
    mBeen.addAll(getTransmitBean().getLiveBean().getMchannel());
    mAdapter = new GQLivingAdapter(context, mBeen);
    // Both adapters get the live item's title1.
    mAdapter.setTitle(getTransmitBean().getLiveBean().getTitle1());

    softAdapter = new GQChannelSoftAdapter(context, softBeen);
    softAdapter.setTitle(getTransmitBean().getLiveBean().getTitle1());
  }

  @Override
  protected void initView(View view) {
    ButterKnife.bind(this, view);

    // The empty label is set only here, since the channel list never changes afterwards.
    if (!ListUtils.isEmpty(mBeen)) {
      tvEmpty.setVisibility(View.GONE);
    } else {
      tvEmpty.setVisibility(View.VISIBLE);
      tvEmpty.setText("暂无直播");
    }

    mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL, R.drawable.drawer_divider_fifteen));
    mRecyclerView.setAdapter(mAdapter);

    mAdapter.setOnItemClickListener(new GQLivingAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int pos) {
        GQLiveBean.Channel bean = mBeen.get(pos);
        if (!ListUtils.isEmpty(bean.getSofts())) {
          // 显示软件列表
          softBeen.clear();
          softBeen.addAll(bean.getSofts());
          showSoftView();
        } else {
          // The preference is read on every tap, so a change applies to the next click; only the
          // exact value "1" picks the in-app page, and a missing value falls back to the empty
          // string and the outside route.
          String systemData = getActivity().getSharedPreferences("save_system",Context.MODE_PRIVATE)
                  .getString("systemData","");
          if (!TextUtils.isEmpty(systemData)&&systemData.equals("1")){
            IntentUtils.gotoWebOriginActivity(
                    getContext(),
                    getTransmitBean().getLiveBean().getTitle1(),
                    bean.getUrl());
          } else {
            IntentUtils.gotoWebOutside(getContext(), bean.getUrl());
          }

        }
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Dismisses the dialog so it is not left showing after the fragment is destroyed.
    if (softDialog != null) softDialog.dismiss();
  }

  public void dimissSoftView() {
    ((Activity) context).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (softDialog!=null&&softDialog.isShowing()) {
          softDialog.dismiss();
        }
      }
    });
  }

  private void showSoftView() {
    // Built only on the first call; later calls reuse the same dialog, view and adapter.
    if (softDialog==null) {
      View view = LayoutInflater.from(context).inflate(R.layout.layout_channel_soft, null);
      softDialog = new Dialog(context, R.style.StyleAnimationDialog);
      softDialog.setContentView(view);
      softDialog.setCanceledOnTouchOutside(true);
      Window mWindow = softDialog.getWindow();
      // Anchors the sheet to the bottom at full width, with its height wrapped to the content.
      mWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
      mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
      mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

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
    // A dialog that is already open is left as it is; otherwise the adapter is refreshed from the
    // new softBeen before showing.
    if (!softDialog.isShowing()) {
      softAdapter.notifyDataSetChanged();
      softDialog.show();
    }
  }
}
