/*
 * Creates a chat group. doInBackground builds the member list with the current account first and,
 * when a bitmap is given, writes it to a temporary JPEG. It then passes the list and the file to
 * ChatBusiness.createGroup and deletes the file afterwards. onPostExecute gives the Bundle that
 * createGroup returned to the CreateFinishedListener, if one was passed.
 */
package com.gartetro.yxzj.business.asyntask.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.foldmanager.FoldManager;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.rongyunchat.GroupMemberInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CreateGroupTask extends BaseCustomDialogTask {

	/**
	 * Replaced by the Bundle that createGroup returns, so the empty Bundle created here never
	 * reaches the listener.
	 */
	Bundle result = new Bundle();

	Context cxt;
	private String account_id;
	private String group_name;
	private String head_image;
	private Bitmap image;
	private List<GroupMemberInfo> member_list;

	private CreateFinishedListener createFinishedListener;

	public CreateGroupTask(Context context, String message, String account_id,
			String group_name, String head_image, Bitmap image,
			List<GroupMemberInfo> member_list,
			CreateFinishedListener createFinishedListener) {
		super(context, message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.group_name = group_name;
		this.head_image = head_image;
		this.image = image;
		this.member_list = member_list;
		this.createFinishedListener = createFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// A new list, so the caller's member_list is left unchanged.
		List<GroupMemberInfo> members = new ArrayList<GroupMemberInfo>();

		// the current account is always added as a member of the new group
		GroupMemberInfo m = new GroupMemberInfo();
		// The id comes from the AppConfig singleton, not from the account_id argument, so the two
		// values can differ.
		m.setFriend_account_id(AppConfig.getInstance().getAccount_id());
		members.add(m);
		// member_list must not be null because it is iterated directly. Entries whose is_empty()
		// is true are skipped, so a list of three with one empty entry yields three members,
		// counting the current account.
		for (GroupMemberInfo g : member_list) {
			if (!g.is_empty()) {
				members.add(g);
			}
		}

		// With no bitmap, imageFile stays null and createGroup receives null for the file.
		if (image != null) {
			imageFile = saveImage(image);
		}

		result = ChatBusiness.getInstance().createGroup(account_id, group_name,
				head_image, imageFile, members);
		// The temporary JPEG is removed once createGroup has returned, whatever the result. When
		// saving failed there is no file to delete.
		if(imageFile!=null){
			imageFile.delete();
		}
		
		return result;
	}

	/**
	 * Holds the temporary picture between saveImage and the cleanup in doInBackground. It is null
	 * when no bitmap was given or writing it failed.
	 */
	File imageFile = null;

	/**
	 * Writes the bitmap as a JPEG at quality 75 under a random UUID name in the image cache
	 * directory, so tasks running at the same time do not share a file. A write error is logged
	 * and null is returned, so the group is created without the picture.
	 */
	File saveImage(Bitmap photo) {

		String fileName = UUID.randomUUID().toString() + ".jpg";
		File picture = new File(FoldManager.getInstance(cxt)
				.getImageCacheDirctory(), fileName);
		try {
			OutputStream os = new FileOutputStream(picture);
			photo.compress(Bitmap.CompressFormat.JPEG, 75, os);
			os.close();
		} catch (FileNotFoundException e) {
			// Opening the file failed at this point, so the error is only logged and null is
			// returned.
			GartetroLogger.e("YouXinZhiJian_Log", e);
			return null;
		} catch (IOException e) {
			GartetroLogger.e("YouXinZhiJian_Log", e);
			// A partly written file is removed so that no broken image stays in the cache
			// directory.
			picture.delete();
			return null;
		}

		return picture;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progress) {
		// Adds nothing beyond the base class behaviour.
		super.onPreExecute(progress);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progress, Bundle result) {
		// A null listener is allowed, and the result is then dropped.
		if (createFinishedListener != null) {
			createFinishedListener.onCreateFinishedListener(result);
		}
	}

	public interface CreateFinishedListener {
		public void onCreateFinishedListener(Bundle result);
	}
}
