// Stand-in for RongCloud IM 2.x: the list of the in-process conversations (title, unread count, latest message)
// in plain views built in code. It refreshes when shown and on the app's "action_refresh_conversation_list".
package io.rong.imkit.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LinearLayout list;
	private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView scrollView = new ScrollView(inflater.getContext());
		list = new LinearLayout(inflater.getContext());
		list.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(list);
		return scrollView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only resume and this broadcast refresh the list; the kit's list also refreshes on
		// incoming messages through its event bus.
		IntentFilter filter = new IntentFilter("action_refresh_conversation_list");
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(refreshReceiver, filter);
		}
		refresh();
	}

	@Override
	public void onPause() {
		getActivity().unregisterReceiver(refreshReceiver);
		super.onPause();
	}

	/**
	 * Titles may come from the app's providers over the network, so they are looked up off the main thread.
	 */
	private void refresh() {
		final List<Conversation> conversations = RongIMClient.getInstance().getConversationList();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<UIConversation> rows = new ArrayList<>();
				for (Conversation conversation : conversations) {
					String title = conversation.getTargetId();
					if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
						Group group = RongIM.getInstance().getGroupInfo(conversation.getTargetId());
						if (group != null) {
							title = group.getName();
						}
					} else {
						// Non-group types, discussions included, are titled from user info; the
						// kit names a discussion from the discussion itself.
						UserInfo user = RongIM.getInstance().getUserInfo(conversation.getTargetId());
						if (user != null) {
							title = user.getName();
						}
					}
					rows.add(new UIConversation(conversation, title));
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!isAdded()) {
							return;
						}
						list.removeAllViews();
						for (UIConversation row : rows) {
							addRow(row);
						}
					}
				});
			}
		}).start();
	}

	private void addRow(final UIConversation conversation) {
		TextView row = new TextView(list.getContext());
		int unread = conversation.getUnReadMessageCount();
		// A text row without portrait or time, unlike the kit's item.
		row.setText(conversation.getUIConversationTitle() + (unread > 0 ? " (" + unread + ")" : "") + "\n"
				+ (conversation.getMessageContent() == null ? "" : conversation.getMessageContent()));
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RongIM.ConversationListBehaviorListener listener = RongIM.getInstance().getConversationListBehaviorListener();
				if (listener == null || !listener.onConversationClick(getActivity(), v, conversation)) {
					RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
							conversation.getConversationTargetId(), conversation.getUIConversationTitle());
				}
			}
		});
		row.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A long click the app leaves does nothing here, where the kit offers to pin or
				// remove the conversation.
				RongIM.ConversationListBehaviorListener listener = RongIM.getInstance().getConversationListBehaviorListener();
				return listener != null && listener.onConversationLongClick(getActivity(), v, conversation);
			}
		});
		list.addView(row);
	}
}
