// Stand-in for the radio server, which can't be had here. It serves GET /api/sources from its own
// list and, for each active source, a live HLS playlist made from the clock, with AAC segments of
// silence that it writes itself. Plain HTTP on 8122 (the app's fallback, reached through the
// http.proxyHost setting) and HTTPS on 443 for radio.example, with a self-signed certificate that
// keytool makes into target/radio.p12 when it is missing.
// Run from the project folder: java stubs/radio/RadioServer.java [--no-http] [--no-https] [--https-sources STATUS]
// --https-sources makes the HTTPS /api/sources answer STATUS with a body that is not JSON.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.util.List;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class RadioServer {
    record Source(String id, String name, boolean relative, boolean active) {}

    static final List<Source> SOURCES = List.of(
            new Source("uno", "Radio Uno", true, true),
            new Source("dos", "Radio Dos", false, true),
            new Source("tres", "Radio Tres", true, false));
    static final long SEGMENT_MS = 1024;   // 8 AAC frames of 1024 samples at 8 kHz
    static final int WINDOW_SEGMENTS = 12; // about 12 s of stream behind the live edge
    static final String KEYSTORE = "target/radio.p12", PASSWORD = "changeit";
    static final Pattern STREAM = Pattern.compile("/streams/(\\w+)/(live\\.m3u8|(\\d+)\\.aac)");

    static int httpsSourcesStatus = 0;

    public static void main(String[] args) throws Exception {
        List<String> options = List.of(args);
        int i = options.indexOf("--https-sources");
        if (i >= 0) httpsSourcesStatus = Integer.parseInt(options.get(i + 1));
        // Made first, so that the app's trust store exists even when HTTPS is left off.
        SSLContext tls = sslContext();
        if (!options.contains("--no-http")) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8122), 0);
            http.createContext("/", x -> answer(x, "http"));
            http.start();
        }
        if (!options.contains("--no-https")) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", x -> answer(x, "https"));
            https.start();
        }
        System.out.println("RadioServer ready");
    }

    static SSLContext sslContext() throws Exception {
        if (!new File(KEYSTORE).exists()) {
            new File(KEYSTORE).getParentFile().mkdirs();
            Process keytool = new ProcessBuilder("keytool", "-genkeypair", "-alias", "radio", "-keyalg", "RSA",
                    "-validity", "3650", "-dname", "CN=radio.example", "-ext", "SAN=dns:radio.example",
                    "-storetype", "PKCS12", "-keystore", KEYSTORE, "-storepass", PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    static void answer(HttpExchange x, String scheme) throws IOException {
        // Through the proxy the request line is absolute, so only the path of the URI is read.
        String path = x.getRequestURI().getPath();
        String host = x.getRequestHeaders().getFirst("Host");
        Matcher stream = STREAM.matcher(path);
        if (path.equals("/api/sources") && scheme.equals("https") && httpsSourcesStatus != 0) {
            send(x, httpsSourcesStatus, "text/html", "<html>No disponible</html>".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/api/sources")) {
            StringJoiner json = new StringJoiner(",", "{\"sources\":[", "]}");
            for (Source s : SOURCES) {
                String playlist = (s.relative ? "" : scheme + "://" + host) + "/streams/" + s.id + "/live.m3u8";
                json.add(String.format("{\"id\":\"%s\",\"name\":\"%s\",\"playlist_url\":\"%s\",\"active\":%b}",
                        s.id, s.name, playlist, s.active));
            }
            send(x, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        } else if (stream.matches() && SOURCES.stream().anyMatch(s -> s.active && s.id.equals(stream.group(1)))) {
            if (stream.group(3) == null) {
                send(x, 200, "application/vnd.apple.mpegurl", playlist().getBytes(StandardCharsets.UTF_8));
            } else {
                send(x, 200, "audio/aac", segment(Long.parseLong(stream.group(3))));
            }
        } else {
            send(x, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The segments that ended before now, the newest WINDOW_SEGMENTS of them; segment n starts at n * SEGMENT_MS. */
    static String playlist() {
        long first = System.currentTimeMillis() / SEGMENT_MS - WINDOW_SEGMENTS;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n")
                .append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n')
                .append("#EXT-X-PROGRAM-DATE-TIME:").append(Instant.ofEpochMilli(first * SEGMENT_MS)).append('\n');
        for (long n = first; n < first + WINDOW_SEGMENTS; n++) {
            m3u8.append("#EXTINF:").append(SEGMENT_MS / 1000.0).append(",\n").append(n).append(".aac\n");
        }
        return m3u8.toString();
    }

    /** Packed audio: an ID3 tag with the segment's 90 kHz start time, then ADTS frames of silent AAC-LC. */
    static byte[] segment(long n) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] owner = "com.apple.streaming.transportStreamTimestamp\0".getBytes(StandardCharsets.US_ASCII);
        int frameSize = owner.length + 8;
        out.writeBytes(new byte[] {'I', 'D', '3', 4, 0, 0, 0, 0, 0, (byte) (10 + frameSize)});
        out.writeBytes(new byte[] {'P', 'R', 'I', 'V', 0, 0, 0, (byte) frameSize, 0, 0});
        out.writeBytes(owner);
        long timestamp = (n * SEGMENT_MS * 90) & ((1L << 33) - 1);
        for (int shift = 56; shift >= 0; shift -= 8) out.write((int) (timestamp >> shift));
        // ADTS header: AAC LC, 8 kHz (index 11), mono, frame length 11; then one single channel
        // element with no spectral data (silence) and the end element.
        byte[] frame = {(byte) 0xFF, (byte) 0xF1, 0x6C, 0x40, 0x01, 0x7F, (byte) 0xFC, 0x00, (byte) 0xC8, 0x00, 0x07};
        for (int i = 0; i < SEGMENT_MS * 8 / 1024; i++) out.writeBytes(frame);
        return out.toByteArray();
    }

    static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        x.getResponseBody().write(body);
        x.close();
    }
}
