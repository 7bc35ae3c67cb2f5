// Stand-in for EaseUI (com.hyphenate.easeui.EaseConstant): the chat type passed to a chat screen.
package com.hyphenate.easeui;

public final class EaseConstant {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    private EaseConstant() {
    }
}
