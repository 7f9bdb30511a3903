package de.calrorio.app.pragma.fx;

import jakarta.enterprise.context.Dependent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Window;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;
import org.kordamp.ikonli.javafx.FontIcon;

/**
 * Dialog zur Konfiguration der Serververbindung und Authentifizierung.
 * <p>
 * Dieser Dialog erlaubt dem Endanwender:
 * <ul>
 *   <li>Vordefinierte Verbindungsprofile (Local / Remote) auszuwählen,</li>
 *   <li>benutzerdefinierte REST-API- und Auth-Server-URLs manuell zu erfassen,</li>
 *   <li>Erreichbarkeit von REST-API und Keycloak Auth-Server separat mit Visueller Rückmeldung zu prüfen,</li>
 *   <li>Einstellungen in {@code application.properties} zu persistieren.</li>
 * </ul>
 * <p>
 * Nach dem Speichern muss ein Neustart der Anwendung durchgeführt werden.
 */
@Dependent
public class ServerConnectionDialog
{
    /**
     * Shared by the dialog's save error path and by persistConfigFile, which logs each written or
     * failed file.
     */
    private static final Logger log = LogManager.getLogger(ServerConnectionDialog.class);

    /* Vordefinierte Endpunkte der gängigen Profile. */
    public static final String LOCAL_API_URL = "http://localhost:9080/pragma/api";
    /**
     * Also serves as the fallback in getEffectiveKeycloakUrl and as the derived auth URL for
     * localhost hosts in applyAndSave.
     */
    public static final String LOCAL_AUTH_URL = "http://localhost:8080";
    /**
     * The profile checks compare hosts by substring, not by equality with these constants.
     */
    public static final String REMOTE_API_URL = "https://api-server.example/pragma/api";
    public static final String REMOTE_AUTH_URL = "https://api-server.example";

    /**
     * Liefert die aktuell effektiv konfigurierte REST-API-URL der Anwendung zurück.
     *
     * @return finale REST-API Basis-URL inklusive Kontextpfad {@code /pragma/api}
     */
    public static String getEffectiveServerUrl()
    {
        // Reads the three keys that applyAndSave writes; a missing key falls back to http,
        // localhost and 9090.
        Config config = ConfigProvider.getConfig();
        String scheme = config.getOptionalValue("pragma.rest-api.scheme", String.class).orElse("http");
        String host = config.getOptionalValue("pragma.rest-api.host", String.class).orElse("localhost");
        int port = config.getOptionalValue("pragma.rest-api.port", Integer.class).orElse(9090);

        if ((port == 80 && "http".equalsIgnoreCase(scheme))
                || (port == 443 && "https".equalsIgnoreCase(scheme)))
        {
            return scheme + "://" + host + "/pragma/api";
        }
        return scheme + "://" + host + ":" + port + "/pragma/api";
    }

    /**
     * Liefert die aktuell effektiv konfigurierte Keycloak-Server-URL der Anwendung zurück.
     *
     * @return finale Auth-Server Basis-URL
     */
    public static String getEffectiveKeycloakUrl()
    {
        Config config = ConfigProvider.getConfig();
        // The whole stored URL is returned as is, without splitting it like the API URL.
        return config.getOptionalValue("pragma.keycloak.server-url", String.class).orElse(LOCAL_AUTH_URL);
    }

    /**
     * Konfiguriert und zeigt den Verbindungsdialog an.
     *
     * @param owner übergeordnetes Fenster, relativ zu welchem der Dialog zentriert und modal wird
     * @return {@code true}, wenn der Dialog bestätigt wurde und die Verbindung gespeichert werden konnte
     */
    public boolean showAndWait(Window owner)
    {
        // The dialog's Boolean result comes from the result converter below. It is true only after
        // a successful save.
        Dialog<Boolean> dialog = new Dialog<>();
        dialog.setTitle("Serververbindung");
        dialog.setHeaderText("Serververbindung & Authentifizierung konfigurieren");
        if (owner != null)
        {
            dialog.initOwner(owner);
        }
        // Application modality blocks input to all other windows, whether or not an owner was
        // given.
        dialog.initModality(Modality.APPLICATION_MODAL);

        // Buttons konfigurieren
        ButtonType btnTypeSave = new ButtonType("Speichern", ButtonBar.ButtonData.OK_DONE);
        ButtonType btnTypeCancel = new ButtonType("Abbrechen", ButtonBar.ButtonData.CANCEL_CLOSE);
        // The OK_DONE and CANCEL_CLOSE roles decide button placement; closing the window maps to
        // the cancel type.
        dialog.getDialogPane().getButtonTypes().addAll(btnTypeSave, btnTypeCancel);

        /* Dialog-Body zusammenbauen. */
        VBox content = new VBox(12);
        content.setPadding(new Insets(10));
        content.setPrefWidth(540);

        Label lblInfo = new Label("Wählen Sie ein Zielprofil oder geben Sie benutzerdefinierte Verbindungsdaten ein:");
        lblInfo.setWrapText(true);

        /* Radio-Buttons für Schnellauswahl. */
        String currentApiUrl = getEffectiveServerUrl();
        String currentAuthUrl = getEffectiveKeycloakUrl();

        // The shared toggle group makes the three options mutually exclusive.
        ToggleGroup tgProfile = new ToggleGroup();
        RadioButton rbLocal = new RadioButton("Lokal (Entwicklung)");
        RadioButton rbRemote = new RadioButton("Remote (Hetzner)");
        RadioButton rbCustom = new RadioButton("Benutzerdefiniert");
        rbLocal.setToggleGroup(tgProfile);
        rbRemote.setToggleGroup(tgProfile);
        rbCustom.setToggleGroup(tgProfile);

        HBox profileBox = new HBox(16, rbLocal, rbRemote, rbCustom);
        profileBox.setAlignment(Pos.CENTER_LEFT);

        /* Custom URL-Eingaben. */
        GridPane grid = new GridPane();
        grid.setHgap(8);
        grid.setVgap(8);

        Label lblApiUrl = new Label("REST-API URL:");
        // The fields stay editable under every profile. Typing in them does not switch the
        // selected radio button.
        TextField tfApiUrl = new TextField(currentApiUrl);
        tfApiUrl.setPromptText(REMOTE_API_URL);
        GridPane.setHgrow(tfApiUrl, Priority.ALWAYS);

        Label lblAuthUrl = new Label("Auth-Server URL:");
        TextField tfAuthUrl = new TextField(currentAuthUrl);
        tfAuthUrl.setPromptText("https://auth-server.example");
        GridPane.setHgrow(tfAuthUrl, Priority.ALWAYS);

        grid.add(lblApiUrl, 0, 0);
        grid.add(tfApiUrl, 1, 0);
        grid.add(lblAuthUrl, 0, 1);
        grid.add(tfAuthUrl, 1, 1);

        /* Prüfe, welches Profil zur aktuellen Konfiguration passt. */
        if (isLocalMatch(currentApiUrl, currentAuthUrl))
        {
            rbLocal.setSelected(true);
        }
        else if (isRemoteMatch(currentApiUrl, currentAuthUrl))
        {
            rbRemote.setSelected(true);
        }
        else
        {
            rbCustom.setSelected(true);
        }

        /* Verhalten der Radio-Buttons: Beim Umschalten Felder automatisch befüllen. */
        rbLocal.setOnAction(e ->
        {
            // Choosing a profile overwrites any manual edits with the constants. rbCustom has no
            // handler, so selecting it leaves the fields unchanged.
            if (rbLocal.isSelected())
            {
                tfApiUrl.setText(LOCAL_API_URL);
                tfAuthUrl.setText(LOCAL_AUTH_URL);
            }
        });
        rbRemote.setOnAction(e ->
        {
            if (rbRemote.isSelected())
            {
                tfApiUrl.setText(REMOTE_API_URL);
                tfAuthUrl.setText(REMOTE_AUTH_URL);
            }
        });

        /* Verbindungstest-Sektion. */
        Button btnTest = new Button("Verbindung testen");
        // Ikonli icon literal, resolved by the FontAwesome icon pack at runtime.
        btnTest.setGraphic(new FontIcon("fas-plug"));
        
        ProgressIndicator progress = new ProgressIndicator();
        // Kept small so it fits the row; it is hidden until a test is running.
        progress.setMaxSize(16, 16);
        progress.setVisible(false);
        
        Label lblStatus = new Label();
        lblStatus.setWrapText(true);
        
        HBox testBox = new HBox(8, btnTest, progress, lblStatus);
        testBox.setAlignment(Pos.CENTER_LEFT);

        btnTest.setOnAction(e ->
        {
            // Guards against null and trims surrounding spaces, so "  localhost:9080 " is tested
            // as "localhost:9080".
            String rawApi = tfApiUrl.getText() != null ? tfApiUrl.getText().trim() : "";
            String rawAuth = tfAuthUrl.getText() != null ? tfAuthUrl.getText().trim() : "";
            
            // Only the API URL is required. A blank auth URL makes testConnection skip the auth
            // check.
            if (rawApi.isBlank())
            {
                lblStatus.setText("Bitte eine gültige REST-API URL angeben.");
                lblStatus.setStyle("-fx-text-fill: #d32f2f;");
                return;
            }

            // Disabling the button stops a second test from starting while one is in flight. The
            // UI callback below re-enables it.
            btnTest.setDisable(true);
            progress.setVisible(true);
            lblStatus.setText("Verbindung wird getestet …");
            lblStatus.setStyle("-fx-text-fill: #555555;");

            // The blocking HTTP calls run on the common ForkJoinPool so the FX thread stays
            // responsive. They can take several seconds, with a 4 s timeout per stage.
            // testConnection turns exceptions into a failed TestResult, so the future completes
            // with a result. Controls may only be touched on the FX thread, hence
            // Platform.runLater.
            CompletableFuture.supplyAsync(() -> testConnection(rawApi, rawAuth))
                    .thenAccept(result -> Platform.runLater(() ->
            {
                btnTest.setDisable(false);
                progress.setVisible(false);
                lblStatus.setText(result.message());
                // Green bold text for success, red for any failure, including a partial one where
                // only the auth server failed.
                lblStatus.setStyle(result.success() ? "-fx-text-fill: #2e7d32; -fx-font-weight: bold;" 
                                                    : "-fx-text-fill: #d32f2f;");
            }));
        });

        /* Hinweis zum Neustart-Erfordernis. */
        Label lblHint = new Label("Hinweis: Nach dem Speichern ist ein Neustart von Pragma erforderlich.");
        lblHint.setStyle("-fx-text-fill: #666666; -fx-font-size: 11px;");

        // The order of the children sets the vertical layout from top to bottom.
        content.getChildren().addAll(lblInfo, profileBox, grid, testBox, lblHint);
        dialog.getDialogPane().setContent(content);

        /* Ergebnis auswerten. */
        dialog.setResultConverter(buttonType ->
        {
            // Only the save button persists anything; cancel or closing the window yields false.
            if (buttonType == btnTypeSave)
            {
                String rawApi = tfApiUrl.getText() != null ? tfApiUrl.getText().trim() : "";
                String rawAuth = tfAuthUrl.getText() != null ? tfAuthUrl.getText().trim() : "";
                
                try
                {
                    // This can throw IllegalArgumentException for a blank or unparsable URL, or
                    // IllegalStateException when a file cannot be written. Both land in the catch
                    // below and keep the result false.
                    applyAndSave(rawApi, rawAuth);

                    // Erfolgsmeldung mit Neustart-Hinweis anzeigen.
                    Alert alert = new Alert(Alert.AlertType.INFORMATION);
                    alert.setTitle("Einstellungen gespeichert");
                    alert.setHeaderText("Neustart erforderlich");
                    alert.setContentText("Die Serververbindung wurde erfolgreich gespeichert.\n\n"
                            + "Bitte starten Sie Pragma neu, damit alle Komponenten die neuen Verbindungseinstellungen übernehmen.");
                    if (owner != null)
                    {
                        alert.initOwner(owner);
                    }
                    alert.showAndWait();
                    return true;
                }
                catch (Exception ex)
                {
                    log.error("Failed to save server URL", ex);
                    Alert alert = new Alert(Alert.AlertType.ERROR);
                    alert.setTitle("Fehler beim Speichern");
                    alert.setHeaderText("Ungültige Verbindungsdaten");
                    // Shows the exception text directly, e.g. the blank-URL or file-path message
                    // built in applyAndSave.
                    alert.setContentText(ex.getMessage());
                    alert.showAndWait();
                    return false;
                }
            }
            return false;
        });

        // An absent result is mapped to false, so callers always get a plain boolean.
        return dialog.showAndWait().orElse(false);
    }

    private static boolean isLocalMatch(String apiUrl, String authUrl)
    {
        return apiUrl != null && (apiUrl.contains("localhost") || apiUrl.contains("127.0.0.1"))
                && authUrl != null && (authUrl.contains("localhost") || authUrl.contains("127.0.0.1"));
    }

    /**
     * The API URL must contain the remote host name, while the auth URL may contain either the
     * shared remote host or the separate auth host shown as the field prompt.
     */
    private static boolean isRemoteMatch(String apiUrl, String authUrl)
    {
        return apiUrl != null && apiUrl.contains("api-server.example")
                && authUrl != null && (authUrl.contains("api-server.example") || authUrl.contains("auth-server.example"));
    }

    /**
     * Prüft die Erreichbarkeit des angegebenen REST-API-Servers.
     * 
     * @param rawUrl zu testende REST-API Basis-URL
     * @return Prüfergebnis mit Erfolgsstatus und Nachricht
     */
    public static TestResult testConnection(String rawUrl)
    {
        // A null auth URL makes the two-argument form check only the REST API.
        return testConnection(rawUrl, null);
    }

    /**
     * Prüft die Erreichbarkeit der angegebenen REST-API und des Auth-Servers.
     * 
     * @param rawApiUrl zu testende REST-API Basis-URL
     * @param rawAuthUrl zu prüfende Auth-Server (Keycloak) Basis-URL
     * @return Prüfergebnis mit Erfolgsstatus und zusammengefasster Nachricht
     */
    public static TestResult testConnection(String rawApiUrl, String rawAuthUrl)
    {
        try
        {
            if (!rawApiUrl.startsWith("http://") && !rawApiUrl.startsWith("https://"))
            {
                rawApiUrl = "http://" + rawApiUrl;
            }
            URI apiUri = URI.create(rawApiUrl);

            // A fresh client per call. NORMAL redirects are followed except from https to http.
            // The connect timeout bounds how long an unreachable host takes to fail.
            HttpClient client = HttpClient.newBuilder()
                    .followRedirects(HttpClient.Redirect.NORMAL)
                    .connectTimeout(Duration.ofSeconds(4))
                    .build();

            /* 1. Zugriff auf REST-API prüfen. */
            HttpRequest apiRequest = HttpRequest.newBuilder()
                    .uri(apiUri)
                    .timeout(Duration.ofSeconds(4))
                    .GET()
                    .build();

            // The body is discarded because only the status code is evaluated.
            HttpResponse<Void> apiResponse = client.send(apiRequest, HttpResponse.BodyHandlers.discarding());
            int apiCode = apiResponse.statusCode();
            // Any answer from 200 to 499 proves the server is reachable, even 401 or 404. A 5xx
            // fails, e.g. 503 gives "REST-API meldet HTTP 503", and so does a 3xx that is left
            // unfollowed.
            boolean apiOk = apiCode >= 200 && apiCode < 500;

            if (!apiOk)
            {
                return new TestResult(false, "✖ REST-API meldet HTTP " + apiCode);
            }

            /* 2. Zugriff auf Auth-Server prüfen (Keycloak OIDC well-known Endpunkt). */
            if (rawAuthUrl == null || rawAuthUrl.isBlank())
            {
                // With no auth URL, API reachability alone counts as success.
                return new TestResult(true, "✔ REST-API erreichbar (HTTP " + apiCode + ")");
            }

            // Same scheme defaulting as for the API URL.
            if (!rawAuthUrl.startsWith("http://") && !rawAuthUrl.startsWith("https://"))
            {
                rawAuthUrl = "http://" + rawAuthUrl;
            }

            /* Sicherstellen, dass der OIDC-Well-Known-Pfad korrekt angehängt wird. */
            String authCheckUrl = rawAuthUrl.endsWith("/") ? rawAuthUrl + "realms/pragma-realm/.well-known/openid-configuration" 
                                                          : rawAuthUrl + "/realms/pragma-realm/.well-known/openid-configuration";
            
            try
            {
                HttpRequest authRequest = HttpRequest.newBuilder()
                        .uri(URI.create(authCheckUrl))
                        .timeout(Duration.ofSeconds(4))
                        .GET()
                        .build();

                HttpResponse<Void> authResponse = client.send(authRequest, HttpResponse.BodyHandlers.discarding());
                int authCode = authResponse.statusCode();

                // Stricter than the API check: only exactly 200 counts, after redirects have been
                // followed.
                if (authCode == 200)
                {
                    return new TestResult(true, "✔ REST-API erreichbar (HTTP " + apiCode + ") | ✔ Auth-Server bereit (HTTP 200)");
                }
                else
                {
                    return new TestResult(false, "✔ REST-API erreichbar, aber Auth-Server meldet HTTP " + authCode);
                }
            }
            catch (Exception authEx)
            {
                // Timeouts, refused connections and malformed auth URLs all end here as a partial
                // failure.
                return new TestResult(false, "✔ REST-API erreichbar, aber Auth-Server nicht erreichbar: " + authEx.getMessage());
            }
        }
        catch (Exception e)
        {
            // Some exceptions carry no message, so the class name is shown instead of null.
            String msg = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
            return new TestResult(false, "✖ Verbindung fehlgeschlagen: " + msg);
        }
    }

    /**
     * Testergebnis der Verbindungsprüfung.
     */
    public record TestResult(boolean success, String message) {}

    /**
     * Speichert die angegebene REST-API-URL (und leitet Auth-URL ab) in System-Properties und persistiert diese in allen relevanten {@code application.properties}-Dateien.
     * 
     * @param rawUrl Rohdaten der REST-API-URL
     */
    public static void applyAndSaveUrl(String rawUrl)
    {
        // Passing null makes applyAndSave derive the auth URL from the API host.
        applyAndSave(rawUrl, null);
    }

    /**
     * Speichert die angegebenen URLs in System-Properties und persistiert diese in allen relevanten {@code application.properties}-Dateien.
     * 
     * @param rawApiUrl Rohdaten der REST-API-URL
     * @param rawAuthUrl Rohdaten der Auth-Server URL (kann abgeleitet werden, falls {@code null} oder leer)
     */
    public static void applyAndSave(String rawApiUrl, String rawAuthUrl)
    {
        // The blank check runs before prefixing and without trimming; the dialog trims before
        // calling.
        if (rawApiUrl == null || rawApiUrl.isBlank())
        {
            throw new IllegalArgumentException("Basis-URL darf nicht leer sein.");
        }

        if (!rawApiUrl.startsWith("http://") && !rawApiUrl.startsWith("https://"))
        {
            rawApiUrl = "http://" + rawApiUrl;
        }

        // Throws IllegalArgumentException for invalid syntax, which the dialog shows as the error
        // text.
        URI apiUri = URI.create(rawApiUrl);
        String scheme = apiUri.getScheme() != null ? apiUri.getScheme() : "http";
        // getHost is null when the authority cannot be parsed as a server host; localhost is then
        // stored instead.
        String host = apiUri.getHost() != null ? apiUri.getHost() : "localhost";
        int port = apiUri.getPort() != -1 ? apiUri.getPort() 
                : ("https".equalsIgnoreCase(scheme) ? 443 : 80);

        // A blank or null auth URL is treated as absent and derived below.
        String authUrl = rawAuthUrl != null && !rawAuthUrl.isBlank() ? rawAuthUrl.trim() : null;
        if (authUrl == null)
        {
            if ("localhost".equalsIgnoreCase(host) || "127.0.0.1".equalsIgnoreCase(host))
            {
                authUrl = LOCAL_AUTH_URL;
            }
            else if (host.contains("api-server.example"))
            {
                authUrl = REMOTE_AUTH_URL;
            }
            else
            {
                authUrl = scheme + "://" + host + ((port == 80 || port == 443) ? "" : ":" + port);
            }
        }

        /* 1. System-Properties für die aktuelle Anwendungsinstanz setzen. */
        System.setProperty("pragma.rest-api.scheme", scheme);
        // System properties are set before the files are written. If persisting fails, they have
        // already changed for this JVM.
        System.setProperty("pragma.rest-api.host", host);
        System.setProperty("pragma.rest-api.port", String.valueOf(port));
        System.setProperty("pragma.keycloak.server-url", authUrl);

        /* 2. Properties-Dateien persistieren. */
        persistConfigFile(scheme, host, port, authUrl);
    }

    /**
     * For each target file, loads the existing properties, overwrites the connection keys and
     * stores the file again. The relative paths resolve against the working directory.
     */
    private static void persistConfigFile(String scheme, String host, int port, String authUrl)
    {
        List<File> targetFiles = new ArrayList<>();
        // The main file is always written and is created along with its directory if missing.
        targetFiles.add(new File("config/application.properties"));
        
        // Falls vorhanden, zusätzlich die Konfiguration im FX-Modul-Verzeichnis aktualisieren.
        File fxConfig = new File("app/pragma/frontend/fx/config/application.properties");
        // The second file is updated only if it already exists; it is never created.
        if (fxConfig.exists())
        {
            targetFiles.add(fxConfig);
        }

        for (File configFile : targetFiles)
        {
            try
            {
                File configDir = configFile.getParentFile();
                // The result of mkdirs is not checked; a failure shows up when the output stream
                // is opened.
                if (configDir != null && !configDir.exists())
                {
                    configDir.mkdirs();
                }

                Properties props = new Properties();
                // Loading first keeps unrelated keys. store rewrites the whole file, so existing
                // comments and key order are not kept.
                if (configFile.exists())
                {
                    try (FileInputStream in = new FileInputStream(configFile))
                    {
                        props.load(in);
                    }
                }

                props.setProperty("pragma.rest-api.scheme", scheme);
                props.setProperty("pragma.rest-api.host", host);
                props.setProperty("pragma.rest-api.port", String.valueOf(port));
                // applyAndSave always passes a non-blank URL, but other callers of this helper
                // could pass none, in which case the old key stays.
                if (authUrl != null && !authUrl.isBlank())
                {
                    props.setProperty("pragma.keycloak.server-url", authUrl);
                }

                try (FileOutputStream out = new FileOutputStream(configFile))
                {
                    // Properties.store writes this header plus a timestamp comment line.
                    props.store(out, "Pragma Frontend Configuration");
                }

                log.info("Saved server connection to {} (host={}, port={}, scheme={}, authUrl={})", 
                        configFile.getPath(), host, port, scheme, authUrl);
            }
            catch (Exception e)
            {
                log.warn("Could not persist configuration to file {}: {}", configFile.getPath(), e.getMessage());
                // The first failure aborts the loop. Files handled earlier stay written and later
                // ones are skipped; the dialog shows this message.
                throw new IllegalStateException("Konfiguration konnte nicht gespeichert werden: " + configFile.getPath() + " (" + e.getMessage() + ")", e);
            }
        }
    }
}
