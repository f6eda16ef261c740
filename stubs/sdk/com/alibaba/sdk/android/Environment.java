// Stand-in for the Alibaba Baichuan SDK's Environment: the server environments to choose from.
package com.alibaba.sdk.android;

public enum Environment {
	ONLINE, SANDBOX
}
