// Stand-in backend: accounts — users, their passwords and sign-in tokens, kept in memory.
package standin;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

final class Accounts {

    /** The private half of the key in the app's AppConfig: passwords arrive encrypted with the public half. */
    private static final String RSA_PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAM3RxZLe74MOA1HU0D+5Y+yWwV5ErjDzyHo5X1ruStu9RKEdLnI0LDssCMaw+HWj68vYJ0UzshIjTJSgmcidEvS9VyOomTpUcvB6812eUeKvlfZGB9xVnniohbqBDe8EDmElKqv3HSHmXMqJbUisVT1i8JXsxTpKXqZ43XVHDtUdAgMBAAECgYBm4g1ZNYeUg1S1eyP+NrX0dgeDD+HjJnl4X2WDFsrkvN+pieTFwb66dXCNobkRVTdxVkOLHCRPXMXTJdS5q4rlVoz0feYHQRlDJsgfyqyJY2yvH4I95fs9PjvMkN87de2XjrIdSqXIA8XEMBjMbt/Z1wJt/k8DNYgTBjwWJC5hIQJBAN87uSQ2JhmYOMQc8QGxFSvDnlqEyXj3puVPrKI0up3HMCrcqIdjPeJp8PcFkRhMYhTO/P1o5DFN2oPINMXijKcCQQDsB7MzOPdKyq42J9SNhzPKSppXRxRMS4WbgXz8c3VgBLHZyKMgLsX+9vnosyM7ar/+tBgV1LqWQg3sln/UmHSbAkBQ1vrr7yQK/sIH2wc3+p3VFGkjFJU1VlG9FwZIU1oFSx3ZV8E8DidZ982IVx69MuQN7wtU5YhFhpEMShM6WhlfAkBFuJSPufEaj7pcVvGriNecluL2ixGM4/YolFx2Oije3yQmH+VH2Wk1QoFZ4qiyoXrrYwmGUVt4jTSNwXsrMomnAkBp3Hqhswxvj0bFGMbV1RGtXGLRezz+rQBY2UHpV0e1JSueCvBh5220Jf/ji5mvXsX7hPj2nlFkeKUGNCbLhmYn";

    final Map<String, User> users = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);

    Accounts(StandInServer server) {
        server.seed.getAsJsonArray("users").forEach(e -> {
            User user = add(StandInServer.GSON.fromJson(e, User.class));
            JsonElement password = e.getAsJsonObject().get("password");
            user.password = password == null ? null : password.getAsString();
        });
    }

    User add(User user) {
        if (user.id == null) {
            do {
                user.id = String.valueOf(nextId.incrementAndGet());
            } while (users.containsKey(user.id));
        }
        users.put(user.id, user);
        return user;
    }

    User byToken(String token) {
        for (User user : users.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    /** The user whose phone or e-mail this is, or null. */
    User byAccount(String account) {
        for (User user : users.values()) {
            if (!account.isEmpty() && (account.equals(user.phone) || account.equals(user.email))) {
                return user;
            }
        }
        return null;
    }

    /** The user with this phone; a new one when the number is not known yet. */
    User byPhoneOrNew(String phone) {
        User user = byAccount(phone);
        if (user == null) {
            user = new User();
            user.phone = phone;
            user.user_nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            add(user);
            StandInServer.log("registered user " + user.id + " for " + phone);
        }
        return user;
    }

    /** Gives the user a new sign-in token. */
    User signIn(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user;
    }

    /** The password the app encrypted with AppConfig.rsa. */
    static String decrypt(String encrypted) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new StandInServer.Fail("密码无法解密");
        }
    }
}
