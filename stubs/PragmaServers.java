/*
 * Stand-in for the REST API and the Keycloak sign-in server that pragma's ServerConnectionDialog tests;
 * both are outside this project and are not rebuilt here. It answers only the two requests that
 * "Verbindung testen" makes, each with 200 and a small JSON document, and 404 for anything else:
 *   GET http://localhost:{apiPort}/pragma/api
 *   GET http://localhost:{authPort}/realms/pragma-realm/.well-known/openid-configuration
 * Run: java stubs/PragmaServers.java [apiPort] [authPort]   (defaults 9080 and 8080, the dialog's "Lokal" profile)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PragmaServers
{
    public static void main(String[] args) throws IOException
    {
        int apiPort = args.length > 0 ? Integer.parseInt(args[0]) : 9080;
        int authPort = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        String issuer = "http://localhost:" + authPort + "/realms/pragma-realm";

        serve(apiPort, "/pragma/api", "{\"name\":\"pragma\",\"status\":\"UP\"}");
        serve(authPort, "/realms/pragma-realm/.well-known/openid-configuration",
                "{\"issuer\":\"" + issuer + "\","
                + "\"authorization_endpoint\":\"" + issuer + "/protocol/openid-connect/auth\","
                + "\"token_endpoint\":\"" + issuer + "/protocol/openid-connect/token\"}");
        System.out.println("REST API on port " + apiPort + ", Keycloak on port " + authPort);
    }

    private static void serve(int port, String path, String json) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> answer(exchange,
                "GET".equals(exchange.getRequestMethod()) && path.equals(exchange.getRequestURI().getPath()), json));
        server.start();
    }

    private static void answer(HttpExchange exchange, boolean found, String json) throws IOException
    {
        byte[] body = (found ? json : "{\"error\":\"not found\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }
}
