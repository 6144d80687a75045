/*
 * Carries four public fields with no accessors; fromFriendRequest defaults to false and the three
 * strings to null.
 */
package com.gartetro.yxzj.bean.friends;

import java.io.Serializable;

public class FromTypeBean implements Serializable{
	public boolean fromFriendRequest; //是否从好友请求界面跳过来的用户详情
	public String from_type; //来源类型
    public String type;
    public String friend_account_id; //好友id
}
