/*
 * Issues random tokens per key from a single static map shared by every instance, and each access
 * synchronizes on that map. Tokens are random UUID strings with every "-" replaced by "$".
 * createToken replaces any earlier token for the key, and getToken returns an empty string for
 * unknown keys.
 */
package app.recent4;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UuidKeyStore {

    public static volatile UuidKeyStore instance;

    public static Map<String, String> tokens = new HashMap<>();

    public static String generateToken() {
        // A 36-character UUID string keeps its length, with its four hyphens turned into "$".
        return UUID.randomUUID().toString().replace("-", "$");
    }

    public static UuidKeyStore getInstance() {
        if (instance == null) {
            synchronized (UuidKeyStore.class) {
                if (instance == null) {
                    instance = new UuidKeyStore();
                }
            }
        }
        return instance;
    }

    public String createToken(String key) {
        synchronized (tokens) {
            String token = generateToken();
            // Overwrites any token stored earlier for the same key.
            tokens.put(key, token);
            return token;
        }
    }

    public String getToken(String key) {
        synchronized (tokens) {
            // The check and read share one lock, so a concurrent removeToken can't land between
            // them.
            if (!tokens.containsKey(key)) {
                return "";
            }
            return tokens.get(key);
        }
    }

    public void removeToken(String key) {
        synchronized (tokens) {
            if (tokens.containsKey(key)) {
                tokens.remove(key);
            }
        }
    }
}
