/*
 * Encrypts a string with Triple DES in CBC mode with PKCS5 padding and returns URL-safe Base64
 * text. The key and IV are read from string resources on every call.
 */
package com.zalnovex.yhglobal.utils;

import android.util.Base64;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES 加密（H5 链接上的 code 参数），密钥和向量是应用的配置项（strings_core.xml）
 */
public class DES3 {

    public static String encode(String plainText) throws Exception {
        MyApplication app = MyApplication.getInstance();
        // DESedeKeySpec needs at least 24 key bytes, so a shorter UTF-8 resource string makes it
        // throw. All such exceptions reach the caller.
        DESedeKeySpec spec = new DESedeKeySpec(app.getString(R.string.des3_key).getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        // CBC requires an 8-byte IV, so the des3_iv resource must encode to exactly 8 UTF-8 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(spec),
                new IvParameterSpec(app.getString(R.string.des3_iv).getBytes("UTF-8")));
        byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
        // URL_SAFE uses '-' and '_' instead of '+' and '/', and NO_WRAP omits line breaks, so the
        // result can sit in a query parameter. The '=' padding is kept.
        return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
