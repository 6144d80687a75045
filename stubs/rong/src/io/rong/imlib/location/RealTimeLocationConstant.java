// Stand-in for RongCloud IM 2.x: states of a real-time location share.
package io.rong.imlib.location;

public class RealTimeLocationConstant {

	public enum RealTimeLocationStatus {
		RC_REAL_TIME_LOCATION_STATUS_IDLE, RC_REAL_TIME_LOCATION_STATUS_INCOMING
	}
}
