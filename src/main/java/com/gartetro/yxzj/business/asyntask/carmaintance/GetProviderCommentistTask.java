/*
 * Retrieves one page of comments for a provider through
 * CarMaintanceBusiness.getProviderCommentList and delivers the Bundle to a listener. The provider
 * id and page number are fixed at construction, so loading another page means creating another
 * task with a different page_number.
 */
package com.gartetro.yxzj.business.asyntask.carmaintance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.CarMaintanceBusiness;

/**
 * 根据商家id返回商家评论
 * 
 */
public class GetProviderCommentistTask extends BaseCustomDialogTask {
	Bundle result = new Bundle();
	private GetCommentFinishedListener getCommentFinishedListener;

	private String provider_id;
	/**
	 * This is a boxed Integer, so a null is forwarded unchanged to the business call.
	 */
	private Integer page_number;
	Context context;

	public GetProviderCommentistTask(Context context, String loadingMessage,
			String provider_id, Integer page_number,
			GetCommentFinishedListener getCommentFinishedListener) {
		// The third superclass argument is true, as in Add_Provider_Remark.
		super(context, loadingMessage, true);
		this.context = context;

		this.provider_id = provider_id;
		this.page_number = page_number;
		this.getCommentFinishedListener = getCommentFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The arguments go provider first, then page.
		result = CarMaintanceBusiness.getInstance().getProviderCommentList(
				provider_id, page_number);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// The result is discarded when no listener is set.
		if (getCommentFinishedListener != null) {
			getCommentFinishedListener.onGetCommentFinishedListener(result);
		}
	}

	public interface GetCommentFinishedListener {
		void onGetCommentFinishedListener(Bundle result);
	}

}
