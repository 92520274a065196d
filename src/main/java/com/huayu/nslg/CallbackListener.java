/*
 * ExiterConform calls onFinish only for the OK button; cancel never reaches it.
 */
package com.huayu.nslg;

/** Called when the user has confirmed a dialog's action. */
public interface CallbackListener {
    void onFinish();
}
