/*
 * Reads a whole stream into one string, decoding it with the platform default charset.
 */
package com.galsato.unitconverter.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 流工具类
 */
public class StreamUtil {

    /**
     * 读取输入流
     *
     * @param is 输入流
     * @return 返回读取内容
     */
    public static String readStreamToString(InputStream is) {
        String result = "";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            String line = "";
            // readLine strips line endings and lines are joined with nothing between them, so
            // "a\nb" becomes "ab". On a read error, whatever was read before it is returned.
            while ((line = br.readLine()) != null) {
                result += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    // Closing the reader also closes the caller's stream, and any failure to close
                    // is ignored.
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }
}
