// Stand-in backend: verification codes (kept per account and scene, "sent" to the log) and picture captchas (drawn into a PNG, checked once).
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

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
            return Home.said("验证码已发送", null);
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

    /** The digits dark on a light grey ground with some speckles, as a PNG. */
    private byte[] png(String text) throws IOException {
        int width = (text.length() * 4 + 1) * SCALE;
        int height = 7 * SCALE;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int column = x / SCALE - 1;
                int row = y / SCALE - 1;
                int index = column / 4;
                boolean ink = column >= 0 && column % 4 < 3 && row >= 0 && row < 5 && index < text.length()
                        && Character.isDigit(text.charAt(index))
                        && (GLYPHS[text.charAt(index) - '0'] >> (14 - row * 3 - column % 4) & 1) == 1;
                image.setRGB(x, y, ink ? 0x303030 : random.nextInt(12) == 0 ? 0xA0A0A0 : 0xEEEEEE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
