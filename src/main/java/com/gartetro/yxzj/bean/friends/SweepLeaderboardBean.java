/*
 * Holds scan counts and friend rankings for three periods (today, this week and this month), plus
 * a date string for each period. jsonToBean parses the text into the inherited jsonObject, reads
 * the six counters with getInt and the three dates with getString. The numbers land as ints while
 * the dates stay unparsed text. The accessors only read and write the fields.
 */
package com.gartetro.yxzj.bean.friends;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.io.Serializable;

//扫一扫排行榜
public class SweepLeaderboardBean extends AbstractBean implements Serializable {
	
	/**
	 * An int field, so it reads 0 before jsonToBean or its setter runs.
	 */
	private int today_sweep_count; //今日被扫次数
	/**
	 * Ranking among friends for today, paired with today_sweep_count; the week and month rankings
	 * below follow the same pattern with their own counts.
	 */
	private int today_friends_ranking; //好友排名
	private int week_sweep_count; //本周被扫次数
	private int week_friends_ranking; //好友排名
	private int month_sweep_count; //本月被扫次数
	private int month_friends_ranking; //好友排名
	/**
	 * Kept as the raw string from JSON; no date format is parsed or checked here, and the week and
	 * month dates are handled the same way.
	 */
	private String today_sweep_date; //今日扫描时间
	private String week_sweep_date; //本周扫描时间
	private String month_sweep_date; //本月扫描时间
	
	public int getToday_sweep_count() {
		return today_sweep_count;
	}

	public void setToday_sweep_count(int today_sweep_count) {
		this.today_sweep_count = today_sweep_count;
	}

	public int getToday_friends_ranking() {
		return today_friends_ranking;
	}

	public void setToday_friends_ranking(int today_friends_ranking) {
		this.today_friends_ranking = today_friends_ranking;
	}

	public int getWeek_sweep_count() {
		return week_sweep_count;
	}

	public void setWeek_sweep_count(int week_sweep_count) {
		this.week_sweep_count = week_sweep_count;
	}

	public int getWeek_friends_ranking() {
		return week_friends_ranking;
	}

	public void setWeek_friends_ranking(int week_friends_ranking) {
		this.week_friends_ranking = week_friends_ranking;
	}

	public int getMonth_sweep_count() {
		return month_sweep_count;
	}

	public void setMonth_sweep_count(int month_sweep_count) {
		this.month_sweep_count = month_sweep_count;
	}

	public int getMonth_friends_ranking() {
		return month_friends_ranking;
	}

	public void setMonth_friends_ranking(int month_friends_ranking) {
		this.month_friends_ranking = month_friends_ranking;
	}

	public String getToday_sweep_date() {
		return today_sweep_date;
	}

	public void setToday_sweep_date(String today_sweep_date) {
		this.today_sweep_date = today_sweep_date;
	}

	public String getWeek_sweep_date() {
		return week_sweep_date;
	}

	public void setWeek_sweep_date(String week_sweep_date) {
		this.week_sweep_date = week_sweep_date;
	}

	public String getMonth_sweep_date() {
		return month_sweep_date;
	}

	public void setMonth_sweep_date(String month_sweep_date) {
		this.month_sweep_date = month_sweep_date;
	}

	@Override
	public void jsonToBean(String json) {
		// Counters are read before the dates; each line reads only its own key, so the order does
		// not affect the result, and all nine fields are overwritten on every call.
		jsonObject = JSONObject.fromObject(json);
		this.today_sweep_count = jsonObject.getInt("today_sweep_count");
		this.today_friends_ranking = jsonObject.getInt("today_friends_ranking");
		this.week_sweep_count = jsonObject.getInt("week_sweep_count");
		this.week_friends_ranking = jsonObject.getInt("week_friends_ranking");
		this.month_sweep_count = jsonObject.getInt("month_sweep_count");
		this.month_friends_ranking = jsonObject.getInt("month_friends_ranking");
		this.today_sweep_date = jsonObject.getString("today_sweep_date");
		this.week_sweep_date = jsonObject.getString("week_sweep_date");
		this.month_sweep_date = jsonObject.getString("month_sweep_date");
	}
}
