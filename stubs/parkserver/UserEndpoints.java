/*
 * Stand-in park server: the account endpoints of UserFunction (login, device binding).
 */
package parkserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class UserEndpoints {

    /** The key the app encrypts the login key and the chat password with. */
    static final String AES_KEY = "AES_KEY_16_BYTES";

    static void register(ParkServer server) {
        server.route("/user/agent/login", form -> login(server, form.get("username"), form.get("guid"), form.get("ts"), form.get("key")));
        server.route("/user/set/equip", form -> equip(server, form, true));
        server.route("/user/destory/equip", form -> equip(server, form, false));
    }

    /** The key is AES("0" + ts + guid + md5(password)): it must decrypt to exactly that for the stored password. */
    static Object login(ParkServer server, String username, String guid, String ts, String key) throws ParkServer.Failure {
        JsonObject user = server.find("users", "userName", String.valueOf(username));
        String expected = user == null ? null : "0" + ts + guid + user.get("passwordMd5").getAsString();
        if (expected == null || key == null || !expected.equalsIgnoreCase(aes(Cipher.DECRYPT_MODE, key))) {
            throw new ParkServer.Failure("用户名或密码错误");
        }
        JsonObject shown = user.deepCopy();
        shown.remove("passwordMd5");
        shown.remove("imUserId");
        shown.remove("imPassword");
        shown.remove("equipId");
        JsonObject data = new JsonObject();
        data.add("user", shown);
        data.addProperty("token", md5(username + ts));
        data.addProperty("parkNum", server.table("parks").asList().stream()
                .filter(p -> p.getAsJsonObject().get("agentId").getAsString().equals(user.get("userAgetnid").getAsString())).count());
        data.add("sysModuleList", server.table("modules"));
        if (user.has("imUserId")) {
            data.add("imUserId", user.get("imUserId"));
            data.addProperty("imPassword", aes(Cipher.ENCRYPT_MODE, user.get("imPassword").getAsString()));
        }
        return data;
    }

    /** Binds (or unbinds) the push device of the user named in the request header. */
    static Object equip(ParkServer server, java.util.Map<String, String> form, boolean bind) throws ParkServer.Failure {
        JsonObject user = server.find("users", "userId", String.valueOf(form.get("header.userId")));
        if (user == null) {
            throw new ParkServer.Failure("用户未登录");
        }
        if (bind) {
            user.addProperty("equipId", form.get("equipId"));
        } else {
            user.remove("equipId");
        }
        return null;
    }

    static String aes(int mode, String text) throws ParkServer.Failure {
        try {
            byte[] raw = AES_KEY.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(raw, "AES"), new IvParameterSpec(raw));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ParkServer.Failure("密钥无效");
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
