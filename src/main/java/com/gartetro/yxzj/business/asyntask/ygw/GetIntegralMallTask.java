/*
 * Loads one page of the points-mall listing in the background and passes the Bundle that comes
 * back to a listener the caller supplies. The page number is stored by the constructor, so
 * doInBackground never reads its varargs. GoodsBusiness.getIntegralMall builds the Bundle, and
 * onPostExecute forwards it unchanged. The base task gets true as its third constructor argument.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

/**
 * @todo 积分大厅
 * 
 * 
 */
public class GetIntegralMallTask extends BaseCustomDialogTask {
	/** 回调接口 **/
	public interface GetIntegralMallFinishedListener {
		/**
		 * Called from onPostExecute with the Bundle that method is given, and from nowhere else in
		 * this class.
		 */
		public void onGetintegralmallFinishedListener(Bundle result);
	}

	private Context cxt;
	private GetIntegralMallFinishedListener getintegralmallFinishedListener;
	/**
	 * Starts as an empty Bundle, but doInBackground replaces it with whatever getIntegralMall
	 * returns.
	 */
	Bundle result = new Bundle();
	private Integer page_number;
	
	/**
	 * @param cxt
	 * @param loadingText
	 *            初始化文字
	 * @param getintegralmallFinishedListener
	 *            完成监听器
	 */
	public GetIntegralMallTask(Context cxt, String loadingText,Integer page_number,
			GetIntegralMallFinishedListener getintegralmallFinishedListener) {
		super(cxt, loadingText, true);
		this.cxt = cxt;
		this.page_number = page_number;
		this.getintegralmallFinishedListener = getintegralmallFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The page comes from the page_number field, which may be null because it is a boxed
		// Integer. Any exception thrown here is not caught in this method.
		result = GoodsBusiness.getInstance().getIntegralMall(page_number);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle result) {
		// With no listener set, the result is dropped and nothing else receives it.
		if (getintegralmallFinishedListener != null) {
			getintegralmallFinishedListener
			.onGetintegralmallFinishedListener(result);
		}
	}

}
