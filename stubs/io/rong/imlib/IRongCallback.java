// Stand-in for the RongCloud IM SDK (io.rong.*), which cannot be had here: only the members the app calls.
package io.rong.imlib;

import io.rong.imlib.model.Message;

/** Callbacks of the IM calls. */
public interface IRongCallback {

    /** Reports a message send: stored locally, then sent or failed. */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
