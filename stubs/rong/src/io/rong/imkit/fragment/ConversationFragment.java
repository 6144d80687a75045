// Stand-in for RongCloud IM 2.x: one conversation's messages in plain views built in code, the app's input
// actions as buttons, and a text input. Its Uri is set by the app or taken from its activity's intent.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class ConversationFragment extends UriFragment {

	/**
	 * Only the newest 100 are shown and older ones never load, whereas the kit's message list
	 * pages further back through history.
	 */
	private static final int SHOWN_MESSAGES = 100;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ScrollView scrollView;
	private LinearLayout messageList;
	private LinearLayout actions;
	private TextInputProvider textInput;
	private Conversation.ConversationType conversationType;
	private String targetId;
	private InputProvider.ExtendProvider lastAction;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = inflater.getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		scrollView = new ScrollView(context);
		messageList = new LinearLayout(context);
		messageList.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(messageList);
		// Messages become plain text rows with no portraits or bubbles, unlike the kit, which
		// draws each message type through its own item provider.
		root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		actions = new LinearLayout(context);
		root.addView(actions);
		textInput = RongIM.getInstance().getPrimaryInputProvider();
		root.addView(textInput.onCreateView(context));
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		textInput.setCurrentFragment(this);
		if (getUri() == null && getActivity().getIntent() != null) {
			super.setUri(getActivity().getIntent().getData());
		}
		refresh();
	}

	@Override
	public void setUri(Uri uri) {
		super.setUri(uri);
		if (messageList != null) {
			refresh();
		}
	}

	/**
	 * Sends into this conversation, then shows it again.
	 */
	public void sendMessage(MessageContent content) {
		RongIMClientWrapper.getInstance().sendMessage(conversationType, targetId, content, null, null, new RongIMClient.SendMessageCallback() {
			@Override
			public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
				refresh();
			}

			@Override
			public void onSuccess(Integer messageId) {
				refresh();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (lastAction != null) {
			lastAction.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void refresh() {
		Uri uri = getUri();
		if (uri == null || uri.getLastPathSegment() == null) {
			return;
		}
		conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
		targetId = uri.getQueryParameter("targetId");
		showActions();
		RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
		RongIMClientWrapper.getInstance().getHistoryMessages(conversationType, targetId, -1, SHOWN_MESSAGES,
				new RongIMClient.ResultCallback<List<Message>>() {
					@Override
					public void onSuccess(List<Message> messages) {
						showMessages(messages);
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
					}
				});
	}

	private void showActions() {
		actions.removeAllViews();
		for (final InputProvider.ExtendProvider provider : RongIM.getInstance().getInputExtensionProviders(conversationType)) {
			// Each action is a plain button with its title, where the kit shows actions as icons
			// in a panel opened from the input bar.
			Button button = new Button(actions.getContext());
			button.setText(provider.getTitle(actions.getContext()));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					lastAction = provider;
					provider.setCurrentFragment(ConversationFragment.this);
					provider.onPluginClick(v);
				}
			});
			actions.addView(button);
		}
	}

	/**
	 * Senders' names may come from the app's providers over the network, so they are looked up off the main thread.
	 */
	private void showMessages(final List<Message> messages) {
		final Conversation.ConversationType type = conversationType;
		final String groupId = targetId;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final UserInfo[] users = new UserInfo[messages.size()];
				final String[] names = new String[messages.size()];
				for (int i = 0; i < messages.size(); i++) {
					String senderId = messages.get(i).getSenderUserId();
					users[i] = senderId == null ? null : RongIM.getInstance().getUserInfo(senderId);
					GroupUserInfo member = type == Conversation.ConversationType.GROUP && senderId != null
							? RongIM.getInstance().getGroupUserInfo(groupId, senderId) : null;
					names[i] = member != null && member.getNickname() != null ? member.getNickname()
							: users[i] != null ? users[i].getName() : senderId;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!isAdded()) {
							return;
						}
						messageList.removeAllViews();
						for (int i = 0; i < messages.size(); i++) {
							addRow(type, messages.get(i), users[i], names[i]);
						}
						scrollView.post(new Runnable() {
							@Override
							public void run() {
								scrollView.fullScroll(View.FOCUS_DOWN);
							}
						});
					}
				});
			}
		}).start();
	}

	private void addRow(final Conversation.ConversationType type, final Message message, final UserInfo user, String name) {
		Context context = messageList.getContext();
		LinearLayout row = new LinearLayout(context);
		TextView sender = new TextView(context);
		sender.setText(name + ": ");
		sender.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
				if (listener != null) {
					listener.onUserPortraitClick(getActivity(), type, user);
				}
			}
		});
		sender.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
				return listener != null && listener.onUserPortraitLongClick(getActivity(), type, user);
			}
		});
		TextView body = new TextView(context);
		// A failed send shows only a text mark, where the kit shows a resend icon beside the
		// message.
		body.setText(message.getContent() + (message.getSentStatus() == Message.SentStatus.FAILED ? " (发送失败)" : ""));
		body.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
				if (listener != null) {
					// The return value is ignored, so a false gets no default handling here, while
					// the kit then opens the message itself, such as an image or a location.
					listener.onMessageClick(getActivity(), v, message);
				}
			}
		});
		body.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
				return listener != null && listener.onMessageLongClick(getActivity(), v, message);
			}
		});
		row.addView(sender);
		row.addView(body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		messageList.addView(row);
	}
}
