// Stand-in for the Huawei HMS push SDK 2.x (not served): a plain stand-in with the called members;
// there is no vendor push service on this host, so a client never connects and no token arrives.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;

public class HuaweiPush {
    public static final Object PUSH_API = new Object();
    public static final HuaweiPushApi HuaweiPushApi = new HuaweiPushApi();

    public static class HuaweiPushApi {
        /** Never completes: no token is handed out without the push service. */
        public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<TokenResult>() {
                @Override
                public void setResultCallback(ResultCallback<TokenResult> callback) {
                }
            };
        }

        public void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) {
        }

        public void deleteToken(HuaweiApiClient client, String token) throws PushException {
            // Always throws in this stub, where the SDK deletes the token and throws only when
            // that fails.
            throw new PushException("push service missing");
        }
    }
}
