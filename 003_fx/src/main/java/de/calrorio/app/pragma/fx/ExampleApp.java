/*
 * Starts a CDI SE container, takes the TaskView and ServerConnectionDialog beans from it, and
 * shows a sample task in the view with two buttons below. The same TaskBean object is given to the
 * view service and passed to applyTo by the apply button. The container is kept in a field so that
 * stop can close it.
 */
package de.calrorio.app.pragma.fx;

import de.calrorio.app.pragma.core.bean.TaskBean;
import de.calrorio.app.pragma.fx.task.view.TaskView;
import de.calrorio.app.pragma.fx.task.view.TaskViewService;

import jakarta.enterprise.inject.se.SeContainer;
import jakarta.enterprise.inject.se.SeContainerInitializer;

import java.time.LocalDate;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * Beispiel-Host: zeigt eine Aufgabe im {@link TaskView}, übernimmt Änderungen per "Übernehmen"
 * und öffnet den {@link ServerConnectionDialog}.
 */
public class ExampleApp extends Application
{
    private SeContainer container;

    @Override
    public void start(Stage stage)
    {
        container = SeContainerInitializer.newInstance().initialize();
        TaskView taskView = container.select(TaskView.class).get();
        ServerConnectionDialog connectionDialog = container.select(ServerConnectionDialog.class).get();

        // Sample values: start today, finish five days later, and work figures of 16 initial, 20
        // current and 4 actual.
        TaskBean task = new TaskBean().id(1L).name("Anforderungen erfassen")
                .scheduledStart(LocalDate.now()).scheduledFinish(LocalDate.now().plusDays(5))
                .workEstimateInitial(16.0).workEstimateCurrent(20.0).workActual(4.0);
        TaskViewService service = taskView.service();
        service.task(task);
        // Through orElse(null), an empty Optional prints as the text null.
        service.onTaskUpdated(updated -> System.out.println("Aufgabe aktualisiert: " + updated.name()
                + ", " + updated.status() + ", " + updated.scheduledStart().orElse(null) + " - " + updated.scheduledFinish().orElse(null)
                + ", Aufwand " + updated.workEstimateInitial().orElse(null) + " / " + updated.workEstimateCurrent().orElse(null)
                + " / " + updated.workActual().orElse(null)));

        Button btnApply = new Button("Übernehmen");
        btnApply.setOnAction(e -> service.applyTo(task));
        Button btnConnection = new Button("Serververbindung …");
        btnConnection.setOnAction(e -> connectionDialog.showAndWait(stage));

        // Eight pixels between the buttons and ten pixels of padding on each side.
        HBox buttons = new HBox(8, btnApply, btnConnection);
        buttons.setPadding(new Insets(10));
        stage.setTitle("pragma - Beispiel");
        stage.setScene(new Scene(new VBox(taskView.root(), buttons)));
        stage.show();
    }

    @Override
    public void stop()
    {
        container.close();
    }
}
