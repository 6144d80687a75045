// Stand-in for RongCloud IM 2.x: a contact (friend) notice; it travels in broadcasts, so it is parcelable.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.MessageContent;

/**
 * Holds just message and extra; RongCloud's class also carries an operation and source and target
 * user ids.
 */
public class ContactNotificationMessage extends MessageContent {

	private final String message;
	private final String extra;

	public ContactNotificationMessage(String message, String extra) {
		this.message = message;
		this.extra = extra;
	}

	public String getMessage() {
		return message;
	}

	public String getExtra() {
		return extra;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(message);
		dest.writeString(extra);
	}

	public static final Parcelable.Creator<ContactNotificationMessage> CREATOR = new Parcelable.Creator<ContactNotificationMessage>() {
		@Override
		public ContactNotificationMessage createFromParcel(Parcel source) {
			return new ContactNotificationMessage(source.readString(), source.readString());
		}

		@Override
		public ContactNotificationMessage[] newArray(int size) {
			return new ContactNotificationMessage[size];
		}
	};

	@Override
	public String toString() {
		return message;
	}
}
