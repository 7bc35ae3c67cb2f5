// Stand-in for the Hyphenate chat SDK (com.hyphenate.push.EMPushHelper): holds the app's push
// listener. No push channel is opened here, so no error is ever reported to it.
package com.hyphenate.push;

public class EMPushHelper {
    private static final EMPushHelper INSTANCE = new EMPushHelper();
    private PushListener pushListener;

    public static EMPushHelper getInstance() {
        return INSTANCE;
    }

    public void setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
    }
}
