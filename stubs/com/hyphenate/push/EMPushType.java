// Stand-in for the Hyphenate chat SDK (com.hyphenate.push.EMPushType): the push channel in use.
package com.hyphenate.push;

public enum EMPushType {
    /**
     * Only NORMAL exists here, whereas the SDK's enum also lists the vendor push channels.
     */
    NORMAL
}
