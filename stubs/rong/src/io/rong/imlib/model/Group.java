// Stand-in for RongCloud IM 2.x: a group's id and name.
package io.rong.imlib.model;

import android.net.Uri;

public class Group {

	private final String id;
	private final String name;

	/**
	 * The portrait is taken but not kept: this stand-in's views show names only.
	 */
	public Group(String id, String name, Uri portraitUri) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
