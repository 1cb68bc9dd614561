// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which cannot be had here: only the members this app calls.
package com.tencent.tauth;

/** Result of a QQ sign-in or share. */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
