// Stand-in for RongCloud IM 2.x: a push notice's title and text.
package io.rong.notification;

public class PushNotificationMessage {

	private final String pushTitle;
	private final String pushContent;

	public PushNotificationMessage(String pushTitle, String pushContent) {
		this.pushTitle = pushTitle;
		this.pushContent = pushContent;
	}

	public String getPushTitle() {
		return pushTitle;
	}

	public String getPushContent() {
		return pushContent;
	}
}
