package com.gartetro.core.widget.swipedlistview;

/**
 * 为每一行创建侧滑菜单的按钮。
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
