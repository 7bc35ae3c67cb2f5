/*
 * Computes the MD5 digest of a string's bytes, taken in the platform default charset, as 32
 * lower-case hex characters; if anything fails, including a null input, it logs the failure and
 * returns null.
 */
package com.ice.util;

import com.ice.debug.ICELog;

import java.security.MessageDigest;

/* ------------------------------------------------------------------------- */
/**
 * Class: 加密
 *
**/
/* ------------------------------------------------------------------------- */
public class ICESecret
{

    // 操作所需调试信息标签
    private static final String TAG = "ICESecret";


    // region - MD5加密

    /**
     * ============================================================================================
     *
     *  获取32位MD5编码
     * @param tString
     *          待计算的字串
     * @return String
    **/
    public static String Md5By32(String tString)
    {

        // 返回字串
        String back = null;

        try
        {
            // 计算MD5
            MessageDigest sha1 = MessageDigest.getInstance("MD5");
            sha1.update(tString.getBytes());

            // 转16进制
            StringBuilder sb = new StringBuilder();
            for (byte b : sha1.digest())
            {
                // Operator precedence makes this (b >> 4) & 0xf, the high nibble; together with
                // the low nibble, each of the 16 digest bytes gives two digits, so 0xAB gives
                // "ab".
                sb.append(Integer.toHexString(b >> 4 & 0xf));
                sb.append(Integer.toHexString(b & 0xf));
            }
            back = sb.toString();
        }
        catch (Exception e)
        {
            ICELog.e(TAG, "获取MD5失败.原因为" + e.getMessage());
        }

        return back;
    }


    // endregion
}
