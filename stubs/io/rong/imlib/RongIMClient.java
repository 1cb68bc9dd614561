// Stand-in for the RongCloud IM SDK (io.rong.*), which cannot be had here: only the members the app calls.
package io.rong.imlib;

/** Holds the error codes and the connect callback. */
public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN
    }

    /** The result of RongIM.connect. */
    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }
}
