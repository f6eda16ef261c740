// Stand-in for the Alibaba Baichuan SDK's session User: the signed-in Taobao user's nick.
package com.alibaba.sdk.android.session.model;

public class User {

	public String nick;
}
