// Stand-in for the Hyphenate chat SDK (com.hyphenate.push.PushListener): told about push errors.
package com.hyphenate.push;

public abstract class PushListener {
    public abstract void onError(EMPushType pushType, long errorCode);
}
