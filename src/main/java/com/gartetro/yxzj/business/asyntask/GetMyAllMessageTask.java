/*
 * Builds a combined message overview: at most one summary entry from the first page of system
 * messages, followed by the first page of personal messages. The unread count, the system list and
 * the personal list are fetched one after another, and their success flags and error texts are
 * merged into one Bundle.
 */
package com.gartetro.yxzj.business.asyntask;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.bean.My_Message;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetMyAllMessageTask extends BaseCustomDialogTask {

	Bundle result = new Bundle();
	Context cxt;
	GetMessageFinishedListener getMessageFinishedListener;
	String account_id;

	public GetMyAllMessageTask(Context cxt, String title, String account_id,
			GetMessageFinishedListener getMessageFinishedListener) {
		super(cxt, title, false);
		this.cxt = cxt;
		this.account_id = account_id;
		this.getMessageFinishedListener = getMessageFinishedListener;

	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// 用list装载2个api 相关信息，然后再renturn
		List<My_Message> allmessage = new ArrayList<My_Message>();
		// 未读消息条数
		Bundle count_result = AccountBusiness.getInstance().getUnReadCount(
				AppConfig.getInstance().getAccount_id());
		// Bundle.getInt returns 0 for a missing key, so a failed count call marks the system entry
		// as read.
		int unread_system_count = count_result.getInt("unread_system_count");
		GartetroLogger.d("YouXinZhiJian_Log", "unread_system_count: "
				+ unread_system_count);
		int unread_personal_count = count_result
				.getInt("unread_personal_count");

		My_Message add_m;
		// The lists use the account_id field, while the unread count above uses the account id
		// from AppConfig.
		Bundle systemmessage = AccountBusiness.getInstance().getMyMessageList(
				account_id, 1);
		if (systemmessage.getBoolean("success")) {
			List<My_Message> m1 = (List<My_Message>) systemmessage
					.getSerializable("list");
			if (m1 != null && m1.size() > 0) {

				// Only the first system message is kept, and it is changed in place.
				add_m = m1.get(0);
				// Example: with 3 unread system messages is_read becomes 0; with 0 unread it
				// becomes 1.
				if (unread_system_count > 0) {
					add_m.setIs_read(0);
				} else {
					add_m.setIs_read(1);
				}

				add_m.setMessage_type_name("系统消息");
				add_m.setIsSystem(true);

				add_m.setMessage_type(m1.get(0).getMessage_type());
				// Copies the title into the content, so the summary entry's content holds the
				// title.
				add_m.setMessage_content(m1.get(0).getMessage_title());
				allmessage.add(add_m);
			}
		}
		Bundle mySelfMessage = new Bundle();
		// With no account id in AppConfig the personal call is skipped and a Bundle with success
		// true is used instead, so a missing login alone does not fail the result.
		if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
			mySelfMessage.putBoolean("success", true);
		} else {
			mySelfMessage = AccountBusiness.getInstance().getMySelfMessageList(
					account_id, 1);
			if (mySelfMessage.getBoolean("success")) {
				List<My_Message> m2 = (List<My_Message>) mySelfMessage
						.getSerializable("list");
				if (m2 != null && m2.size() > 0) {
					allmessage.addAll(m2);
				}
				result.putBoolean("success", true);
			}
		}
		// 只有在都为真的情况下才为真
		if (systemmessage.getBoolean("success")
				&& mySelfMessage.getBoolean("success")) {
			result.putBoolean("success", true);
		} else {
			// Example: if the system call fails with text A and the personal call succeeds, the
			// message is A; if both fail, the texts are joined with no separator, as AB.
			String errormessage = "";
			if (!systemmessage.getBoolean("success")) {
				errormessage = errormessage
						+ systemmessage.getString("message");
			}
			if (!mySelfMessage.getBoolean("success")) {
				errormessage = errormessage
						+ mySelfMessage.getString("message");
			}

			result.putBoolean("success", false);
			result.putString("message", errormessage);

		}

		// The list is stored even on failure, so a caller may get some entries, or an empty list,
		// alongside success false.
		result.putSerializable("list", (Serializable) allmessage);
		return result;

	}

	@Override
	protected void onPreExecute(CustomProgressDialog customProgressDialog) {
		super.onPreExecute(customProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog customProgressDialog,
			Bundle result) {

		if (getMessageFinishedListener != null) {
			getMessageFinishedListener.onGetMessageFinishedListener(result);
		}

	}

	public interface GetMessageFinishedListener {
		public void onGetMessageFinishedListener(Bundle result);
	}
}
