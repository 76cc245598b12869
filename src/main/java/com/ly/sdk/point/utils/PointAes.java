package com.ly.sdk.point.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PointAes {

    public static String ENCRYPT = "en";
    public static String DECRYPT = "de";

    private static String key = "REPLACE_WITH_KEY";
    private static Cipher encrypt=null;
    private static Cipher decrypt = null;

    static{
        try {
            byte[] bkey = key.getBytes("ASCII");
            SecretKeySpec skey = new SecretKeySpec(bkey, "AES");
            Cipher cipher = null;

            cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skey);
            encrypt = cipher;
            cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skey);
            decrypt = cipher;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] Decrypt(byte[] paramArrayOfByte) {
        byte[] paramObject = null;
        try {
            paramObject = decrypt.doFinal(paramArrayOfByte);
        } catch (Exception localException) {
        }
        return paramObject;
    }


    public static byte[] Encrypt(byte[] paramArrayOfByte) {
        byte[] paramObject = null;
        try {
            paramObject = encrypt.doFinal(paramArrayOfByte);


        } catch (Exception localException) {
        }
        return paramObject;
    }
}
