/*
 * Stand-in for the app's back end: the files its sample content links to under the base URL.
 * "images/<name>.png" is a plain placeholder (one solid colour, picked from the name);
 * "audio/<name>.wav" is a generated clip (two seconds of a quiet tone, its pitch picked from the
 * name) that a media player can play; any other path (a game, a widget, a page) is a small HTML
 * page naming it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class Content {

    private Content() {
    }

    static void serve(HttpExchange ex, String name) throws IOException {
        if (name.startsWith("images/")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            BackendServer.send(ex, 200, "image/png", png.toByteArray());
        } else if (name.startsWith("audio/") && name.endsWith(".wav")) {
            BackendServer.send(ex, 200, "audio/wav", tone(220 + (name.hashCode() & 0xff) * 2));
        } else {
            String query = ex.getRequestURI().getQuery();
            String title = name.replace("<", "&lt;");
            String page = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + title + "</title></head><body><h1>" + title + "</h1>"
                    + (query == null ? "" : "<p>" + query.replace("<", "&lt;") + "</p>") + "</body></html>";
            BackendServer.send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A 16-bit mono PCM WAV file: two seconds of a sine tone at the given pitch. */
    private static byte[] tone(int hertz) {
        int rate = 8000, samples = rate * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++)
            wav.putShort((short) (4000 * Math.sin(2 * Math.PI * hertz * i / rate)));
        return wav.array();
    }
}
