/*
 * Encrypts and decrypts text with AES through one lazily created SE instance whose pair of Cipher
 * objects is built from the fixed key in init. The static DO_ methods convert between UTF-8
 * strings, raw bytes and Base64 text and delegate to the synchronized encrypt and decrypt methods,
 * so the shared ciphers are used by one thread at a time. Failures are printed and turned into an
 * empty string or null instead of being thrown.
 */
package com.ly.sdk.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SE {
	
	/**
	 * Turned into key bytes with the ASCII charset in init; if its byte length is not a valid AES
	 * key size, Cipher.init throws and the ciphers are left unusable.
	 */
	private static String key = "PLACEHOLDER_KEY!";
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static SE instance = null;
	
    /**
     * Set once by init; if init fails part way, the rest stay null, so later doFinal calls throw
     * NullPointerException, which encrypt and decrypt catch and turn into null.
     */
    private Cipher encrypt;
    private Cipher decrypt;
    private SecretKeySpec skeySpec;
    
    private SE() {
    	init();
    }
    
    /**
     * Null input gives "" at once; an empty array makes decrypt return null, and new String(null,
     * ...) then throws inside the try, so the result is also "".
     */
    public static String DO_DECRYPT(byte[] data) {
    	if (data == null) {
    		return "";
    	}
    	String content = "";
    	try {
			byte[] plainBytes = getInstance().decrypt(data, 0, data.length);
			content = new String(plainBytes, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return content;
	}
    
    public static String DO_DECRYPT_BASE64(String str) {
    	if (str == null) {
    		return "";
    	}
    	String content = "";
    	try {
    		// Base64.DEFAULT accepts the line breaks that DO_ENCRYPT_BASE64 emits; malformed
    		// Base64 throws IllegalArgumentException, which is caught and gives "".
    		byte[] data = Base64.decode(str, Base64.DEFAULT);
			byte[] plainBytes = getInstance().decrypt(data, 0, data.length);
			content = new String(plainBytes, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return content;
	}
    
    /**
     * Returns null for null input, for "" (encrypt rejects zero-length data) and on any cipher
     * failure.
     */
    public static byte[] DO_ENCRYPT(String content) {
    	if (content == null) {
    		return null;
    	}
    	byte[] cipherText = null;
    	try {
    		byte[] contentData = content.getBytes("utf-8");
			cipherText = getInstance().encrypt(contentData);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return cipherText;
	}
    
    public static String DO_ENCRYPT_BASE64(String content) {
    	if (content == null) {
    		return "";
    	}
    	String content_base64_str = "";
    	try {
    		byte[] contentData = content.getBytes("utf-8");
			byte[] cipherText = getInstance().encrypt(contentData);
			// An empty input string leaves cipherText null, so encodeToString throws and the
			// caught exception yields ""; Base64.DEFAULT inserts line breaks into long output.
			content_base64_str = Base64.encodeToString(cipherText, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return content_base64_str;
	}
    
    /**
     * Synchronized so two first callers cannot each build an instance.
     */
    public static synchronized SE getInstance(){
		if(instance == null){
			instance = new SE();
		}
		return instance;
	}
    
    private void init() {
    	try {
	    	byte[] keyBuf = key.getBytes("ASCII");
	        skeySpec = new SecretKeySpec(keyBuf, "AES");
	        encrypt = Cipher.getInstance("AES");
	        encrypt.init(Cipher.ENCRYPT_MODE, skeySpec);
	        decrypt = Cipher.getInstance("AES");
	        decrypt.init(Cipher.DECRYPT_MODE, skeySpec);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * A byteCount of 0 or less returns null without touching the cipher; doFinal resets the cipher
     * after each call, so the same object serves the next call, and a padding or range error is
     * printed and gives null.
     */
    public synchronized byte[] decrypt(byte[] buf, int offset, int byteCount) {
    	if (buf == null || byteCount <= 0) {
    		return null;
    	}
    	byte[] result = null;
    	try {
    		result = this.decrypt.doFinal(buf, offset, byteCount);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return result;
    }
    
    /**
     * Synchronized like decrypt because the encrypt cipher is shared by all callers of this
     * instance.
     */
    public synchronized byte[] encrypt(byte[] buf) {
    	if (buf == null || buf.length <= 0) {
    		return null;
    	}
    	byte[] result = null;
    	try {
    		result = this.encrypt.doFinal(buf);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return result;
    }
}
