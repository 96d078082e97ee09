// Stand-in for the gomobile-generated mobilebao binding (not served by any registry): server
// discovery. The address of the discovery document comes from the system property
// "mobilebao.discovery" or the environment variable MOBILEBAO_DISCOVERY; its text is returned as is.
package mobilebao;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public abstract class Mobilebao {
    public static String getMyUrlByAz(String source, String s1, long l, boolean b, MobileExt ext) {
        String address = System.getProperty("mobilebao.discovery", System.getenv("MOBILEBAO_DISCOVERY"));
        if (address == null || address.isEmpty()) {
            return "";
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return connection.getResponseCode() == 200 ? out.toString(StandardCharsets.UTF_8.name()) : "";
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
