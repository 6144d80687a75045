// Stand-in for Umeng push SDK: hears the device token once PushAgent has registered.
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
