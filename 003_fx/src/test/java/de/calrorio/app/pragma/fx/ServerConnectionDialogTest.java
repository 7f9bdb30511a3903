/*
 * Tests the static helpers of ServerConnectionDialog. These apply and save a server URL as four
 * system properties and in config/application.properties, build the effective URL from those
 * properties, and test a connection against a local HTTP server. The tests leave properties and
 * the file behind, and removeWhatWasWritten clears them after each test.
 */
package de.calrorio.app.pragma.fx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ServerConnectionDialogTest
{
    /**
     * The path is relative, so it resolves against the working directory of the test run.
     */
    private static final File CONFIG_FILE = new File("config/application.properties");
    private static final List<String> KEYS = List.of("pragma.rest-api.scheme", "pragma.rest-api.host",
            "pragma.rest-api.port", "pragma.keycloak.server-url");

    @AfterEach
    void removeWhatWasWritten()
    {
        KEYS.forEach(System::clearProperty);
        CONFIG_FILE.delete();
        // The directory is deleted after its file because File.delete removes only an empty
        // directory. This call also removes the plain file that one test puts in the directory's
        // place.
        CONFIG_FILE.getParentFile().delete();
    }

    @Test
    void applyAndSaveSetsAndWritesTheConnection() throws IOException
    {
        // No scheme is given, so http is expected. The blank auth URL is expected to fall back to
        // LOCAL_AUTH_URL.
        ServerConnectionDialog.applyAndSave("localhost:9081/pragma/api", " ");

        assertEquals("http", System.getProperty("pragma.rest-api.scheme"));
        assertEquals("localhost", System.getProperty("pragma.rest-api.host"));
        assertEquals("9081", System.getProperty("pragma.rest-api.port"));
        assertEquals(ServerConnectionDialog.LOCAL_AUTH_URL, System.getProperty("pragma.keycloak.server-url"));
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(CONFIG_FILE))
        {
            saved.load(in);
        }
        for (String key : KEYS)
        {
            assertEquals(System.getProperty(key), saved.getProperty(key));
        }

        // A blank server URL is expected to be rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ServerConnectionDialog.applyAndSave(" ", null));

        CONFIG_FILE.delete();
        CONFIG_FILE.getParentFile().delete();
        // A plain file now takes the place of the config directory, so saving is expected to fail
        // with IllegalStateException.
        assertTrue(CONFIG_FILE.getParentFile().createNewFile());
        assertThrows(IllegalStateException.class, () -> ServerConnectionDialog.applyAndSave("localhost:9082/pragma/api", null));
    }

    @Test
    void effectiveServerUrlLeavesOutTheDefaultPort()
    {
        // No scheme property is set here, so http is expected. Port 80 is left out of the URL,
        // while 9081 is kept.
        System.setProperty("pragma.rest-api.host", "tasks.example");
        System.setProperty("pragma.rest-api.port", "80");
        assertEquals("http://tasks.example/pragma/api", ServerConnectionDialog.getEffectiveServerUrl());

        System.setProperty("pragma.rest-api.port", "9081");
        assertEquals("http://tasks.example:9081/pragma/api", ServerConnectionDialog.getEffectiveServerUrl());
    }

    @Test
    void testConnectionAsksTheApiAndTheWellKnownDocument() throws IOException
    {
        // Port 0 lets the system pick a free port. The API path answers 200 with no body, which
        // the length -1 requests.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pragma/api", exchange ->
        {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        try
        {
            // The API and the auth server both point at this one server. It has no well-known
            // document yet, so it answers that path with 404.
            ServerConnectionDialog.TestResult noWellKnown = ServerConnectionDialog.testConnection(base + "/pragma/api", base);
            assertFalse(noWellKnown.success());
            assertTrue(noWellKnown.message().contains("Auth-Server meldet HTTP 404"), noWellKnown.message());

            server.createContext("/realms/pragma-realm/.well-known/openid-configuration", exchange ->
            {
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            ServerConnectionDialog.TestResult ready = ServerConnectionDialog.testConnection(base + "/pragma/api", base);
            assertTrue(ready.success(), ready.message());
        }
        finally
        {
            server.stop(0);
        }

        // With the server stopped, the connection itself fails and a different message is
        // expected.
        ServerConnectionDialog.TestResult nobody = ServerConnectionDialog.testConnection(base + "/pragma/api", base);
        assertFalse(nobody.success());
        assertTrue(nobody.message().startsWith("✖ Verbindung fehlgeschlagen"), nobody.message());
    }
}
