package com.zalrerex.sdk.presenter;

/**
 * The interaction tools the host drives: the dial (lucky wheel), the timer, the responder (quick
 * answer). The app registers their listeners in ListenerManager (12291, 12293, 12295).
 */
public interface IInterAction {
    interface IDialListener {
        void onApplicate();

        void onStart(int state, int mode, int remainTime, boolean isExpire);

        void onClose();
    }

    interface ITimerListener {
        void onApplicate();

        void onStart(int initTime, int elapseTime);

        void onPause(int exceedTime);

        void onReReady();

        void onClose();

        void onEnd();
    }

    interface IResponderListener {
        void onApplicate();

        void onStart(long spentTime);

        void onResponder(boolean isMe, String content, int elapseTime);

        void onClose();

        void onEnd();
    }
}
