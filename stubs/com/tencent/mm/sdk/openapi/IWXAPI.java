/** 替身(stand-in): 旧版微信 SDK 的接口, 无仓库提供; 只有 AppRegister 调用的成员 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	/**
	 * Only registerApp is declared here; the WeChat SDK interface has more members.
	 */
	boolean registerApp(String appId);
}
