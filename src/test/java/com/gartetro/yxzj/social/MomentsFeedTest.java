/*
 * Tests the moments feed, Cheyouquan_Activity, and publishing a moment through
 * Add_Remark_Activity. feed() waits until the list holds a given number of moments and returns the
 * inner ListView, so it serves as the "loaded" signal both before and after publishing. The camera
 * is played by photo(), which writes a small PNG into the file the app expects. The test then
 * hands RESULT_OK back with receiveResult, because Robolectric launches no real camera. Album
 * picking reads the media store through a provider registered with Ui.provider, which answers
 * every query with one row.
 */
package com.gartetro.yxzj.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.view.activity.BigPhoto_Activity;
import com.gartetro.yxzj.view.activity.cheyouquan.Cheyouquan_Activity;
import com.gartetro.yxzj.view.activity.discovery.Add_Remark_Activity;
import com.gartetro.yxzj.view.activity.discovery.album.AlbumActivity_B;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The moments feed (from Chat_Fragment / MyFriendActivity): friends' moments, unread count, cover image, publishing. */
@RunWith(RobolectricTestRunner.class)
public class MomentsFeedTest extends ServerCase {

	static ListView feed(Cheyouquan_Activity feed, int moments) throws Exception {
		ListView list = ((PullToRefreshListView) feed.findViewById(R.id.lv)).getRefreshableView();
		// The list has two rows ahead of the moments, so with 2 moments the count is 4 and the
		// first moment is at position 2.
		UiWait.until(() -> list.getAdapter().getCount() == moments + 2);
		return list;
	}

	/** A camera that leaves a small photo in the file it was given. */
	private static void photo(File file) throws Exception {
		// Creates the missing directories, without which FileOutputStream fails on a new path.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// 40x30 ARGB_8888 image; PNG is lossless, so the quality argument of 100 does not
			// change it.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void feedShowsMomentsAndUnreadCountAndTheCoverIsChanged() throws Exception {
		Cheyouquan_Activity screen = Robolectric.buildActivity(Cheyouquan_Activity.class).setup().get();
		ListView list = feed(screen, 2);
		assertEquals("嵩山自驾游还有名额，一起去吧！", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.fb_content)).getText());
		assertEquals("李娜", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.user_name)).getText());
		TextView count = (TextView) screen.findViewById(R.id.message_count);
		// The unread count is fetched separately from the list, so it is waited on by itself.
		UiWait.until(() -> "1条新消息".equals(count.getText().toString()));
		assertEquals("张伟", ((TextView) screen.findViewById(R.id.name)).getText());

		screen.findViewById(R.id.person_bg_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_take_photo).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The cover flow reads the shot from YouXinZhiJianApplication.person_bg_iv_file, so the
		// file must exist before the result is delivered.
		photo(YouXinZhiJianApplication.person_bg_iv_file);
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		// The upload rewrites the account's background image to a stored file path beginning with
		// "{base}files/".
		UiWait.until(() -> server.store().find("account", "account_id", "1").s("message_background_image").startsWith("{base}files/"));
	}

	@Test
	public void momentIsPublishedWithAPhotoAndShowsInTheFeed() throws Exception {
		Cheyouquan_Activity screen = Robolectric.buildActivity(Cheyouquan_Activity.class).setup().get();
		feed(screen, 2);
		screen.findViewById(R.id.common_actionbar).findViewById(R.id.header_layout_rightview_container).performClick();
		Add_Remark_Activity add = Robolectric.buildActivity(Add_Remark_Activity.class, UiWait.started(screen)).setup().get();
		GridView photos = (GridView) add.findViewById(R.id.nGridView);
		// With no photos yet, position 0 is the add-photo slot, which opens the popup.
		photos.performItemClick(null, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_take_photo).performClick();
		Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
		// The camera intent names its output file in EXTRA_OUTPUT, and the photo is written to
		// that path.
		photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
		// One photo plus the add-photo slot.
		assertEquals(2, photos.getAdapter().getCount());
		photos.performItemClick(null, 0, 0);
		// Once a photo fills position 0, tapping it opens BigPhoto_Activity instead of the popup.
		assertEquals(BigPhoto_Activity.class.getName(), UiWait.started(add).getComponent().getClassName());

		// 再从相册（多选）选一张
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0001.jpg");
		photo(picked);
		// The supplier builds a new cursor for each query, so repeated album queries each get a
		// fresh, unread row.
		Ui.provider(MediaStore.AUTHORITY, () -> {
			MatrixCursor media = new MatrixCursor(new String[] {"_data", "_display_name", "datetaken", "_id", "bucket_id", "bucket_display_name"});
			media.addRow(new Object[] {picked.getPath(), picked.getName(), 1458000000000L, "7", "1", "Camera"});
			return media;
		});
		// The add-photo slot has moved to position 1.
		photos.performItemClick(null, 1, 1);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_select_photo).performClick();
		Intent albumIntent = UiWait.started(add);
		AlbumActivity_B album = Robolectric.buildActivity(AlbumActivity_B.class, albumIntent).setup().get();
		GridView pictures = (GridView) album.findViewById(R.id.showallphoto_myGrid);
		UiWait.until(() -> pictures.getAdapter() != null);
		// The row view built by the adapter is passed instead of null, so the album's click
		// handler receives a real view.
		pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
		album.findViewById(R.id.tv_num).performClick();
		// The album's result intent, with the picked file, is handed to the publish screen by
		// hand.
		shadowOf(add).receiveResult(albumIntent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
		// Two photos plus the add-photo slot.
		UiWait.until(() -> photos.getAdapter().getCount() == 3);

		add.findViewById(R.id.fabu).performClick();
		// Publishing with no text is refused with a toast before any upload.
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.fb_message)).setText("新换的轮胎，跑了一趟郑少高速");
		add.findViewById(R.id.fabu).performClick();
		UiWait.until(add::isFinishing);
		assertEquals(3, photos.getAdapter().getCount()); // the grid's own list keeps its "add photo" slot
		Row moment = server.store().find("moment", "message_content", "新换的轮胎，跑了一趟郑少高速");
		// Both photos are sent, without the add-photo slot.
		assertEquals(2, moment.list("images").size());
		// The feed reloads to three moments, with the new one first at position 2.
		ListView list = feed(screen, 3);
		assertEquals("新换的轮胎，跑了一趟郑少高速", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.fb_content)).getText());
	}
}
