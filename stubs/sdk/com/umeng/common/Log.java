// Stand-in for the Umeng common SDK's Log: the switch for the SDK's own logging.
package com.umeng.common;

public class Log {

	public static boolean LOG = false;
}
