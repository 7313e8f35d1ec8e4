package brinoria.hindi.riddles;

import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;

/**
 * Starts stubs/servers.py (the push and app servers' stand-in) once for the test JVM, and reads
 * what it kept.
 */
final class StandIn {
    /**
     * One process serves the whole JVM; start is synchronized so only one is launched, and a
     * shutdown hook ends it when the JVM exits.
     */
    private static Process server;

    static synchronized void start() throws Exception {
        if (server == null) {
            server = new ProcessBuilder("python3", "stubs/servers.py", "serve", "target/stand-in")
                    .inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        }
        // Waits up to about 10 seconds for port 443 to accept; on later calls it returns at once.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("stand-in server did not start");
    }

    /** What the server kept at that URL. */
    static JSONArray kept(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter reads the whole body as one token; an empty body throws
            // NoSuchElementException.
            return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
