/*
 * Gzip-compresses text into a string and restores it. compression encodes the gzip bytes as
 * characters with the given charset, and decompression must use the same charset to recover them.
 * ISO-8859-1 is the default because it maps each byte from 0 to 255 to one character and back
 * unchanged. Null or empty input is returned as it is.
 */
package com.ice.util;

import com.ice.debug.ICELog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩解压工具
 */
public class ICEZipUtil {

    /**
     * 压缩字符串
     *
     * @param str
     *            文本字符串
     * @param code
     *            编码标准
     * @throws IOException
     */
    public static String compression(String str, String code) throws IOException {
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        // The text is turned into bytes with the platform default charset, and decompression
        // decodes the inflated bytes with that same default.
        gzip.write(str.getBytes());
        gzip.close();
        return out.toString(code);
    }

    /**
     * 压缩字符串
     *
     * @param str
     *            文本字符串
     * @throws IOException
     */
    public static String compression(String str) throws IOException {
        return compression(str, "ISO-8859-1");
    }

    /**
     * 解压字符串
     *
     * @param str
     *            文本字符串
     * @param code
     *            编码标准
     * @throws IOException
     */
    public static String decompression(String str, String code) throws IOException {
        if (str == null || str.length() == 0) {
            return str;
        }
        ICELog.e("as","1111111111111");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ICELog.e("as","222222222222");
        // 按压缩时的编码还原字节
        ByteArrayInputStream in = new ByteArrayInputStream(
                code != null && code.length() != 0 ? str.getBytes(code) : str.getBytes());
        ICELog.e("as","3333333333");
        // A null or empty code falls back to the default charset; input that is not in gzip format
        // makes this constructor throw an IOException to the caller.
        GZIPInputStream gunzip = new GZIPInputStream(in);
        ICELog.e("as","4444444444");
        byte[] buffer = new byte[256];
        int n;
        ICELog.e("as","5555555555");
        while ((n = gunzip.read(buffer)) >= 0) {
            ICELog.e("as","66666666666");
            out.write(buffer, 0, n);
        }
        ICELog.e("as","777777777777");
        return out.toString();
    }

    /**
     * 解压字符串
     *
     * @param str
     *            文本字符串
     * @throws IOException
     */
    public static String decompression(String str) throws IOException {
        return decompression(str, "ISO-8859-1");
    }

}
