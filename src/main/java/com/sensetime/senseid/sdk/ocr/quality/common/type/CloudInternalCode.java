/*
 * Holds the integer result codes for a cloud authorization check: 1000 for success, 9001 to 9012
 * for specific key, package, certificate, signature and quota failures, 9100 for any other error,
 * and -1 when the code is unknown. The constants sit on an annotation type, so int methods,
 * fields, parameters and locals can also be marked with it.
 */
package com.sensetime.senseid.sdk.ocr.quality.common.type;

import android.support.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
@Keep
public @interface CloudInternalCode {

    // It is negative, so it can never clash with the 1000 and 9xxx values the other codes use.
    int UNKNOWN = -1;   // 未知错误

    /**
     * 授权成功
     */
    int SUCCESS = 1000;
    /**
     * apikey 未传入
     */
    int API_KEY_MISSING = 9001;
    /**
     * apikey 无效
     */
    int INVALID_API_KEY = 9002;
    /**
     * API key 状态不可用或已停用
     */
    int API_KEY_IS_DISABLED = 9003;
    /**
     * API key有效期截止，过期
     */
    int API_KEY_HAS_EXPIRED = 9004;
    /**
     * 当前方法没有权限，当前resource_name没授权
     */
    int PERMISSION_DENIED = 9005;
    /**
     * App包名未传入
     */
    int BUNDLE_ID_MISSING = 9006;
    /**
     * App包名不可用
     */
    int BUNDLE_ID_IS_DISABLED = 9007;
    /**
     * 接口调用日限额已满
     */
    int DAILY_RATE_LIMIT_EXCEEDED = 9008;
    /**
     * 证书指纹未传入或者传入的证书指纹无法解析
     */
    int APP_SIGN_MISSING = 9009;
    /**
     * 传入的证书指纹有误，校验错误
     */
    int INVALID_APP_SIGN = 9010;
    /**
     * 签名错误
     */
    int INVALID_SIGNATURE = 9011;
    /**
     * 包名错误
     */
    int INVALID_BUNDLE_ID = 9012;
    /**
     * 其它错误
     */
    int OTHER_ERROR = 9100;

}
