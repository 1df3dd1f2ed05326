/*
 * Login failure result built from a numeric server code by create, pairing an ErrCode with an
 * English message.
 */
package com.sellelor.calendarsdk;

public class UCCalendarError {
    private ErrCode errCode;
    private String error;

    public enum ErrCode {
        ERR_LOGIN_EMPTY_PARAM,
        ERR_LOGIN_ERROR_PARAM,
        ERR_INVALID_USER_ID,
        ERR_INVALID_USER_TOKEN,
        ERR_SERVER_ERR
    }

    public ErrCode getErrCode() {
        return errCode;
    }

    public String getError() {
        return error;
    }

    /**
     * Several codes can map to one ErrCode: 10101 and 20104 both give ERR_INVALID_USER_ID, and
     * 90001 and 90004 both give ERR_SERVER_ERR. Any code without a case returns an object whose
     * errCode and error are both null.
     */
    public static UCCalendarError create(int errorCode) {
        UCCalendarError error = new UCCalendarError();
        switch (errorCode) {
            case 10137: {
                error.errCode = ErrCode.ERR_LOGIN_EMPTY_PARAM;
                error.error = "user id or user token cannot be empty";
                break;
            }
            case 10101:
            case 20104: {
                error.errCode = ErrCode.ERR_INVALID_USER_ID;
                error.error = "invalid user account";
                break;
            }
            case 90003: {
                error.errCode = ErrCode.ERR_INVALID_USER_TOKEN;
                error.error = "invalid user token";
                break;
            }
            case 90001:
            case 90004: {
                error.errCode = ErrCode.ERR_SERVER_ERR;
                error.error = "server wrong";
                break;
            }
        }
        return error;
    }
}
