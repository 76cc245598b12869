/*
 * Encrypts and decrypts byte arrays with AES using one fixed key. Both ciphers are built once when
 * the class loads and shared by every caller. A failure in either direction yields null rather
 * than an exception.
 */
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
        // If any setup step throws, the trace is printed and the cipher fields stay null. Every
        // later Encrypt or Decrypt call then hits a NullPointerException, which is caught, and
        // returns null.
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

    /**
     * Returns null on any failure, such as input that does not decrypt under this key.
     */
    public static byte[] Decrypt(byte[] data) {
        byte[] result = null;
        try {
            result = decrypt.doFinal(data);
        } catch (Exception e) {
        }
        return result;
    }


    public static byte[] Encrypt(byte[] data) {
        byte[] result = null;
        try {
            result = encrypt.doFinal(data);


        } catch (Exception e) {
        }
        return result;
    }
}
