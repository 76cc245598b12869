/*
 * Sends a UTF-8 request body to a URL as an AES-encrypted HTTP POST. It reads the response body in
 * full, decrypts it and returns it as a UTF-8 string. One lazily created instance serves all
 * callers, and because doRequest is synchronized, only one request runs on it at a time. Failures
 * never throw to the caller; they produce a retry or a null result.
 */
package com.ly.sdk.point.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class PointGetDataImpl {

    private static PointGetDataImpl mInstance;

    private Context mContext;

    private PointGetDataImpl(Context context) {
        mContext = context;
    }

    /**
     * The Context from the first call is kept; contexts passed on later calls are ignored.
     */
    public synchronized static PointGetDataImpl getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PointGetDataImpl(context);
        }
        return mInstance;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1. It returns null for a null
     * stream or on any read error. The stream is not closed here; the caller closes it.
     */
    public byte[] convertInputStreamToByteArray(InputStream input) {
        byte[] result = null;
        if (input != null) {
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                int n = 0;
                byte[] buffer = new byte[4096];
                while (-1 != (n = input.read(buffer))) {
                    output.write(buffer, 0, n);
                }
                result = output.toByteArray();
            } catch (Exception er) {
            }
        }
        return result;
    }

    /**
     * Returns the decrypted response, or null on blank input, an interrupted wait, or failure on
     * both attempts.
     */
    public synchronized String doRequest(String url, String strReq) {

        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        String strResponse = null;
        try {
            // A null or whitespace-only URL or body returns null without opening a connection.
            if (null == url || "".equals(url.trim()) || null == strReq || "".equals(strReq.trim()))
                return strResponse;
            int tryCount = 0;
            // up to two attempts, two seconds apart
            do {

                try {

                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(20 * 1000);
                    conn.setReadTimeout(20 * 1000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestProperty("content-type", "application/json");
                    conn.setRequestProperty("csd-g", "1");
                    conn.setRequestProperty("csd-ae", "1");
                    os = conn.getOutputStream();
                    // The plain body is encrypted before writing, and the reply is decrypted
                    // below, so both sides must use the same PointAes key.
                    byte[] bytePost = PointAes.Encrypt(strReq.getBytes("utf-8"));
                    os.write(bytePost);
                    os.flush();
                    os.close();
                    int code = conn.getResponseCode();
                    // Any status other than 200 falls through to the retry logic, the same as an
                    // exception.
                    if (code == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                        if (is != null) {
                            byte[] result = convertInputStreamToByteArray(is);
                            byte[] decrypted = null;
                            if (result != null) {
                                decrypted = PointAes.Decrypt(result);
                            }
                            if (decrypted != null) {
                                try {
                                    strResponse = new String(decrypted, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                            is.close();
                            conn.disconnect();
                            // The loop ends on any 200 response with a body, even if decryption
                            // failed. In that case strResponse is still null and no retry is made.
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (conn != null) {
                            conn.disconnect();
                        }
                        if (os != null) {
                            os.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Trace: the first failure sets tryCount to 1 and sleeps 2000 ms. The second
                // failure sets it to 2 and returns null. So there are at most two attempts with
                // one wait between them.
                tryCount++;
                if (tryCount == 2) {
                    return null;
                }

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    // An interrupt during the wait gives up at once, without a second attempt.
                    return null;
                }
            } while (true);
        } finally {
            try {
                if (conn != null) {
                    conn.disconnect();
                }
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached only through the break above, after a 200 response.
        return strResponse;
    }
}
