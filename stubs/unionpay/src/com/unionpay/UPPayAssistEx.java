// Stand-in for the UnionPay payment plugin (UPPayAssistEx): there is no plugin to install, so nothing is installed.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
	/** Would prompt to install the UnionPay plugin; the stand-in installs nothing and answers false. */
	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
