/*
 * Encrypts text to a Base64 string and decrypts it back with AES in CBC mode. Both public methods
 * build a fresh Cipher through cipher(), which uses the key's UTF-8 bytes as both the AES key and
 * the IV, then run a single doFinal over the whole input. Neither method catches anything, so
 * every crypto or encoding failure goes to the caller.
 */
package com.bradeno.park.tool;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding加解密，密钥同时作为向量，密文为Base64
 */
public class AesUtil {

    public static String encryptAES(String content, String key) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, UnsupportedEncodingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // The text is encoded as UTF-8, and PKCS5 padding rounds it up to whole 16-byte blocks: 5
        // input bytes give 16 bytes of ciphertext, and 16 input bytes give 32.
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes("UTF-8"));
        // NO_WRAP keeps the Base64 on a single line, which matches the NO_WRAP decode in
        // decryptAES.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decryptAES(String content, String key) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, UnsupportedEncodingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // The input must be Base64 of whole 16-byte blocks encrypted under the same key. A wrong
        // key or damaged text can end in BadPaddingException from doFinal.
        byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(bytes, "UTF-8");
    }

    private static Cipher cipher(int mode, String key) throws NoSuchAlgorithmException,
            NoSuchPaddingException, UnsupportedEncodingException, InvalidKeyException,
            InvalidAlgorithmParameterException {
        // The key must be exactly 16 UTF-8 bytes. The same array serves as the IV, and CBC needs a
        // 16-byte IV, so 24- or 32-byte keys and any other length are rejected in init.
        byte[] raw = key.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(raw, "AES"), new IvParameterSpec(raw));
        return cipher;
    }
}
