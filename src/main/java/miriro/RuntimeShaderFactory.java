/*
 * Creates a RuntimeShader from shader source text in one static call.
 */
package miriro;

import android.graphics.RuntimeShader;

public final class RuntimeShaderFactory {
    public static RuntimeShader create(String code) {
        return new RuntimeShader(code);
    }
}
