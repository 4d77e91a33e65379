// Stand-in backend: verification codes (kept per account and scene, "sent" to the log) and picture captchas (drawn into a PNG, checked once).
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Codes and captcha texts are random digits; the settings "standin.code" and "standin.captcha"
 * fix them for scripted runs.
 */
final class Codes {

    /** Digits 0–9, 3×5 pixels, top row first. */
    private static final int[] GLYPHS = {
            0b111_101_101_101_111, 0b010_110_010_010_111, 0b111_001_111_100_111, 0b111_001_111_001_111,
            0b101_101_111_001_001, 0b111_100_111_001_111, 0b111_100_111_101_111, 0b111_001_010_010_010,
            0b111_101_111_101_111, 0b111_101_111_001_111};
    private static final int SCALE = 6;

    private final SecureRandom random = new SecureRandom();
    /** "account|scene" → the last code sent */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** captcha id → its text */
    private final Map<String, String> captchas = new ConcurrentHashMap<>();

    Codes(StandInServer server) {
        server.api("Tool/photoCode", call -> {
            String text = make("standin.captcha", 4);
            captchas.put(call.need("id"), text);
            return new StandInServer.Raw(png(text), "image/png");
        });
        server.api("Tool/sendCode", call -> {
            String account = call.need("username");
            String scene = call.need("scene");
            String captcha = call.param("code");
            if (captcha != null && !captcha.equalsIgnoreCase(captchas.remove(String.valueOf(call.param("id"))))) {
                throw new StandInServer.Fail("图形验证码错误");
            }
            if ("register".equals(scene) && server.accounts.byAccount(account) != null) {
                throw new StandInServer.Fail("该账号已注册，请直接登录");
            }
            String code = make("standin.code", 6);
            codes.put(account + "|" + scene, code);
            StandInServer.log((account.contains("@") ? "mail to " : "SMS to ") + account + ": 验证码 " + code + " (" + scene + ")");
            return Passport.ok("验证码已发送");
        });
    }

    /** Whether this is the code last sent to the account for the scene; a right code serves once. */
    boolean take(String account, String scene, String code) {
        return account != null && code != null && codes.remove(account + "|" + scene, code);
    }

    /** Fails with the message the app shows unless the code is right. */
    void check(String account, String scene, String code) {
        if (!take(account, scene, code)) {
            throw new StandInServer.Fail("验证码错误");
        }
    }

    private String make(String setting, int digits) {
        String fixed = System.getProperty(setting);
        if (fixed != null && !fixed.isEmpty()) {
            return fixed;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            text.append(random.nextInt(10));
        }
        return text.toString();
    }

    /** The digits dark on a light grey ground with some speckles, as an 8-bit grey PNG. */
    private byte[] png(String text) throws IOException {
        int width = (text.length() * 4 + 1) * SCALE;
        int height = 7 * SCALE;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                out.write(0);
                for (int x = 0; x < width; x++) {
                    int column = x / SCALE - 1;
                    int row = y / SCALE - 1;
                    int index = column / 4;
                    boolean ink = column >= 0 && column % 4 < 3 && row >= 0 && row < 5 && index < text.length()
                            && Character.isDigit(text.charAt(index))
                            && (GLYPHS[text.charAt(index) - '0'] >> (14 - row * 3 - column % 4) & 1) == 1;
                    out.write(ink ? 0x30 : random.nextInt(12) == 0 ? 0xA0 : 0xEE);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(png);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream head = new DataOutputStream(header);
        head.writeInt(width);
        head.writeInt(height);
        head.write(new byte[]{8, 0, 0, 0, 0});
        chunk(data, "IHDR", header.toByteArray());
        chunk(data, "IDAT", pixels.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
