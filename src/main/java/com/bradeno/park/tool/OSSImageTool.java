package com.bradeno.park.tool;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 图片存储：图片以key上传到服务器的图片目录，地址由key得出
 */
public class OSSImageTool {

    private static final String IMAGE_PATH = "/oss/";

    private static Context context;

    public static void initOSS(Context appContext) {
        context = appContext;
    }

    public static String generateKey(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "") + ".jpg";
    }

    public static String getImgUrl(String key) {
        return ServerVersion.getInstance().url_path_server + IMAGE_PATH + key;
    }

    public void uploadBitmap(String key, Bitmap bitmap) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getImgUrl(key)).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "image/jpeg");
        OutputStream out = connection.getOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("upload failed: " + connection.getResponseCode());
        }
        connection.disconnect();
    }
}
