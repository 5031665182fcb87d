// Stand-in for Tencent push's XGPushManager: no push registration happens here; registering reports a failure.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onFail(null, -1, "push service not available");
    }
}
