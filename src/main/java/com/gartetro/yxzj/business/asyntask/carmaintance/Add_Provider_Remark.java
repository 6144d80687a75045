/*
 * Posts a score and text comment for a provider's order through
 * CarMaintanceBusiness.addProviderRemark and hands the returned Bundle to a listener supplied by
 * the caller. The constructor stores every request value, doInBackground reads them and makes the
 * call, and onPostExecute forwards the Bundle that the base class passes in.
 */
package com.gartetro.yxzj.business.asyntask.carmaintance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.CarMaintanceBusiness;

/**
 * 发表商家评论
 * 
 */
public class Add_Provider_Remark extends BaseCustomDialogTask {
	/**
	 * Starts as an empty Bundle and is replaced by the business call's return value in
	 * doInBackground. onPostExecute reads its own parameter, not this field.
	 */
	Bundle result = new Bundle();
	private Context cxt;
	private String account_id;
	private String provider_id, order_id,comment_content;
	private int order_score;
	private SaveInterFinishedListener saveFinishedListener;

	public Add_Provider_Remark(Context context, String loadingMessage,
			String account_id,String provider_id, String order_id, int order_score,  String comment_content,
			SaveInterFinishedListener saveFinishedListener) {
		// The third argument is true here, while sibling tasks such as GetProdiverTypeTask pass
		// false.
		super(context, loadingMessage, true);
		this.cxt = context;
		this.account_id=account_id;
		this.comment_content=comment_content;
		this.provider_id = provider_id;
		this.order_id = order_id;		
		this.order_score = order_score;
		this.saveFinishedListener = saveFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The varargs params are ignored, and every input comes from the constructor. order_score
		// is passed on with no range check here, so a score of 4 arrives as 4.
		result = CarMaintanceBusiness.getInstance().addProviderRemark(account_id,provider_id, order_id, order_score, comment_content);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// If no listener was given, the result is dropped without notice.
		if (saveFinishedListener != null) {
			saveFinishedListener.onSaveInterFinishedListener(result);
		}
	}

	public interface SaveInterFinishedListener {
		void onSaveInterFinishedListener(Bundle result);
	}
}
