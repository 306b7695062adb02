/*
 * Loads a raw resource by id and returns its text as one string.
 */
package app.shader;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShaderUtils {
    /**
     * Appends "\n" after each line, using the platform default charset. On any exception it logs
     * the error and returns what was read so far, so a missing resource yields an empty string.
     */
    public static String readRawText(Context context, int rawId) {
        StringBuilder body = new StringBuilder();

        try (InputStream inputStream = context.getResources().openRawResource(rawId);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {

            String nextLine;
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
                body.append("\n");
            }
        } catch (Exception e) {
            Log.e("ShaderUtils", "readTxt Exception = ", e);
        }
        return body.toString();
    }
}
