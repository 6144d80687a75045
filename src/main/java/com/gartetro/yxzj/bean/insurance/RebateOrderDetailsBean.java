/*
 * Holds one order's monthly rebate detail: the order number, policy and rebate totals, this
 * month's counts, ratios and amounts, and a status and time. Data comes in through jsonToBean,
 * which parses a JSON text and copies each key into the field with the same name. Setters then let
 * callers change single values, and getters read them back. Amounts and ratios are kept as Double.
 * Times, the month, the status and the three monthly counts are kept as strings, exactly as the
 * JSON gives them, with no date or number parsing.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 类描述：返利管理-月返利情况 订单详情Bean
 *
 */
public class RebateOrderDetailsBean extends AbstractBean {
	private String order_id;//string 【M】订单号
	private Double insurance_total;//decimal 【M】保单总金额
	private Double rebate_total;//decimal 【M】订单返利总金额
	private String insurance_effective_time;//string 【M】保单生效时间
	private String rebate_month;//string 【M】返利月份
	/**
	 * The three monthly counts are declared String, not a numeric type, so a caller must parse
	 * them before doing any arithmetic; jsonToBean reads them with getString.
	 */
	private String month_violation_count;//string 【M】当月理赔违违规计数
	private String month_deduction_count;//string 【M】当月扣款计数
	private String month_loss_occurred_count;//string 【M】当月出险计数
	/**
	 * Both ratios hold the raw decimal values read from JSON; nothing in this class links the
	 * monthly ratio to the running total ratio or scales either one.
	 */
	private Double month_rebate_ratio;//decimal 【M】当月返利比例
	private Double month_rebate_total_ratio;//decimal 【M】当前返利累计比例
	/**
	 * The monthly, last and deduction-related money values are stored independently and none is
	 * computed from another here, so keeping them consistent is up to whoever fills the bean.
	 */
	private Double month_rebate_money;//decimal 【M】当月返利金额
	private Double last_rebate_money;//decimal 【M】上次返利金额
	/**
	 * The status code and its display name arrive under two separate keys and are never checked
	 * against each other.
	 */
	private String rebate_status;//string 【M】返利状态码
	private String rebate_status_name;//string 【M】返利状态名称
	private String rebate_time;//string 【M】返利时间
	private Double month_deduction_rebate_money;//decimal 【M】当月扣款涉及返利金额

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public Double getInsurance_total() {
		return insurance_total;
	}

	public void setInsurance_total(Double insurance_total) {
		this.insurance_total = insurance_total;
	}

	public Double getRebate_total() {
		return rebate_total;
	}

	public void setRebate_total(Double rebate_total) {
		this.rebate_total = rebate_total;
	}

	public String getInsurance_effective_time() {
		return insurance_effective_time;
	}

	public void setInsurance_effective_time(String insurance_effective_time) {
		this.insurance_effective_time = insurance_effective_time;
	}

	public String getRebate_month() {
		return rebate_month;
	}

	public void setRebate_month(String rebate_month) {
		this.rebate_month = rebate_month;
	}

	public String getMonth_violation_count() {
		return month_violation_count;
	}

	public void setMonth_violation_count(String month_violation_count) {
		this.month_violation_count = month_violation_count;
	}

	public String getMonth_deduction_count() {
		return month_deduction_count;
	}

	public void setMonth_deduction_count(String month_deduction_count) {
		this.month_deduction_count = month_deduction_count;
	}

	public String getMonth_loss_occurred_count() {
		return month_loss_occurred_count;
	}

	public void setMonth_loss_occurred_count(String month_loss_occurred_count) {
		this.month_loss_occurred_count = month_loss_occurred_count;
	}

	public Double getMonth_rebate_ratio() {
		return month_rebate_ratio;
	}

	public void setMonth_rebate_ratio(Double month_rebate_ratio) {
		this.month_rebate_ratio = month_rebate_ratio;
	}

	public Double getMonth_rebate_total_ratio() {
		return month_rebate_total_ratio;
	}

	public void setMonth_rebate_total_ratio(Double month_rebate_total_ratio) {
		this.month_rebate_total_ratio = month_rebate_total_ratio;
	}

	public Double getMonth_rebate_money() {
		return month_rebate_money;
	}

	public void setMonth_rebate_money(Double month_rebate_money) {
		this.month_rebate_money = month_rebate_money;
	}

	public Double getLast_rebate_money() {
		return last_rebate_money;
	}

	public void setLast_rebate_money(Double last_rebate_money) {
		this.last_rebate_money = last_rebate_money;
	}

	public String getRebate_status() {
		return rebate_status;
	}

	public void setRebate_status(String rebate_status) {
		this.rebate_status = rebate_status;
	}

	public String getRebate_status_name() {
		return rebate_status_name;
	}

	public void setRebate_status_name(String rebate_status_name) {
		this.rebate_status_name = rebate_status_name;
	}

	public String getRebate_time() {
		return rebate_time;
	}

	public void setRebate_time(String rebate_time) {
		this.rebate_time = rebate_time;
	}

	public Double getMonth_deduction_rebate_money() {
		return month_deduction_rebate_money;
	}

	public void setMonth_deduction_rebate_money(Double month_deduction_rebate_money) {
		this.month_deduction_rebate_money = month_deduction_rebate_money;
	}

	/**
	 * Fills all sixteen fields from one JSON object text and also keeps the parsed object in the
	 * jsonObject field inherited from AbstractBean. Each call overwrites every field, so values
	 * set earlier through setters are replaced. Each key string is spelled exactly like its field,
	 * and it must match the JSON name for the value to be picked up.
	 */
	@Override
	public void jsonToBean(String s) {
		jsonObject = JSONObject.fromObject(s);

		order_id = jsonObject.getString("order_id");
		// Decimal keys go through getDouble and text keys through getString, matching each field's
		// declared type.
		insurance_total = jsonObject.getDouble("insurance_total");
		rebate_total = jsonObject.getDouble("rebate_total");
		insurance_effective_time = jsonObject.getString("insurance_effective_time");
		rebate_month = jsonObject.getString("rebate_month");
		month_violation_count = jsonObject.getString("month_violation_count");
		month_deduction_count = jsonObject.getString("month_deduction_count");
		month_loss_occurred_count = jsonObject.getString("month_loss_occurred_count");
		month_rebate_ratio = jsonObject.getDouble("month_rebate_ratio");
		month_rebate_total_ratio = jsonObject.getDouble("month_rebate_total_ratio");
		month_rebate_money = jsonObject.getDouble("month_rebate_money");
		last_rebate_money = jsonObject.getDouble("last_rebate_money");
		rebate_status = jsonObject.getString("rebate_status");
		rebate_status_name = jsonObject.getString("rebate_status_name");
		rebate_time = jsonObject.getString("rebate_time");
		month_deduction_rebate_money = jsonObject.getDouble("month_deduction_rebate_money");

	}
}
