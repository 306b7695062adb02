/*
 * Turns a hex string into bytes, decrypts them with BoxAccountCrypto under the key alias
 * cloud_aes_alias, and decodes the result as UTF-8. A null decryption or any exception yields
 * null, and an exception is also logged.
 */
package cloud.garvira;

import com.hihonor.honorcloud.base.log.Logger;

import app.strongbox.account.BoxAccountCrypto;

public class StringDecryptor {
    public static String decryptString(String encrypted) {
        String result = null;
        try {
            byte[] decrypted = BoxAccountCrypto.decryptBytes("cloud_aes_alias", BoxAccountCrypto.hexToBytes(encrypted));
            if (decrypted != null) {
                return new String(decrypted, "UTF-8");
            }
            return null;
        } catch (Exception e) {
            Logger.e("STUtils", "Decrypt exception");
            return result;
        }
    }
}
