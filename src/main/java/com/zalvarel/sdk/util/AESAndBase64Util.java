/*
 * Performs the same URL-encode, AES and Base64 round trip as the fixed-key version, but the caller
 * supplies the cipher transformation and key on every call. Encryption returns Base64 without line
 * breaks. Any failure, including a bad transformation name or a key of the wrong length, is logged
 * and returns an empty string.
 */
package com.zalvarel.sdk.util;

import android.util.Base64;
import android.util.Log;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密
 */

public class AESAndBase64Util {

    /**
     * AES加密
     */
    public static String AES_Encrypt(String AESTYPE,String KEY,String content) {
        byte[] encryptedBytes = null;
        try {
            // URL encoding makes the plaintext ASCII, so the default-charset getBytes below gives
            // the same bytes everywhere.
            String url = URLEncoder.encode(content,"UTF-8");
            Key key = generateKey(KEY);
            // Decryption must use the same transformation and key strings that encryption used; a
            // mismatch normally makes doFinal throw, so an empty string is returned.
            Cipher cipher = Cipher.getInstance(AESTYPE);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            encryptedBytes = cipher.doFinal(url.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("AESAndBase64","加密Exception="+e);
        }
        if(encryptedBytes == null){
            return "";
        }
        return new String(Base64.encode(encryptedBytes, Base64.NO_WRAP));
    }


    public static String AES_Decrypt(String AESTYPE,String KEY,String encrypted) {
        try {
            Key key = generateKey(KEY);
            Cipher cipher = Cipher.getInstance(AESTYPE);
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] base64 = Base64.decode(encrypted,Base64.NO_WRAP);
            byte[] decryptedBytes = cipher.doFinal(base64);
            // Reverses the URL encoding applied before encryption.
            return URLDecoder.decode(new String(decryptedBytes),"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("AESAndBase64","解密Exception="+e);
        }
        return "";
    }

    /**
     * The key string's default-charset bytes are used as they are; AES accepts only 16, 24 or 32
     * of them.
     */
    private static Key generateKey(String key) throws Exception {
        try {
            Key keySpec = new SecretKeySpec(key.getBytes(), "AES");
            return keySpec;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
