/*
 * Static AES helpers over the platform Cipher, plus an instance form that binds a key for repeated
 * decrypt calls. encrypt uses CBC with a caller-given IV and returns NO_WRAP Base64. decrypt
 * reverses ECB with no IV, so text produced by encrypt cannot be read back with it. decryptHash
 * only trims and pattern-checks a host:port string.
 */
package com.galvivex.xiaomei.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 工具：请求头 device-token 的加密，以及节点地址（hash）的读取。
 */
public class AESUtils {
    // 节点 hash 的密钥；服务器下发的 hash 即 "host:port"
    public static String hashKey = "";

    /**
     * Accepts a host without colons or spaces followed by one to five digits: "a.b:443" matches,
     * while "host" and "[::1]:443" do not. The port's range is not checked, so 99999 passes.
     */
    private static final Pattern HOST_PORT = Pattern.compile("[^:\\s]+:\\d{1,5}");

    private final String key;

    private AESUtils(String key) {
        this.key = key;
    }

    public static AESUtils getInstance(String key) {
        return new AESUtils(key);
    }

    // AES/CBC/PKCS5Padding，结果 Base64
    public static String encrypt(String data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // After UTF-8 encoding, the key must be 16, 24 or 32 bytes and the IV 16 bytes; any other
        // length makes init throw.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    // AES/ECB/PKCS5Padding 解密 Base64 文本
    public static String decrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public String decrypt(String data) throws Exception {
        return decrypt(data, key);
    }

    // 节点地址 "host:port"；不是这种形式时返回 null
    public String decryptHash(String hash) {
        // Returns the trimmed text, so " a.b:80 " yields "a.b:80"; null input returns null instead
        // of throwing.
        return hash != null && HOST_PORT.matcher(hash.trim()).matches() ? hash.trim() : null;
    }
}
