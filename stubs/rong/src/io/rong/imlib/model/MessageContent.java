// Stand-in for RongCloud IM 2.x: the body of a message. toString() gives the text the stand-in's views show.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Bodies that travel in intents (location, contact notice) write their fields; the others stay in the process.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
