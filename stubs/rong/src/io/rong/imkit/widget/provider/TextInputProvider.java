// Stand-in for RongCloud IM 2.x: the text input (an edit box and a send button) of a conversation screen.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imkit.RongContext;
import io.rong.message.TextMessage;

public class TextInputProvider extends InputProvider {

	public TextInputProvider(RongContext context) {
		super(context);
	}

	public View onCreateView(Context context) {
		LinearLayout bar = new LinearLayout(context);
		final EditText input = new EditText(context);
		bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		Button send = new Button(context);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString();
				if (text.trim().length() > 0) {
					input.setText("");
					getCurrentFragment().sendMessage(TextMessage.obtain(text));
				}
			}
		});
		bar.addView(send);
		return bar;
	}
}
