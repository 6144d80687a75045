// Stand-in for RongCloud IM 2.x: a user's id and display name.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

	private final String userId;
	private final String name;

	/**
	 * The portrait is taken but not kept: this stand-in's views show names only.
	 */
	public UserInfo(String userId, String name, Uri portraitUri) {
		this.userId = userId;
		this.name = name;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}
}
