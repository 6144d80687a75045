/*
 * Runs a scratch-card screen for insurance rebates, where each round draws the card's result in
 * advance and the scratch itself posts the deduction and shows the outcome. On start it fetches
 * three things for an order: its card and violation counters, a paged list of deduction records,
 * and the win or lose result, which sets the scratch view's background. The order comes from the
 * first entry of the "datas_title" intent extra, and picking another entry in the title dropdown
 * reloads the counters and the list from page 1. When the scratch view reports completion, a
 * deduction is posted and a result dialog shown; confirming that dialog resets the card and
 * fetches the next result. Each async task reports back through a Bundle whose "success" flag
 * picks the branch.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.widget.guaguaka.GuaGuaLeView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Gua_Gua_Le_Adapter;
import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.bean.club.Moments_Title_List_Bean;
import com.gartetro.yxzj.bean.insurance.RebateAddDeductionBean;
import com.gartetro.yxzj.bean.insurance.RebateBaseInfoBean;
import com.gartetro.yxzj.bean.insurance.RebateDeductionBean;
import com.gartetro.yxzj.business.asyntask.insurance.GetRebateAddDeductionTask;
import com.gartetro.yxzj.business.asyntask.insurance.GetRebateDeductionTask;
import com.gartetro.yxzj.business.asyntask.insurance.GetRebateOrderBaseInfoTask;
import com.gartetro.yxzj.business.asyntask.insurance.GetRebateWinningTask;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.hotnews.HotNewsActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.AllMomentsPopupWindow;
import com.gartetro.yxzj.widget.DialogPopupWindow;
import com.gartetro.yxzj.widget.GuaGuaLePopupWindow;

import java.util.List;

/**
 * Acts as the list's pull-to-refresh listener, the click handler for title, back and rule views,
 * and the scratch view's completion callback.
 */
public class GuaGuaLeActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
		View.OnClickListener, GuaGuaLeView.onFinished {

	private PullToRefreshListView lv;
	private ImageView back;
	private TextView tv_title, tv_eliminate_take_notes, tv_rule, tv_card_num, tv_last_violation_count,
			tv_used_violation_count;
	private GuaGuaLeView guaGuaKa;
	private LinearLayout ll_nodata;
	/**
	 * Null until the first successful replace-mode load; pull-up pages are appended to it.
	 */
	private List<RebateDeductionBean> datas;
	private Gua_Gua_Le_Adapter adapter;
	/**
	 * One-based page sent to the deduction-list task.
	 */
	private Integer page_number = 1;
	private List<Moments_Title_List_Bean> datas_title;
	private GuaGuaLePopupWindow popupWindow;
	private AllMomentsPopupWindow window;
	/**
	 * Stays empty unless the intent carries a non-empty title list; sent to the base-info and
	 * add-deduction tasks.
	 */
	private String order_id = "";
	private RebateBaseInfoBean bean;
	/**
	 * 0 selects the losing background and message, 1 the winning ones; it holds 0 until the first
	 * win request succeeds.
	 */
	private int is_winning;
	/**
	 * Null until getGuaGuaRule finds the matching system setting.
	 */
	private String guagualeUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gua_gua_le);
		if (getIntent() != null) {
			// Only the first entry sets the initial order; the full list feeds the dropdown.
			datas_title = (List<Moments_Title_List_Bean>) getIntent().getSerializableExtra("datas_title");
			if (datas_title != null && datas_title.size() > 0) {
				order_id = datas_title.get(0).getId();
			}
		}
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		this.tv_eliminate_take_notes = (TextView) this.findViewById(R.id.tv_eliminate_take_notes);
		this.tv_rule = (TextView) this.findViewById(R.id.tv_rule);
		this.tv_rule.setOnClickListener(this);
		this.tv_card_num = (TextView) this.findViewById(R.id.tv_card_num);
		this.tv_last_violation_count = (TextView) this.findViewById(R.id.tv_last_violation_count);
		this.tv_used_violation_count = (TextView) this.findViewById(R.id.tv_used_violation_count);
		this.lv = (PullToRefreshListView) this.findViewById(R.id.listview);
		this.lv.setOnRefreshListener(this);
		this.back = (ImageView) this.findViewById(R.id.back);
		this.back.setOnClickListener(this);
		this.guaGuaKa = (GuaGuaLeView) this.findViewById(R.id.guaguale);
		// Makes onFinished below run when the scratch view reports progress.
		this.guaGuaKa.listener = this;
		this.tv_title = (TextView) this.findViewById(R.id.tv_title);
		if (datas_title != null && datas_title.size() > 0) {
			this.tv_title.setText(datas_title.get(0).getName());
		}
		this.tv_title.setOnClickListener(this);
		this.ll_nodata = (LinearLayout) this.findViewById(R.id.ll_nodata);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts at page 1 and replaces the whole list.
		page_number = 1;
		boolean prepare = true;
		if (prepare) {
			getDiscvKist(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is bumped before the request; if it fails the callback decrements it, so
		// pulling up from page 2 asks for 3, and after a failure the next pull asks for 3 again.
		page_number++;
		boolean prepare = true;
		if (prepare) {
			getDiscvKist(false);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// The three requests start independently, and nothing in this code fixes the order of
		// their callbacks.
		getOrderBaseInfo();
		getDiscvKist(true);
		getWinning();
	}

	private void getOrderBaseInfo() {
		GetRebateOrderBaseInfoTask task = new GetRebateOrderBaseInfoTask(this, "正在获取账户订单基础信息...", order_id,
				new GetRebateOrderBaseInfoTask.onFinishListener() {

					@Override
					public void onFinished(Bundle result) {
						if (result.getBoolean("success")) {
							bean = (RebateBaseInfoBean) result.getSerializable("rebate_base_info");
							tv_card_num.setText(Html.fromHtml("您有<font color='#fbd966'>"
									+ bean.getLast_deduction_count() + "</font>张消除卡"));
							tv_last_violation_count.setText(Html.fromHtml("违章记录<font color='#fbd966'>"
									+ bean.getLast_violation_count() + "</font>次"));
							tv_used_violation_count.setText(Html.fromHtml("消除违章记录<font color='#fbd966'>"
									+ bean.getUsed_violation_count() + "</font>次"));
							// Pushes the new counts into the scratch view, then resets it with the
							// same call onConfirm uses.
							guaGuaKa.setCount(bean.getLast_deduction_count());
							guaGuaKa.setDatasCount(bean.getLast_violation_count());
							guaGuaKa.againLotter();
						} else {
							Toast.makeText(GuaGuaLeActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
						}
					}
				});
		task.execute();
	}

	/**
	 * 获取是否中奖
	 */
	private void getWinning() {
		GetRebateWinningTask task = new GetRebateWinningTask(this, "", new GetRebateWinningTask.onFinishListener() {
			@Override
			public void onFinished(Bundle result) {
				if (result.getBoolean("success")) {
					is_winning = result.getInt("is_winning");
					// Any value other than 0 or 1 leaves the background unchanged.
					if (is_winning == 0) {
						guaGuaKa.setBackgroundResource(R.mipmap.guaguale_weizhongjiang);
					} else if (is_winning == 1) {
						guaGuaKa.setBackgroundResource(R.mipmap.guaguale_zhongjiang);
					}
				} else {
					Toast.makeText(GuaGuaLeActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}
		});
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title:
			initPopupWindow();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.tv_rule:
			// The URL is looked up on every click; if no setting matches, the previous value, null
			// at first, is still passed on.
			getGuaGuaRule();
			Intent intent = new Intent(GuaGuaLeActivity.this, HotNewsActivity.class);
			intent.putExtra("title", "刮刮乐游戏规则");
			intent.putExtra("url", guagualeUrl);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void initPopupWindow() {
		// The popup is built once with the title list of that moment and reused afterwards.
		if (window == null) {
			window = new AllMomentsPopupWindow(this, datas_title,
					new AllMomentsPopupWindow.Moment_SelecedListener() {
						@Override
						public void onMoment_Seleced(Moments_Title_List_Bean bean) {
							tv_title.setText(bean.getName());
							order_id = bean.getId();
							// Switching orders reloads the counters and restarts the list at page
							// 1.
							getOrderBaseInfo();
							page_number = 1;
							getDiscvKist(true);
						}
					});
		}
		window.showAsDropDown(findViewById(R.id.rl_top));
	}

	private void getGuaGuaRule() {
		if (!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {
			@SuppressWarnings("unchecked")
			List<SystemParam> list = (List<SystemParam>) AppBusiness.getInstance().parseSystemParam(
					AppConfig.getInstance().getSystem_Param_Json()).get("list");
			// The first setting with this id wins, and the return ends the search.
			for (SystemParam p : list) {
				if ("insurance_game_desc".equals(p.getSetting_id())) {
					guagualeUrl = p.getSetting_value();
					return;
				}
			}
		}
	}

	private void fillListView() {
		// On a null or empty list the no-data path hides the list instead.
		if (datas != null && datas.size() > 0) {
			if (adapter == null) {
				adapter = new Gua_Gua_Le_Adapter(this, datas);
				lv.setAdapter(adapter);
			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			lv.setVisibility(View.VISIBLE);
		} else {
			setNoData();
		}
		// Called on both paths so the pull indicator always stops.
		lv.onRefreshComplete();
	}

	private void setNoData() {
		if (datas == null || datas.size() == 0) {
			tv_eliminate_take_notes.setText("暂无消除牌获取记录");
			lv.setVisibility(View.GONE);
		}
	}

	private void getDiscvKist(final boolean refresh) {
		GetRebateDeductionTask task = new GetRebateDeductionTask(this, "正在获取账户抵扣记录列表...", page_number,
				new GetRebateDeductionTask.onFinishListener() {
					@Override
					public void onFinished(Bundle result) {
						if (result.getBoolean("success")) {
							// Append mode needs datas from an earlier successful refresh.
							if (!refresh) {
								List<RebateDeductionBean> tempList = (List<RebateDeductionBean>) result
										.getSerializable("list");
								datas.addAll(tempList);
							} else {
								datas = (List<RebateDeductionBean>) result.getSerializable("list");
							}
						} else if (!refresh) {
							page_number--;
						}
						// Runs on failure too, which ends the refresh animation and may show the
						// no-data state.
						fillListView();
					}
				});
		task.execute();
	}

	@Override
	public void onFinished() {
		// Acts only once the scratch view has set its isFinish flag.
		if (guaGuaKa.isFinish) {
			// 添加抵扣记录
			addDeduction();
			try {
				// Blocks the calling thread for 500 ms; addDeduction runs asynchronously, so the
				// dialog does not wait for its result.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The dialog follows the result fetched before scratching: 1 shows the congratulation,
			// 0 the try-again text.
			if (is_winning == 1) {
				showPayMessage("恭喜你", "获得消除违章记录一次");
			} else if (is_winning == 0) {
				showPayMessage("再接再厉", "换个姿势来试试没准就中了");
			}
		}
	}

	private void showPayMessage(String title, String message) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
		DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, this, message, "", "确定",
				new DialogPopupWindow.OnButtonClick() {
					@Override
					public void onSureClick() {
						onConfirm();
					}

					@Override
					public void onCancleClick() {
					}
				});
		// Hiding cancel leaves confirm as the only way out, which leads to onConfirm.
		dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);
		dialogPopupWindow.show(findViewById(R.id.ll_main));
	}

	/**
	 * 添加抵扣记录
	 */
	private void addDeduction() {
		GetRebateAddDeductionTask task = new GetRebateAddDeductionTask(this, "添加抵扣记录...",
				is_winning, order_id, new GetRebateAddDeductionTask.onFinishListener() {
					@Override
					public void onFinished(Bundle result) {
						if (result.getBoolean("success")) {
							RebateAddDeductionBean bean = (RebateAddDeductionBean) result
									.getSerializable("rebate_add_deduction");
							tv_card_num.setText(Html.fromHtml("您有<font color='#fbd966'>"
									+ bean.getLast_deduction_count() + "</font>张消除卡"));
							tv_last_violation_count.setText(Html.fromHtml("违章记录<font color='#fbd966'>"
									+ bean.getLast_violation_count() + "</font>次"));
							tv_used_violation_count.setText(Html.fromHtml("消除违章记录<font color='#fbd966'>"
									+ bean.getUsed_violation_count() + "</font>次"));
							// Unlike getOrderBaseInfo, this updates the counts without resetting
							// the card; the reset waits for onConfirm.
							guaGuaKa.setCount(bean.getLast_deduction_count());
							guaGuaKa.setDatasCount(bean.getLast_violation_count());
							// The list is reloaded from page 1 in replace mode.
							page_number = 1;
							getDiscvKist(true);
							// Broadcasts a bare UPDATE_XIAOCHUPAI action with no extras so that
							// registered receivers can refresh.
							Intent intent = new Intent("UPDATE_XIAOCHUPAI");
							sendBroadcast(intent);
						} else {
							Toast.makeText(GuaGuaLeActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
						}
					}
				});
		task.execute();
	}

	/**
	 * Clearing isFinish lets the next scratch trigger onFinished again, and a fresh win request
	 * sets the result and background for the next card.
	 */
	public void onConfirm() {
		// 刮刮乐重置
		guaGuaKa.isFinish = false;
		guaGuaKa.againLotter();
		getWinning();
	}
}
