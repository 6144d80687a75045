package com.gartetro.yxzj.widget;

import android.widget.PopupWindow;

/**
 * 删除好友的弹出框。FriendSynopsisPopupWindow只声明了这个字段，没有创建或调用它，所以这里没有成员。
 */
public class DeleteFriendPopupWindow extends PopupWindow {
}
