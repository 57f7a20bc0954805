/*
 * Fetches a URL with a plain GET and returns the body as text, reading the response through
 * readStream.
 */
package com.syvitra.sass.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * Copies the stream in 1 KB chunks until read returns -1, then closes the input stream, so the
     * caller must not use it afterwards.
     */
    public static byte[] readStream(InputStream inStream) throws  Exception{
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while( (len=inStream.read(buffer)) != -1){
            bos.write(buffer, 0, len);
        }
        inStream.close();
        bos.close();
        return bos.toByteArray();
    }

    public static String fetchString(String aurl) throws Exception {
        URL url = new URL(aurl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only the connect step has a 6-second limit here; any status other than 200 returns null,
        // and the body bytes are decoded with the platform default charset.
        conn.setConnectTimeout(6000);
        conn.setRequestMethod("GET");
        if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
            InputStream inputStream = conn.getInputStream();
            byte[] data = readStream(inputStream);
            String html = new String(data);
            return html;
        }
        return null;
    }


}
