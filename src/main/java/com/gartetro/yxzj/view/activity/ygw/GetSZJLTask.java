/*
 * Fetches one page of account records through GoodsBusiness in the background while
 * BaseCustomDialogTask shows a progress dialog, then passes the returned Bundle to the listener.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

/**
 * 查询交易记录
 */
public class GetSZJLTask extends BaseCustomDialogTask {
	private Context cxt;
	private onGetRecordFinishedListener listener;
	private String account_id, page;
	Bundle result = new Bundle();

	public GetSZJLTask(Context context, String msg, String account_id,
			String page, onGetRecordFinishedListener listener) {
		super(context, msg, true);
		this.cxt = context;
		this.account_id = account_id;
		this.page = page;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);

	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The Integer parameters are ignored; account_id and page, fixed at construction, select
		// the query.
		result = GoodsBusiness.getInstance().getScoreSZ(account_id, page);
		return result;
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// A null listener is allowed; the fetched Bundle is then simply dropped.
		if (listener != null) {
			listener.onGetRecordFinished(result);
		}
	}

	/**
	 * 完成监听
	 */
	public interface onGetRecordFinishedListener {
		void onGetRecordFinished(Bundle result);
	}
}
