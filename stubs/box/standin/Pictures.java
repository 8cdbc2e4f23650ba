package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Part of the box stand-in (stands in for the pictures the box serves): PNG bytes for avatars,
 * device images and photos (one solid colour each), and the captcha picture of the account server
 * (its digits drawn from a 3x5 pixel font, so no system font is needed).
 */
final class Pictures {

    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001010010", "111101111101111", "111101111001111"};

    private Pictures() {
    }

    static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        }
        return encode(image);
    }

    /** The digits in dark blue on light grey, each font pixel 4x4 image pixels. */
    static byte[] captcha(String digits) {
        int scale = 4;
        BufferedImage image = new BufferedImage(digits.length() * 4 * scale + scale, 7 * scale,
                BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, 0xeeeeee);
        }
        for (int i = 0; i < digits.length(); i++) {
            String glyph = DIGITS[digits.charAt(i) - '0'];
            for (int bit = 0; bit < 15; bit++) {
                if (glyph.charAt(bit) != '1') continue;
                int left = scale + i * 4 * scale + (bit % 3) * scale;
                int top = scale + (bit / 3) * scale;
                for (int y = top; y < top + scale; y++) {
                    for (int x = left; x < left + scale; x++) image.setRGB(x, y, 0x1a3c8c);
                }
            }
        }
        return encode(image);
    }

    private static byte[] encode(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
