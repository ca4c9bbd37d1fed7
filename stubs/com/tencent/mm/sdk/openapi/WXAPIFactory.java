/** 替身(stand-in): 旧版微信 SDK 的工厂, 无仓库提供; registerApp 只记录 app id */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {

		return new IWXAPI() {

			@Override
			public boolean registerApp(String id) {

				// Only logs and always returns true, unlike the WeChat SDK, which registers the id
				// with WeChat.
				Log.i("WXAPI", "registerApp " + id);
				return true;
			}
		};
	}
}
