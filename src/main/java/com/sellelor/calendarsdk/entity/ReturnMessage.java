/*
 * Carries an operation's outcome: an int error code where 0 means success, an optional message and
 * a result body.
 */
package com.sellelor.calendarsdk.entity;

public class ReturnMessage {
    public int errorCode;
    public String errorMessage;
    public Object body;

    public  Object other;

    public ReturnMessage(){

    }

    /**
     * The shorter constructors delegate to the three-argument one and leave the message and body
     * null.
     */
    public ReturnMessage(int errorCode){
        this(errorCode, null, null);
    }

    public ReturnMessage(int errorCode, String  errorMessage){
        this(errorCode, errorMessage, null);
    }

    public ReturnMessage(int errorCode, String errorMessage, Object body){
        this();
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.body = body;
    }

    public boolean isSuccessFul(){
        return errorCode == 0;
    }

    /**
     * True only for a success code with a non-null body, so new ReturnMessage(0) is successful but
     * not valid.
     */
    public boolean isValid(){
        return isSuccessFul() && body != null;
    }

    @Override
    public String toString() {
        return "ReturnMessage [errorCode=" + errorCode + ", errorMessage=" + errorMessage
                + ", body=" + body + "]";
    }
}
