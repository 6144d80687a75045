/*
 * Plain state holder for one tab: an id and code from the constructor, a first-entry flag starting
 * true and an index starting at 1; it does not extend AbstractBean and has no JSON conversion.
 */
package com.gartetro.yxzj.bean;

public class TabSatatu {

	/**
	 * The default 1 is always replaced, since the only constructor assigns tabId.
	 */
	private int tabId = 1;
	private boolean isFirstIn = true;
	private int index = 1;
	private String code;

	public TabSatatu(int tabId, String code) {
		super();
		this.tabId = tabId;
		this.code = code;
	}

	public int getTabId() {
		return tabId;
	}

	public void setTabId(int tabId) {
		this.tabId = tabId;
	}

	public boolean isFirstIn() {
		return isFirstIn;
	}

	public void setIsFirstIn(boolean isFirstIn) {
		this.isFirstIn = isFirstIn;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
