/*
 * Provides static conversions between raw bytes, hexadecimal text, binary-digit text and decimal
 * byte text, plus byte-array concatenation. Hex-to-byte decoding goes through the private parse
 * helper. Byte-to-hex encoding indexes the hex table and lower-cases the result.
 * string16ToString2, string2ToString16 and byteStringToString check for null and length, logging
 * and returning null when a check fails; the other methods check nothing.
 */
package com.ice.util;

import com.ice.debug.ICELog;

/* ------------------------------------------------------------------------- */
/**
 * Class: 字节型-计算
 *
**/
/* ------------------------------------------------------------------------- */
public class ICEByteUtil
{

    // 调试信息标签
    private static final String TAG = "ICEByteUtil";
    // Hex的匹配规则
    private static final byte[] hex = "0123456789ABCDEF".getBytes();


    /**
     * ============================================================================================
     *
     *  16进制字符串转换字节型
     * @param string16
     *      16进制字符串
     *
     * @return byte[]
     **/
    public static byte[] string16ToByte(String string16)
    {
        // 创建字节型
        byte[] b = new byte[string16.length() / 2];

        // 字节型内
        for (int i = 0; i < b.length; i++)
        {

            // 解析字串
            char c0 = string16.charAt(i * 2);
            char c1 = string16.charAt(i * 2 + 1);
            // Each output byte takes two characters, high nibble first: "1A" gives (1 << 4) | 10 =
            // 0x1A. The array length is string16.length() / 2 rounded down, so a trailing odd
            // character is ignored.
            b[i] = (byte) ((parse(c0) << 4) | parse(c1));
        }

        return b;
    }

    /**
     * ============================================================================================
     *
     *  字节型转16进制字符串
     * @param bytes
     *      字节型
     *
     * @return String
     **/
    public static String byteToString16(byte[] bytes) {

        byte[] buff = new byte[2 * bytes.length];

        // 字节型内
        for (int i=0; i<bytes.length; i++) {

            // The shift keeps the sign of negative bytes, so the mask is needed: byte 0xFF is -1,
            // -1 >> 4 is still -1, and -1 & 0x0f is 15, which gives 'F'. After the final
            // lower-casing this becomes "ff".
            buff[2*i] = hex[(bytes[i] >> 4) & 0x0f];
            buff[2*i+1] = hex[bytes[i] & 0x0f];
        }

        return new String(buff).toLowerCase();
    }

    /**
     * ============================================================================================
     *
     *  解析
     * @param c
     *      字符
     *
     * @return int
     **/
    private static int parse(char c)
    {

        // The order of the tests matters because 'a' (97) > 'A' (65) > '9' (57): lower-case
        // letters are caught first, then upper-case, and everything else is treated as a digit.
        // The mask keeps every result within 0 to 15.
        if (c >= 'a')
        {
            return (c - 'a' + 10) & 0x0f;
        }
        else if (c >= 'A')
        {
            return (c - 'A' + 10) & 0x0f;
        }
        else
        {
            return (c - '0') & 0x0f;
        }
    }


    /**
     * ============================================================================================
     *
     *  16进制字串(a-f/A-F/0-9)转2进制字串
     * @param string16
     *          16进制字串
     *
     * @return String(2进制字串)
     *
     *  <=> string2ToString16(String)
    **/
    public static String string16ToString2(String string16)
    {

        String string2 = "";
        // Empty input passes the even-length check and yields an empty string; each hex digit
        // becomes exactly four bits, so "3a" gives "00111010".
        if (string16 != null && string16.length() % 2 == 0)
        {
            for (int i = 0; i < string16.length(); i++)
            {

                // 转2进制
                String tmp = "0000" + Integer.toBinaryString(Integer.parseInt(string16.substring(i, i + 1), 16));
                // 取后4位
                string2 += tmp.substring(tmp.length() - 4);
            }
        }
        else
        {

            // 错误
            ICELog.e(TAG, "16进制字符串不合法");
            string2 = null;
        }

        return string2;
    }


    /**
     * ============================================================================================
     *
     *  2进制字串转16进制字串
     * @param string2
     *          2进制字串
     *
     * @return String(16进制字串)
     *
     *  <=> string16ToString2(String)
    **/
    public static String string2ToString16(String string2)
    {

        // Only whole bytes are accepted, so the length must be a non-zero multiple of 8; "0011" on
        // its own is rejected with null.
        if (string2 != null && !"".equals(string2) && string2.length() % 8 == 0)
        {

            // 操作的字串
            StringBuffer tmp = new StringBuffer();

            for (int i = 0; i < string2.length(); i = i + 4)
            {

                int iTmp = 0;
                for (int j = 0; j < 4; j++)
                {

                    // Bit j of each four-bit group has weight 2^(3-j): "1010" gives 8 + 0 + 2 + 0
                    // = 10, which is appended as lower-case "a".
                    iTmp += Integer.parseInt(string2.substring(i + j, i + j + 1)) << (4 - j - 1);
                }

                // 转码成16进制字串
                tmp.append(Integer.toHexString(iTmp));
            }

            return tmp.toString();
        }
        else
        {

            // 错误
            ICELog.e(TAG, "2进制字符串不合法");
            return null;
        }
    }

    /**
     * ============================================================================================
     *
     *  合并字节型数据
     * @param firstBytes
     *              第一个字节型
     * @param secondBytes
     *              第二个字节型
     * @return byte[]
    **/
    public static byte[] mergerByte(byte[] firstBytes, byte[] secondBytes)
    {

        // The result holds firstBytes followed by secondBytes; if either is empty, the result is a
        // copy of the other.
        byte[] data = new byte[firstBytes.length + secondBytes.length];
        int srcPos = 0, length = firstBytes.length;

        // 复制数据
        System.arraycopy(firstBytes, 0, data, srcPos, length);

        srcPos += length;
        length = secondBytes.length;
        System.arraycopy(secondBytes, 0, data, srcPos, length);

        return data;
    }

    /**
     *  ===========================================================================================
     *
     *  字节型字串转成字符串
     * @param stringByte
     *          - 字节型字串
     *
     * @return String
    **/
    public static String byteStringToString(String stringByte)
    {

        String strString;

        if (stringByte != null && stringByte.length() % 2 == 0)
        {

            byte[] byteString = new byte[stringByte.length() / 2];

            // 每两个字符解析为一个字节
            for (int i = 0, flg = 0; i < byteString.length; i++, flg += 2)
            {

                // Each pair is parsed by Byte.valueOf as a signed decimal number, not as hex. For
                // example, "6566" gives bytes 65 and 66, which are decoded with the platform
                // default charset ("AB" under an ASCII-compatible one). Pairs that are not numeric
                // throw NumberFormatException.
                byteString[i] = Byte.valueOf(stringByte.substring(flg, flg + 2));
            }

            strString = new String(byteString);
        }
        else
        {

            // 错误
            ICELog.e(TAG, "字节型字串转换失败");
            strString = null;
        }

        return strString;
    }

}
