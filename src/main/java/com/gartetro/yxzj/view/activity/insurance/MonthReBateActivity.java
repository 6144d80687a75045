/*
 * Shows one insurance order's monthly reward details. onCreate reads order_id before initView
 * binds the labels, and initData passes the id to GetRebateDetailsTask. When the task reports
 * success, the "order_details" bean is stored and each of the thirteen labels gets a prefixed
 * value; otherwise a toast shows the returned message. Nothing else updates the labels, so they
 * hold the layout's defaults until the task finishes.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.insurance.RebateOrderDetailsBean;
import com.gartetro.yxzj.business.asyntask.insurance.GetRebateDetailsTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 每月明细
 * 
 */
public class MonthReBateActivity extends BaseFragmentActivity {
	private TextView tv_insurance_total;
	private TextView tv_insurance_effective_time;
	private TextView tv_rebate_month;
	private TextView tv_month_violation_count;
	private TextView tv_month_deduction_count;
	private TextView tv_month_loss_occurred_count;
	private TextView tv_month_rebate_ratio;
	private TextView tv_expect_rebate_total;
	private TextView tv_month_expect_rebate_money;
	private TextView tv_balance;
	private TextView tv_rebate_status;
	private TextView tv_rebate_time;
	private TextView tv_month_deduction_rebate_money;
	/**
	 * The empty default survives only when getIntent returns null; otherwise it is replaced by the
	 * extra, which is null if absent.
	 */
	private String order_id = "";
	/**
	 * Assigned only on a successful load and keeps the last details shown.
	 */
	private RebateOrderDetailsBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_month_re_bate);
		if (getIntent() != null) {
			order_id = getIntent().getStringExtra("order_id");
		}
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		initTopBarForLeft("每月明细");
		tv_insurance_total = (TextView) findViewById(R.id.tv_insurance_total);
		tv_insurance_effective_time = (TextView) findViewById(R.id.tv_insurance_effective_time);
		tv_rebate_month = (TextView) findViewById(R.id.tv_rebate_month);
		tv_month_violation_count = (TextView) findViewById(R.id.tv_month_violation_count);
		tv_month_deduction_count = (TextView) findViewById(R.id.tv_month_deduction_count);
		tv_month_loss_occurred_count = (TextView) findViewById(R.id.tv_month_loss_occurred_count);
		tv_month_rebate_ratio = (TextView) findViewById(R.id.tv_month_rebate_ratio);
		tv_expect_rebate_total = (TextView) findViewById(R.id.tv_expect_rebate_total);
		tv_month_expect_rebate_money = (TextView) findViewById(R.id.tv_month_expect_rebate_money);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		tv_rebate_status = (TextView) findViewById(R.id.tv_rebate_status);
		tv_rebate_time = (TextView) findViewById(R.id.tv_rebate_time);
		tv_month_deduction_rebate_money = (TextView) findViewById(R.id.tv_month_deduction_rebate_money);
	}

	@Override
	protected void initData() {
		super.initData();
		new GetRebateDetailsTask(MonthReBateActivity.this, "正在获取订单详情...", order_id, new GetRebateDetailsTask.onFinishListener() {

			@Override
			public void onFinished(Bundle result) {
				if (result.getBoolean("success")) {
					bean = (RebateOrderDetailsBean) result.getSerializable("order_details");
					// Money values use two decimals, e.g. a total of 12.5 shows as "奖励总额：12.50元".
					tv_insurance_total.setText("奖励总额：" + String.format("%.2f", bean.getRebate_total()) + "元");
					tv_insurance_effective_time.setText("订单生效日期：" + bean.getInsurance_effective_time());
					tv_rebate_month.setText("奖励月份：" + bean.getRebate_month());
					tv_month_violation_count.setText("本月违章：" + bean.getMonth_violation_count());
					tv_month_deduction_count.setText("游戏抵扣违章：" + bean.getMonth_deduction_count());
					tv_month_loss_occurred_count.setText("本月出险：" + bean.getMonth_loss_occurred_count());
					// The monthly ratio becomes a truncated percentage, e.g. 0.8 shows 80% and
					// 0.355 (35.5) shows 35%.
					tv_month_rebate_ratio.setText("本月奖励系数：" + (int) (bean.getMonth_rebate_ratio() * 100) + "%");
					// Unlike the monthly ratio above, the total ratio is printed as the raw
					// number, not as a percentage.
					tv_expect_rebate_total.setText("待奖励总额系数：" + bean.getMonth_rebate_total_ratio());
					tv_month_expect_rebate_money.setText("预计奖励金额：" + String.format("%.2f", bean.getMonth_rebate_money()) + "元");
					tv_rebate_status.setText("奖励状态：" + bean.getRebate_status_name());
					tv_rebate_time.setText("奖励时间：" + bean.getRebate_time());
					tv_balance.setText("预计可奖励金额：" + String.format("%.2f", bean.getLast_rebate_money()) + "元");
					tv_month_deduction_rebate_money.setText("可抵现使用：" + String.format("%.2f", bean.getMonth_deduction_rebate_money()) + "元");
				} else {
					Toast.makeText(MonthReBateActivity.this,result.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}
		}).execute();
	}
}
