/*
 * Builds every server address from one base taken from a system property, so the API path, the
 * demo path and each named endpoint all follow that one setting.
 */
package com.ralsarex.mobile72.sxhjy;

/**
 * 服务器地址与接口名。服务器取自 Java 系统属性 sxhjy.server，缺省为下面的地址。
 */
public class Consts {
	/**
	 * Read once, when the class loads; setting the property afterwards does not change any
	 * constant here.
	 */
	public static final String SERVER_IP = System.getProperty("sxhjy.server", "http://203.0.113.30:8080");
	public static final String SERVER_URL_NEW = SERVER_IP + "/educloud/api/terminalClient/";
	public static final String DEMO_SERVER_IP = SERVER_IP + "/demo/";

	public static final String SERVER_getAttendanceRecordsList = SERVER_URL_NEW + "attendanceRecords";
	public static final String SERVER_topicTypeList = SERVER_URL_NEW + "topicTypeList";
	public static final String SERVER_getMessageList = SERVER_URL_NEW + "getMessageList";

	/**
	 * Bare action names with no server part, unlike the SERVER_ constants above.
	 */
	public static final String TOPICVIEW = "topicView";
	public static final String TOPICSADVOPT = "topicsadvopt";
	public static final String GET_SPORTITEM_LIST = "getSportItemList";
	public static final String SUBMIT_RESULTS = "submitResults";
	public static final String CALCULATION_RESULTS = "calculationResults";
}
