// Stand-in for RongCloud IM 2.x (sea_monster network layer): the answer to an API request.
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

public interface ApiCallback {

	void onComplete(AbstractHttpRequest request, Object result);

	void onFailure(AbstractHttpRequest request, BaseException exception);
}
