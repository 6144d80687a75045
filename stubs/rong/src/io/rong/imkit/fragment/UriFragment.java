// Stand-in for RongCloud IM 2.x: a support fragment shown for a Uri (e.g. rong://<package>/conversation/private?targetId=).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;

public class UriFragment extends Fragment {

	private Uri uri;

	public Uri getUri() {
		return uri;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}
}
