/*
 * Stand-in for the QQ open SDK's UiError (com.tencent.tauth), which no registry serves and whose
 * QQ app can't be had here: why a QQ share or login failed.
 */
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "UiError{errorCode=" + errorCode + ", errorMessage='" + errorMessage
                + "', errorDetail='" + errorDetail + "'}";
    }
}
