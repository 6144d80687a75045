// Stand-in for the app's backend: an area's orders of one order_type, as Pay/* sees them
// (register with StubServer.payable("1004", ...)).
package com.gartetro.stubserver;

public interface Payable {
	/** The caller's order (r.user() is the payer), or null when there is none. */
	Row find(Req r, String order_id);

	/** What is still to pay; 0 or less when the order is paid, cancelled or otherwise not payable. */
	double due(Row order);

	/** The amount was taken (channel 1004 = reward points): mark the order paid. */
	void paid(Req r, Row order, String channel_type);
}
