/*
 * Discovery tab. It inflates its layout, sets the header title, and adds
 * PublicRecommendationFragment as a child in fl_discovery_content under a fixed tag.
 */
package com.gartetro.yxzj.view.fragment.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragment;

/**
 * 发现标签：标题栏下放公共推荐文章列表（PublicRecommendationFragment）。
 */
public class DiscoveryFragment extends BaseFragment {

	private static final String PUBLIC_RECOMMENDATION = "PUBLIC_RECOMMENDATION";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.discovery_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	@Override
	protected void initView() {
		HeaderLayout header = (HeaderLayout) findViewById(R.id.common_actionbar);
		header.init(HeaderLayout.HeaderStyle.DEFAULT_TITLE);
		header.setDefaultTitle("发现");
		// The tag lookup stops a second copy from being added when onActivityCreated runs again
		// and the child fragment manager already holds one, for example after state restore.
		if (getChildFragmentManager().findFragmentByTag(PUBLIC_RECOMMENDATION) == null) {
			// commitAllowingStateLoss lets the add go through even after the state has been saved,
			// at the cost of losing this transaction if the state is restored.
			getChildFragmentManager().beginTransaction()
					.add(R.id.fl_discovery_content, new PublicRecommendationFragment(), PUBLIC_RECOMMENDATION)
					.commitAllowingStateLoss();
		}
	}
}
