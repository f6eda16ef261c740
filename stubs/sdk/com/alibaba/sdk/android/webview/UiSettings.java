// Stand-in for the Alibaba Baichuan SDK's UiSettings: web page look (the app sets nothing).
package com.alibaba.sdk.android.webview;

public class UiSettings {
}
