/*
 * Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth), which no registry serves and
 * whose QQ app can't be had here: how a QQ share or login answers.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
