/*
 * A countdown dialog built on a fixed layout with an animated background and two text lines.
 * startProgressDialog resets the elapsed count, shows the window and posts the first tick to the
 * inner Handler. Each tick shows the seconds left as maxProgress minus progress, then either
 * schedules the next tick one second later or calls stopProgressDialog. stopProgressDialog
 * dismisses the window, drops any pending tick and halts the background animation, so maxProgress
 * must be set before a start.
 */
package com.gartetro.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;

/***
 * CustomProgressDialog ProgressDialog 自定义实现
 */
public class CustomProgressDialog extends Dialog {

    /** The context. */
    private Context context = null;

    /**
     * Read from the layout's background on each window focus change; stopProgressDialog stops it
     * and clears it.
     */
    AnimationDrawable animationDrawable;

    /**
     * Seconds already counted; each start resets it to 0 and each tick adds one, so it reaches
     * maxProgress + 1 on the tick that closes the dialog.
     */
    private int progress;

    private static final Integer UPDATE_PROGRESS = 1;
    
	// 每秒更新一次剩余秒数，到达最大值后关闭对话框
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With maxProgress 60, the first tick shows "60秒" and moves progress to 1; the tick at
			// progress 60 shows "0秒", moves it to 61 and closes, so 61 ticks span about 60
			// seconds.
			CustomProgressDialog.this.setProgress( progress );
			CustomProgressDialog.this.setProgressMessage(maxProgress - progress + "秒");
			progress++;
			// Keeps ticking through the tick that shows zero seconds; the next one past
			// maxProgress ends the countdown.
			if (progress <= maxProgress) {
				handler.sendMessageDelayed(
						handler.obtainMessage(UPDATE_PROGRESS), 1000);
			} else {
				CustomProgressDialog.this.stopProgressDialog();
			}
		}
	};
	
    /**
     * Countdown length in seconds; left at 0, a started dialog shows "0秒" and closes on its first
     * tick.
     */
    private int maxProgress;
    
	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		// Values outside 0..maxProgress are ignored and the old value is kept.
		if( progress >= 0 && progress <= maxProgress ){
    		this.progress = progress;
    	}
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}
    
    /**
     * Instantiates a new custom progress dialog.
     * 
     * @param context
     *            the context
     * @param theme
     *            the theme
     */
    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        initDialog(context);
    }

    /**
     * Instantiates a new custom progress dialog.
     * 
     * @param context
     *            the context
     */
    public CustomProgressDialog(Context context) {
        super(context);
        this.context = context;
        initDialog(context);
    }

    public void initDialog(Context context) {
        // The layout must be set before any findViewById call in the setters below, which is why
        // both constructors call this first.
        setContentView(R.layout.customprogressdialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // The layout's background must be an AnimationDrawable or the cast fails; a null
        // background only skips the start.
        LinearLayout id_ll_loadingmsg = (LinearLayout) findViewById(R.id.id_ll_loadingmsg);

        // 获取LinearLayout上的动画背景
        animationDrawable = (AnimationDrawable) id_ll_loadingmsg.getBackground();
        // 开始动画
        if (animationDrawable != null) {
            animationDrawable.start();
        }

    }

    /***
     * setTitile 标题
     * 
     * @param strTitle
     * @return 当前对话框
     */
    public CustomProgressDialog setTitile(String strTitle) {
        return CustomProgressDialog.this;
    }

    /**
     * Start progress dialog.
     */
    public void startProgressDialog() {
        progress = 0;
        show();
        // Sent with no delay so the first countdown text appears as soon as the dialog is shown.
        handler.sendMessage(handler.obtainMessage(UPDATE_PROGRESS));
    }

    public void startProgressDialog(String message) {
        progress = 0;
        show();
        setMessage(message);
        handler.sendMessage(handler.obtainMessage(UPDATE_PROGRESS));
    }
    
    /**
     * Stop progress dialog.
     */
    public void stopProgressDialog() {
        dismiss();
        // Without removing the queued tick, the countdown would keep running after a dismiss and
        // call stop again when it ran out.
        handler.removeMessages(UPDATE_PROGRESS);
        GartetroLogger.d("YouXinZhiJian_Log", "stopProgressDialog...");
        if (animationDrawable != null) {
            animationDrawable.stop();
            // Cleared so the next focus change takes the background again and restarts it.
            animationDrawable = null;
        }
    }

    /**
     * Sets the progress message.
     */
    public CustomProgressDialog setProgressMessage(String progressMessage) {
        // The countdown goes in the loading text view, while setMessage writes the caller's text
        // into a separate view; a missing view is skipped.
        TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        if (tvMsg != null) {
            tvMsg.setText(progressMessage);
        }
        return CustomProgressDialog.this;
    }

    /**
     * Sets the message.
     */
    public CustomProgressDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) findViewById(R.id.id_tv_message);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
        return CustomProgressDialog.this;
    }

}
