/*
 * Landscape video player. The orientation is requested before the layout is set, and then initView
 * reads the "url" extra, attaches a MediaController and starts playback. When the url is missing
 * or empty, it only shows a toast and leaves the player idle.
 */
package com.gartetro.yxzj.view.activity.life_house;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 横屏播放商品视频。传入url。
 */
public class VideoViewActivity extends BaseFragmentActivity {

	private VideoView vv_video;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.video_view_activity);
		initView();
	}

	@Override
	protected void initView() {
		vv_video = (VideoView) findViewById(R.id.vv_video);
		String url = getIntent().getStringExtra("url");
		// An empty or missing url stops here, before any controller or source is attached.
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(this, "没有获取到视频地址!", Toast.LENGTH_SHORT).show();
			return;
		}
		vv_video.setMediaController(new MediaController(this));
		vv_video.setVideoURI(Uri.parse(url));
		vv_video.start();
	}
}
