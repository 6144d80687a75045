/*
 * Exercises the group screens against a fresh stub backend per test, where the default login owns
 * group 1 and account 2 is one of its members. Each screen a click would start is built from the
 * intent Robolectric recorded. Where a picker screen returns, its result is handed back with
 * receiveResult, and UiWait waits for changes that depend on the network. Checks read both the
 * widgets and the stub store's rows, including a Row that is read once and then re-read after the
 * app updates it.
 */
package com.gartetro.yxzj.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.stubserver.Row;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.rongyunchat.Assignment_Group_Owner_Activity;
import com.gartetro.yxzj.rongyunchat.ConversationActivity;
import com.gartetro.yxzj.rongyunchat.Create_Group_Activity;
import com.gartetro.yxzj.rongyunchat.Create_Group_Img_Activity;
import com.gartetro.yxzj.rongyunchat.Delete_Group_Member_Activity;
import com.gartetro.yxzj.rongyunchat.Group_Member_Add_Activity;
import com.gartetro.yxzj.rongyunchat.Group_Setting_Activity;
import com.gartetro.yxzj.rongyunchat.My_Group_Activity;
import com.gartetro.yxzj.rongyunchat.Select_Group_Member_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** My groups and a group chat; creating a group; group settings; members and the owner. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

	/**
	 * Stub backend of the current test; store() gives its tables for removing seed rows and for
	 * checking results.
	 */
	private StubServer server;

	@Before
	public void start() throws Exception {
		// Each test starts from the stub's initial data, so a group dismissed or a member removed
		// in one test is back in the next.
		server = Backend.start();
	}

	@After
	public void stop() {
		// Stopped after every test, so no server outlives the test that started it.
		server.stop();
	}

	@Test
	public void myGroupsSearchAndOpenTheGroupChatWithItsSettings() throws Exception {
		TestLogin.login();
		final My_Group_Activity groups = Robolectric.buildActivity(My_Group_Activity.class).setup().get();
		final ListView list = (ListView) groups.findViewById(R.id.data_list);
		// The default account belongs to exactly one group at the start.
		UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertTrue(UiWait.text(list.getAdapter().getView(0, null, list)).contains("郑州周末自驾群"));
		EditText key = (EditText) groups.findViewById(R.id.et_group_search_key);
		key.setText("洗车");
		// Sending IME_ACTION_SEARCH to the field runs the search without a keyboard.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A key that matches no group shows the empty panel, whose create button is clicked next.
		UiWait.until(() -> groups.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
		groups.findViewById(R.id.rl_create_group).performClick();
		assertEquals(Create_Group_Activity.class.getName(), shadowOf(groups).getNextStartedActivity().getComponent().getClassName());

		key.setText("自驾");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The list becomes visible again once the matching search returns.
		UiWait.until(() -> list.getVisibility() == View.VISIBLE);
		shadowOf(list).performItemClick(0);
		// The chat is started after a background step, so the intent is polled with peek before it
		// is taken.
		UiWait.until(() -> shadowOf(groups).peekNextStartedActivity() != null);
		Intent open = shadowOf(groups).getNextStartedActivity();
		// The chat is opened by a URI whose last path segment is the conversation type and whose
		// targetId query is the group id.
		assertEquals("group", open.getData().getLastPathSegment());
		assertEquals("1", open.getData().getQueryParameter("targetId"));

		final ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
		final View messages = chat.findViewById(R.id.conversation);
		((EditText) Wait.find(messages, "")).setText("周六八点出发");
		// The send button is found by its shown text with Wait.find, searching the conversation
		// view's tree.
		Wait.find(messages, "发送").performClick();
		// The message shows the sender's group nickname in front of it.
		UiWait.until(() -> UiWait.text(messages).contains("群主老张: \n周六八点出发")); // 群昵称：IM/GroupAccountInfo
		// The settings intent is implicit, so the package manager is asked which activity the
		// manifest resolves it to.
		chat.findViewById(R.id.header_layout_rightview_container).performClick();
		Intent settings = shadowOf(chat).getNextStartedActivity();
		assertEquals(Group_Setting_Activity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(settings, 0).activityInfo.name);

		// 已解散的群：标题变为"该群已解散"
		server.store().removeWhere("im_group", "group_id", "1");
		// The same URI is opened again after the group row is removed, and the header must switch
		// to the dismissed-group title.
		final ConversationActivity gone = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
		UiWait.until(() -> "该群已解散".equals(((TextView) gone.findViewById(R.id.header_htv_subtitle)).getText().toString()));
	}

	@Test
	public void createAGroupWithAFriendAPictureAndAName() throws Exception {
		TestLogin.login();
		// 从好友设置"发起群聊"：王强已在成员里
		final Create_Group_Activity create = Robolectric.buildActivity(Create_Group_Activity.class,
				new Intent().putExtra("friend_account_id", "3")).setup().get();
		// A friend id passed in puts that friend in the grid, followed by the empty slot at index
		// 1, so it starts with two cells.
		final GridView members = (GridView) create.findViewById(R.id.nGridView);
		UiWait.until(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
		// Creating before a name is set is refused with a toast.
		create.findViewById(R.id.header_layout_rightview_container).performClick();
		assertEquals("请填写群名称", ShadowToast.getTextOfLatestToast());

		create.findViewById(R.id.rl_create_group_name).performClick();
		// The name dialog takes its text in report_reason, and its delete button confirms.
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.report_reason)).setText("嵩山自驾");
		name.findViewById(R.id.delete).performClick();
		assertEquals("嵩山自驾", ((TextView) create.findViewById(R.id.tv_group_name)).getText().toString());

		create.findViewById(R.id.rl_create_group_img).performClick();
		Intent imgIntent = shadowOf(create).getNextStartedActivity();
		// Built from the intent the create screen started, so its result answers that same
		// request.
		final Create_Group_Img_Activity img = Robolectric.buildActivity(Create_Group_Img_Activity.class, imgIntent).setup().get();
		final GridView defaults = (GridView) img.findViewById(R.id.nGridView);
		// Four default pictures are offered; item 1 is picked.
		UiWait.until(() -> defaults.getAdapter() != null && defaults.getAdapter().getCount() == 4);
		shadowOf(defaults).performItemClick(1);
		// Picking finishes the screen with result code 2; the stored head image is checked further
		// down.
		assertEquals(2, shadowOf(img).getResultCode());
		// receiveResult hands the picture screen's result intent to the create screen, as the
		// system would after it finishes.
		shadowOf(create).receiveResult(imgIntent, 2, shadowOf(img).getResultIntent());

		shadowOf(members).performItemClick(1); // 空位：选择成员
		Intent selectIntent = shadowOf(create).getNextStartedActivity();
		final Select_Group_Member_Activity select = Robolectric.buildActivity(Select_Group_Member_Activity.class, selectIntent).setup().get();
		final ListView friends = (ListView) select.findViewById(R.id.data_list);
		// The picker lists two friends, and its counter starts at one because the friend passed in
		// is already chosen.
		UiWait.until(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
		assertEquals("(1)", ((TextView) select.findViewById(R.id.tv_add_count)).getText().toString());
		shadowOf(friends).performItemClick(0); // 娜娜
		select.findViewById(R.id.tv_add_count).performClick();
		// The select screen's result goes back with code 1.
		shadowOf(create).receiveResult(selectIntent, 1, shadowOf(select).getResultIntent());
		// Three cells: the two chosen friends and the empty slot.
		assertEquals(3, members.getAdapter().getCount());

		create.findViewById(R.id.header_layout_rightview_container).performClick();
		UiWait.until(create::isFinishing);
		assertEquals("群组创建成功!", ShadowToast.getTextOfLatestToast());
		// The group is looked up by the name typed in the dialog.
		Row group = server.store().find("im_group", "group_name", "嵩山自驾");
		assertTrue(group.s("head_image").endsWith("img/group_head_2.png"));
		// Three member rows: the creator and the two friends.
		assertEquals(3, server.store().count("im_group_member", "group_id", group.s("group_id")));
		// After creating, the app opens the new group's chat with targetId set to the id the
		// server gave it.
		UiWait.until(() -> shadowOf(create).peekNextStartedActivity() != null);
		assertEquals(group.s("group_id"), shadowOf(create).getNextStartedActivity().getData().getQueryParameter("targetId"));
	}

	@Test
	public void groupSettingsRenameRepictureNicknameMuteClearAndDismissOrQuit() throws Exception {
		TestLogin.login();
		// settings() waits for the member grid, so the fields read next are already filled.
		final Group_Setting_Activity settings = settings();
		assertEquals("群主老张", ((TextView) settings.findViewById(R.id.tv_group_mini_name)).getText().toString());
		assertEquals("(3)", ((TextView) settings.findViewById(R.id.tv_group_memeber_count)).getText().toString());
		// The waits below re-read this same Row object after the app's updates.
		Row group = server.store().find("im_group", "group_id", "1");

		settings.findViewById(R.id.rl_group_setting_name).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.report_reason)).setText("周末自驾群");
		dialog.findViewById(R.id.delete).performClick();
		// The rename goes to the server in the background, so the test waits on the stored name.
		UiWait.until(() -> "周末自驾群".equals(group.s("group_name")));

		settings.findViewById(R.id.rl_group_setting_img).performClick();
		Intent imgIntent = shadowOf(settings).getNextStartedActivity();
		assertEquals(Create_Group_Img_Activity.class.getName(), imgIntent.getComponent().getClassName());
		// The picture screen is not built here; its result is faked with a head_img URL on the
		// stub's port.
		shadowOf(settings).receiveResult(imgIntent, 2, new Intent().putExtra("head_img", "http://127.0.0.1:" + Backend.PORT + "/img/group_head_3.png"));
		UiWait.until(() -> group.s("head_image").endsWith("group_head_3.png"));

		settings.findViewById(R.id.rl_group_setting_mini_name).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.report_reason)).setText("老张");
		dialog.findViewById(R.id.delete).performClick();
		// The group nickname is kept per member, in account 1's im_group_member row for group 1.
		UiWait.until(() -> "老张".equals(server.store().find("im_group_member", "group_id", "1", "account_id", "1").s("my_mini_name")));

		settings.findViewById(R.id.tbtn_msg_without_interruption).performClick();
		// Muting is checked through RongIMClient's notification status for the group conversation
		// with id 1.
		assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
				RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, "1"));
		settings.findViewById(R.id.ll_clear_chat).performClick();
		// Clearing asks for confirmation in a popup window, read as the application's latest one.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_clear_chat_msg).performClick();
		assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());

		// 成员：不能改群名，只能退出
		TestLogin.login("13971005678");
		// Account 2 now opens the same group's settings as an ordinary member.
		final Group_Setting_Activity member = settings();
		member.findViewById(R.id.rl_group_setting_name).performClick();
		assertEquals("您还不是群主，没有此权限", ShadowToast.getTextOfLatestToast());
		// For a member the bottom button reads delete and quit; for the owner, below, it reads
		// delete and dismiss.
		assertEquals("删除并退出群", ((TextView) member.findViewById(R.id.btn_delete_group)).getText().toString());
		member.findViewById(R.id.btn_delete_group).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		UiWait.until(member::isFinishing);
		// Quitting removes only the member's own row.
		assertNull(server.store().find("im_group_member", "group_id", "1", "account_id", "2"));

		TestLogin.login();
		final Group_Setting_Activity owner = settings();
		assertEquals("删除并解散群", ((TextView) owner.findViewById(R.id.btn_delete_group)).getText().toString());
		owner.findViewById(R.id.btn_delete_group).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		UiWait.until(owner::isFinishing);
		// Dismissing finishes with result code 2 and removes the group row.
		assertEquals(2, shadowOf(owner).getResultCode());
		assertNull(server.store().find("im_group", "group_id", "1"));
	}

	@Test
	public void ownerAddsAndRemovesMembersAndHandsOverTheGroup() throws Exception {
		TestLogin.login();
		// Account 3 is removed first, so that it can be added back and the grid begins with two
		// members.
		server.store().removeWhere("im_group_member", "group_id", "1", "account_id", "3");
		final Group_Setting_Activity settings = settings();
		final GridView grid = (GridView) settings.findViewById(R.id.nGridView);
		// Four cells: two members, then the add cell at index 2 and the remove cell at index 3.
		assertEquals(4, grid.getAdapter().getCount()); // 张伟、李娜、添加、删除

		shadowOf(grid).performItemClick(2);
		Intent addIntent = shadowOf(settings).getNextStartedActivity();
		assertEquals(Group_Member_Add_Activity.class.getName(), addIntent.getComponent().getClassName());
		final Group_Member_Add_Activity add = Robolectric.buildActivity(Group_Member_Add_Activity.class, addIntent).setup().get();
		final ListView friends = (ListView) add.findViewById(R.id.data_list);
		UiWait.until(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
		// Laying the list out creates its rows as child views, which performItemClick needs.
		Wait.layout(friends);
		// Index 1 is account 3.
		shadowOf(friends).performItemClick(1); // 王强
		add.findViewById(R.id.tv_add_count).performClick();
		UiWait.until(add::isFinishing);
		// The add is stored before the result reaches the settings screen.
		assertEquals(1, server.store().count("im_group_member", "group_id", "1", "account_id", "3"));
		// After RESULT_FIRST_USER comes back, the settings screen loads the members again and
		// shows three.
		shadowOf(settings).receiveResult(addIntent, Activity.RESULT_FIRST_USER, shadowOf(add).getResultIntent());
		UiWait.until(() -> "(3)".equals(((TextView) settings.findViewById(R.id.tv_group_memeber_count)).getText().toString()));

		// With three members now in the grid, the remove cell has moved from index 3 to index 4.
		shadowOf(grid).performItemClick(4);
		Intent delIntent = shadowOf(settings).getNextStartedActivity();
		assertEquals(Delete_Group_Member_Activity.class.getName(), delIntent.getComponent().getClassName());
		final Delete_Group_Member_Activity del = Robolectric.buildActivity(Delete_Group_Member_Activity.class, delIntent).setup().get();
		// Confirming with nobody chosen shows a toast and leaves the screen open.
		del.findViewById(R.id.tv_add_count).performClick();
		assertEquals("请先选择成员!", ShadowToast.getTextOfLatestToast());
		final ListView others = (ListView) del.findViewById(R.id.data_list);
		Wait.layout(others);
		// Index 0 is account 2.
		shadowOf(others).performItemClick(0); // 李娜
		del.findViewById(R.id.tv_add_count).performClick();
		UiWait.until(del::isFinishing);
		assertNull(server.store().find("im_group_member", "group_id", "1", "account_id", "2"));

		settings.findViewById(R.id.ll_assignment_group_owner).performClick();
		Intent ownerIntent = shadowOf(settings).getNextStartedActivity();
		assertEquals(Assignment_Group_Owner_Activity.class.getName(), ownerIntent.getComponent().getClassName());
		final Assignment_Group_Owner_Activity hand = Robolectric.buildActivity(Assignment_Group_Owner_Activity.class, ownerIntent).setup().get();
		final ListView candidates = (ListView) hand.findViewById(R.id.data_list);
		Wait.layout(candidates);
		// The last candidate is account 3, the member just added.
		shadowOf(candidates).performItemClick(candidates.getAdapter().getCount() - 1); // 王强
		hand.findViewById(R.id.header_layout_rightview_container).performClick();
		UiWait.until(hand::isFinishing);
		assertEquals("转让群主身份成功！", ShadowToast.getTextOfLatestToast());
		// Ownership passes to account 3.
		assertEquals("3", server.store().find("im_group", "group_id", "1").s("owner_account_id"));
	}

	/** Group 1's settings, opened the way the group chat's header opens them. */
	private static Group_Setting_Activity settings() throws Exception {
		// targetId in the query picks group 1, and the path segment before it gives the
		// conversation type.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("demo://com.gartetro.yxzj/groupsetting/group?targetId=1"));
		final Group_Setting_Activity settings = Robolectric.buildActivity(Group_Setting_Activity.class, intent).setup().get();
		// The grid adapter only appears once the group's members have loaded, so callers get a
		// filled screen.
		UiWait.until(() -> ((GridView) settings.findViewById(R.id.nGridView)).getAdapter() != null);
		return settings;
	}
}
