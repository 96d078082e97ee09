// Stand-in for the gomobile-generated mobilebao binding: fetches the discovery document named by
// system property "mobilebao.discovery" (or env MOBILEBAO_DISCOVERY); s1 stays opaque and unused.
package mobilebao;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * All arguments are ignored; a 200 reply within the 5-second timeouts returns its UTF-8 body,
 * while no URL, another status or any exception returns an empty string.
 */
public abstract class Mobilebao {
    public static String getMyUrlByAz(String source, String s1, long l, boolean b, MobileExt ext) {
        String url = System.getProperty("mobilebao.discovery");
        if (url == null || url.isEmpty()) {
            url = System.getenv("MOBILEBAO_DISCOVERY");
        }
        if (url == null || url.isEmpty()) {
            return "";
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() != 200) {
                return "";
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
