/*
 * Defines the fire states of a map cell as the codes 1 to 5, each paired with a short text id.
 * Both arrays are indexed by the state code, with slot 0 for an undefined state.
 */
package com.belsanex.c3fire.global.fire;

public interface FireConstantsInterface {
	/**
	 * Sentinel ignite time meaning no ignition; getFireBurnoutTime ignores a neighbour time equal
	 * to it.
	 */
	public static final long MaxIgniteTime = 999999;
	public static final int StateNotBurning = 1;
	public static final String FireControlTextNormalIDSt = "Normal";
	public static final int StateBurning = 2;
	public static final String FireControlTextBurningIDSt = "Fire";
	public static final int StateClosedOut = 3;
	public static final String FireControlTextClosedOutIDSt = "ClosedOut";
	public static final int StateBurnedOut = 4;
	public static final String FireControlTextBurnedOutIDSt = "BurnedOut";

	public static final int StateFireBreak = 5;
	public static final String FireControlTextFireBreakIDSt = "FireBreak";

	public static final String ActivityText[] = {
		"Undefined",
		"Not burning",
		"Buring",
		"Closed out",
		"Burned out",
		"Fire break"};

	public static final String FireControlText[] = {
		"Undefined",
		FireControlTextNormalIDSt,
		FireControlTextBurningIDSt,
		FireControlTextClosedOutIDSt,
		FireControlTextBurnedOutIDSt,
		FireControlTextFireBreakIDSt};
}
