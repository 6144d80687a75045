/*
 * Uploads a vehicle owner's document photos together with an account id and a credentials record
 * id through InsuranceBusiness.saveCredentials, and hands the returned Bundle to an
 * onFinishListener. The constructor captures all seven values, doInBackground sends them in the
 * same order, and onPostExecute runs the callback. The base constructor gets true here as its
 * third argument, where most tasks in this package pass false.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

import java.io.File;

/**
 * 保存车主证件照片（身份证、驾驶证、行驶证）
 */
public class SaveCredentialsTask extends BaseCustomDialogTask {
	/**
	 * Five File parameters of the same type follow each other, so a call that swaps two photos
	 * compiles and uploads them under the wrong slots; keep the order identity front, identity
	 * side, drive front, drive side, then the single drive file.
	 */
	public SaveCredentialsTask(Context cxt, String message,
			String account_id, String owner_credentials_id,
			File identity_card_front_iv_file,
			File identity_card_side_iv_file,File drive_card_front_iv_file,
			File drive_card_side_iv_file,File drive_file,onFinishListener listener) {
		super(cxt, message, true);
		this.cxt = cxt;
		this.listener = listener;
		this.account_id = account_id;
		this.identity_card_front_iv_file = identity_card_front_iv_file;
		this.identity_card_side_iv_file = identity_card_side_iv_file;
		this.drive_card_front_iv_file = drive_card_front_iv_file;
		this.drive_card_side_iv_file = drive_card_side_iv_file;
		this.drive_file = drive_file;
		this.owner_credentials_id=owner_credentials_id;
	}

	private Context cxt;
	private String account_id;
	/**
	 * Forwarded unchanged in the request, right after the account id; this task does not check it
	 * for null or empty.
	 */
	private String owner_credentials_id;
	/**
	 * These File fields are only references; this task never opens or reads them, and does no
	 * existence or null check before passing them on.
	 */
	private File identity_card_front_iv_file;
	private File identity_card_side_iv_file;
	private File drive_card_front_iv_file;
	private File drive_card_side_iv_file;
	private File drive_file;
	Bundle result = new Bundle();
	private onFinishListener listener;

	public interface onFinishListener {
		// 异步处理完成的回调
		public void onFinished(Bundle b);
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The order must match saveCredentials exactly: account id, credentials id, then the five
		// files in constructor order. The params argument is not used.
		result = InsuranceBusiness.getInstance().saveCredentials(account_id, owner_credentials_id,
				identity_card_front_iv_file,identity_card_side_iv_file,drive_card_front_iv_file,
				   drive_card_side_iv_file,drive_file);

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle bundle) {
		// If the listener is null, the upload still runs but its result is not reported.
		if (listener != null) {
			listener.onFinished(bundle);
		}
	}

}
