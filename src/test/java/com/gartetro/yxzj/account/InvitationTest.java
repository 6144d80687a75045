/*
 * Checks the invitation list, one invitation's detail, and taking part in it, against the stub
 * server. The list screen is built and loaded; the tapped row starts the detail screen, which is
 * built from that intent. After tapping participate, the member list grows with the logged-in
 * account at the top, and the store holds the new member row. Tapping another member starts that
 * friend's page with their account id.
 */
package com.gartetro.yxzj.account;

import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.view.activity.invitation.InvitationDetailsActivity;
import com.gartetro.yxzj.view.activity.invitation.MyInvitationActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Invitations (MyInvitationActivity from the My tab): the list, a detail, taking part. */
public class InvitationTest extends Screens {

	@Test
	public void takingPartAddsMeToTheMembers() throws Exception {
		TestLogin.login();
		MyInvitationActivity invitations = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) invitations.findViewById(R.id.listview)).getRefreshableView();
		// Four rows: the pull-to-refresh header is counted with the invitations.
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// running ones first, newest first; the ended one last
		assertEquals("途虎养车工场店开业答谢会", text(row(list, 2), R.id.tv_invitation_name));
		// Row 2 is the invitation with id 1, whose members are counted in the store below.
		shadowOf(list).performItemClick(2);
		Intent detailIntent = shadowOf(invitations).getNextStartedActivity();
		final InvitationDetailsActivity detail = Robolectric.buildActivity(InvitationDetailsActivity.class, detailIntent).setup().get();
		final ListView members = (ListView) detail.findViewById(R.id.listview);
		until(() -> members.getAdapter() != null);
		assertEquals("50人", text(detail, R.id.tv_maxmember));
		assertEquals(1, members.getAdapter().getCount());

		detail.findViewById(R.id.btn_participate).performClick();
		// The member list reloads after joining, growing from 1 to 2.
		until(() -> members.getAdapter().getCount() == 2);
		assertEquals("报名成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("您已参加该活动", text(detail, R.id.btn_participate));
		// The account that just joined is listed first.
		assertEquals("张伟", text(row(members, 0), R.id.tv_mini_name));
		// Two members are recorded on the server: the seeded one and the new one.
		assertEquals(2, server.store().count("invitation_member", "invitation_id", "1"));

		// a member who is a friend opens the friend's page
		shadowOf(members).performItemClick(1);
		// started() gives the intent this screen started.
		Intent friend = started(detail);
		assertEquals(FriendDescActivity.class.getName(), friend.getComponent().getClassName());
		assertEquals("2", friend.getStringExtra("friend_account_id"));
	}
}
