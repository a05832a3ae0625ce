// Stand-in for the WeChat SDK's response base class (not available here): only the error code.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;
}
