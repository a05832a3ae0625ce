// Stand-in for the WeChat SDK's request base class (not available here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
