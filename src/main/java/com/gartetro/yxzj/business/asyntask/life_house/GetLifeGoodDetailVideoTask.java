/*
 * Fetches the detail video list of one product via Life_House_Business.getDetailsVideoList and
 * forwards the returned Bundle to its listener. It mirrors GetLifeGoodDetailImageTask, including
 * passing false as the third base-class argument. It declares its own
 * GetGoodDetaiFinishedListener, so a listener written for the image task does not fit here.
 */
package com.gartetro.yxzj.business.asyntask.life_house;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;

public class GetLifeGoodDetailVideoTask extends BaseCustomDialogTask {
	Bundle result = new Bundle();
	Context cxt;
	private String product_id;

	GetLifeGoodDetailVideoTask.GetGoodDetaiFinishedListener getGoodDetaiFinishedListener;


	public GetLifeGoodDetailVideoTask(Context cxt, String _loadTip, String product_id, GetLifeGoodDetailVideoTask.GetGoodDetaiFinishedListener getProviderDetaiFinishedListener) {
		super(cxt, _loadTip, false);
		this.cxt = cxt;
		this.product_id = product_id;

		this.getGoodDetaiFinishedListener = getProviderDetaiFinishedListener;

	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Called with product_id from the constructor; the Integer params are not read.
		result = Life_House_Business.getInstance().getDetailsVideoList(product_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog _dialog) {
		super.onPreExecute(_dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// When there is no listener, the fetched Bundle is discarded.
		if (getGoodDetaiFinishedListener != null) {
			getGoodDetaiFinishedListener.onGetGoodDetaiFinishedListener(result);
		}
	}

	public interface GetGoodDetaiFinishedListener {
		void onGetGoodDetaiFinishedListener(Bundle result);
	}
}
