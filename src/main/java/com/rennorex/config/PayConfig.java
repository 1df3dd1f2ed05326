/*
 * Constant groups for payment: an app id string, three pay-type codes 0 to 2, and three result
 * codes 0 to 2.
 */
package com.rennorex.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PayConfig {
    interface Tencent {
        String WX_APP_ID = "YOUR_WX_APP_ID";
    }

    interface PayType {
        /**
         * Source retention means the compiler discards this marker, and it has no elements.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface Type {
            /**
             * 微信 0
             * 支付宝 1
             * 银联 2
             */
        }

        int WECHAT_PAY = 0, ALI_PAY = 1, UNIT_PAY = 2;

    }

    interface PayResult {
        int PAY_RESULT_SUCCESS = 0;
        int PAY_RESULT_FAILED = 1;
        int PAY_RESULT_CANCEL = 2;
    }
}
