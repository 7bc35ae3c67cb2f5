/*
 * Provides static file-system helpers for checking paths and for writing, appending and reading
 * files. Every write and append first calls createDir to build the parent directories of the
 * target. It then opens a buffered stream, in overwrite mode for writeFile and in append mode for
 * appendFile; the string overloads encode their text to bytes and delegate to the byte-array
 * versions. Write and read errors are logged and swallowed, so callers get no exception and must
 * check the file or the returned text themselves.
 */
package com.ice.util;

import com.ice.debug.ICELog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.util.EncodingUtils;

/* ------------------------------------------------------------------------- */
/**
 * Class: 文件操作
 *
**/
/* ------------------------------------------------------------------------- */
public class ICEFile
{

    // 操作所需调试信息标签
    private static final String TAG = "ICEFile";


    // region - 基础文件创建、判断相关

    /**
     * ============================================================================================
     *
     *  文件是否存在
     * @param sFileName
     *      文件名
     *
     * @return boolean
    **/
    public static boolean isExists(String sFileName)
    {
        // 获取是目录还是文件
        return isDirectory(sFileName) || isFile(sFileName);
    }

    /**
     * ============================================================================================
     *
     *  是否为目录
     * @param sFileName
     *          文件名
     *
     * @return boolean
     **/
    public static boolean isDirectory(String sFileName)
    {
        // 纠正文件目录
        if (sFileName.indexOf("/") != 0)
        {
            // A name without a leading slash is made absolute from the root: "sdcard/a.txt" is
            // checked as "/sdcard/a.txt", and an empty name becomes "/", the root directory.
            sFileName = "/" + sFileName;
        }

        // 判断是目录还是文件
        File mFile = new File(sFileName);
        return mFile.exists() && mFile.isDirectory();
    }


    /**
     * ============================================================================================
     *
     *  是否为文件
     * @param sFileName
     *          文件名
     *
     * @return boolean
     **/
    public static boolean isFile(String sFileName)
    {
        // 纠正文件目录
        if (sFileName.indexOf("/") != 0)
        {
            // Uses the same leading-slash rule as isDirectory, so isExists checks one consistent
            // path in both tests.
            sFileName = "/" + sFileName;
        }

        // 判断是目录还是文件
        File mFile = new File(sFileName);
        return mFile.exists() && mFile.isFile();
    }


    /**
     * ============================================================================================
     *
     *  递归创建文件夹
     * @param sDirName
     *          最终文件夹目录路径
     *
     * @return void
    **/
    public static void createDir(String sDirName)
    {
        // 纠正文件目录
        if (sDirName.indexOf("/") != 0)
        {
            sDirName = "/" + sDirName;
        }

        // Everything after the last slash is dropped, so this builds the parent of a file path:
        // "/sdcard/a/b.txt" creates "/sdcard/a". A directory path must therefore end with "/" for
        // that directory itself to be created.
        String sTmpPath = sDirName.substring(0, sDirName.lastIndexOf("/"));
        File mDir = new File(sTmpPath);
        // mkdirs creates any missing ancestors, and its boolean result is ignored; if creation
        // fails, opening the FileOutputStream later throws and the write methods log that.
        mDir.mkdirs(); //递归创建
    }

    // endregion


    // region - 写操作

    /**
     * ============================================================================================
     *
     *  写文件(利用输入流)
     * @param tPath
     *          目标路径
     * @param Input
     *          输入流
     * @return void
     **/
    public static void writeFile(String tPath, BufferedInputStream Input)
    {

        try {

            // 创建文件夹
            createDir(tPath);

            // 创建拷贝流
            BufferedOutputStream bosOutput = new BufferedOutputStream(new FileOutputStream(tPath));
            byte[] buffer = new byte[16384];
            // Copies in 16 KB chunks until read returns -1; the caller's input stream is read to
            // its end but is not closed here.
            int nReadCount = Input.read(buffer);

            // 拷贝
            while (nReadCount != -1)
            {
                bosOutput.write(buffer, 0, nReadCount);
                nReadCount = Input.read(buffer);
            }

            // 销毁
            bosOutput.flush();
            // flush pushes out the last buffered chunk before close; because the target was opened
            // without append, any existing file has been replaced.
            bosOutput.close();

        }
        catch(Exception e)
        {

            // The exception is logged and printed but not rethrown, so a caller cannot tell a
            // failed write from a successful one.
            ICELog.e(TAG, "写入SD卡数据流失败.原因为" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * ============================================================================================
     *
     *  写文件(利用字节型)
     * @param sPath
     *      目标路径
     * @param bText
     *      字节流
     * @return void
    **/
    public static void writeFile(String sPath, byte[] bText)
    {

        // Writes the whole array in one call and replaces any existing file; a null array causes a
        // NullPointerException, which the catch only logs.
        try
        {

            // 创建文件夹
            createDir(sPath);

            // 打开文件
            BufferedOutputStream bosOutput = new BufferedOutputStream(new FileOutputStream(sPath));
            // 写入
            bosOutput.write(bText, 0, bText.length);

            // 销毁
            bosOutput.flush();
            bosOutput.close();
        }
        catch (Exception e)
        {

            ICELog.e(TAG, "写入SD卡数据数组失败.原因为" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * ============================================================================================
     *
     *  写文件(利用输入流)
     * @param sPath
     *      目标路径
     * @param Input
     *      输入流
     * @return void
    **/
    public static void writeFile(String sPath, InputStream Input)
    {

        try
        {

            // 创建文件夹
            createDir(sPath);

            // 创建拷贝流
            BufferedOutputStream bosOutput = new BufferedOutputStream(new FileOutputStream(sPath));
            byte[] buffer = new byte[16384];
            // Uses the same 16 KB copy loop as the BufferedInputStream overload, for any
            // InputStream; the stream is left open for the caller to close.
            int nReadCount = Input.read(buffer);

            // 拷贝
            while (nReadCount != -1)
            {
                bosOutput.write(buffer, 0, nReadCount);
                nReadCount = Input.read(buffer);
            }

            // 销毁
            bosOutput.flush();
            bosOutput.close();

        }
        catch (Exception e)
        {
            ICELog.e(TAG, "写入SD卡数据流失败.原因为" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * ============================================================================================
     *
     *  写文件(采用UTF-8字符串编码)
     * @param sPath
     *      目标路径
     * @param sText
     *      字符串
     * @return void
    **/
    public static void writeFile(String sPath, String sText)
    {

        // UTF-8 is always available on the Java platform, so in practice this catch is not
        // reached.
        try
        {
            // 字串转字节型，UTF-8编码
            writeFile(sPath, sText.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {

            // 不支持的编码方式
            e.printStackTrace();
        }

    }


    /**
     * ============================================================================================
     *
     *  写文件(自定义编码方式-利用字节型)
     * @param sPath
     *      目标路径
     * @param sText
     *      字符串
     * @param sEncoding
     *      编码方式
     * @return void
    **/
    public static void writeFile(String sPath, String sText, String sEncoding)
    {

        // An unknown charset name ends in the catch, which only prints the trace; nothing is
        // written and no directory is created.
        try
        {
            // 字串转字节型
            writeFile(sPath, sText.getBytes(sEncoding));
        }
        catch (UnsupportedEncodingException e)
        {

            // 不支持的编码方式
            e.printStackTrace();
        }

    }



    /**
     * ============================================================================================
     *
     *  追加文件(利用字节型)
     * @param sPath
     *      目标路径
     * @param bText
     *      字节流
     * @return void
     **/
    public static void appendFile(String sPath, byte[] bText)
    {

        // FileOutputStream with append set to true adds bText after the existing content and
        // creates the file when it does not exist.
        try
        {

            // 创建文件夹
            createDir(sPath);

            // 打开文件
            BufferedOutputStream bosOutput = new BufferedOutputStream(new FileOutputStream(sPath, true));
            // 写入
            bosOutput.write(bText, 0, bText.length);

            // 销毁
            bosOutput.flush();
            bosOutput.close();
        }
        catch (Exception e)
        {

            ICELog.e(TAG, "写入SD卡数据数组失败.原因为" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * ============================================================================================
     *
     *  追加文件(采用UTF-8字符串编码)
     * @param sPath
     *      目标路径
     * @param sText
     *      字符串
     * @return void
     **/
    public static void appendFile(String sPath, String sText)
    {

        // Appends UTF-8 bytes; no separator or newline is added between successive appends.
        try
        {
            // 字串转字节型，UTF-8编码
            appendFile(sPath, sText.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {

            // 不支持的编码方式
            e.printStackTrace();
        }

    }


    /**
     * ============================================================================================
     *
     *  追加文件(自定义编码方式-利用字节型)
     * @param sPath
     *      目标路径
     * @param sText
     *      字符串
     * @param sEncoding
     *      编码方式
     * @return void
     **/
    public static void appendFile(String sPath, String sText, String sEncoding)
    {

        try
        {
            // 字串转字节型
            appendFile(sPath, sText.getBytes(sEncoding));
        }
        catch (UnsupportedEncodingException e)
        {

            // 不支持的编码方式
            e.printStackTrace();
        }

    }

    // endregion


    // region - 读操作

    /**
     * ============================================================================================
     *
     *  读文件(自定义编码方式)
     * @param sPath
     *      目标路径
     * @param sEncoding
     *      编码方式
     * @return String
    **/
    public static String readFile(String sPath, String sEncoding)
    {

        // 返回文件内容
        String tBack = "";

        try
        {

            // 读取文件内容
            FileInputStream fisInputStream = new FileInputStream(sPath);
            // available() is taken as the file's size, and the whole buffer is filled by a single
            // read call; an empty file gives a zero-length buffer and an empty string.
            int nLength = fisInputStream.available();
            // 读取文件内容
            byte[] buffer = new byte[nLength];
            fisInputStream.read(buffer);
            // 转码
            tBack = EncodingUtils.getString(buffer, sEncoding);

            // 销毁
            fisInputStream.close();
        }
        catch (IOException e)
        {

            // A missing file raises FileNotFoundException, which is an IOException, so the method
            // logs it and returns the initial empty string; callers cannot tell a missing file
            // from an empty one.
            ICELog.e(TAG, "读取SD卡字符串失败.原因为" + e.getMessage());
            e.printStackTrace();
        }


        return tBack;
    }


    /**
     * ============================================================================================
     *
     *  读文件(采用UTF-8)
     * @param sPath
     *      目标路径
     * @return String
    **/
    public static String readFile(String sPath){

        // 用UTF-8编码读取
        return readFile(sPath, "UTF-8");
    }

    // endregion

}
