/*
 * Starts the JavaFX toolkit once and runs every UI step on its application thread through onFx.
 * The tests check three things. Each program must show its view under its title. Every view taken
 * from a CDI SE container must load its FXML with the expected controller and a root. The task
 * view service must show, track, apply and clear a task, including an apply that fails.
 */
package de.calrorio.app.pragma.fx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.calrorio.app.pragma.core.bean.TaskBean;
import de.calrorio.app.pragma.fx.admin.Admin;
import de.calrorio.app.pragma.fx.admin.AdminController;
import de.calrorio.app.pragma.fx.task.edit.TaskEditor;
import de.calrorio.app.pragma.fx.task.edit.TaskEditorController;
import de.calrorio.app.pragma.fx.task.gantt.Gantt;
import de.calrorio.app.pragma.fx.task.gantt.GanttApp;
import de.calrorio.app.pragma.fx.task.gantt.GanttController;
import de.calrorio.app.pragma.fx.task.hierarchy.Hierarchies;
import de.calrorio.app.pragma.fx.task.hierarchy.HierarchiesApp;
import de.calrorio.app.pragma.fx.task.hierarchy.HierarchiesController;
import de.calrorio.app.pragma.fx.task.view.TaskView;
import de.calrorio.app.pragma.fx.task.view.TaskViewController;
import de.calrorio.app.pragma.fx.task.view.TaskViewService;
import de.calrorio.lib.fx.comp.DefaultFXCView;
import de.calrorio.lib.fx.comp.FXCApp;

import jakarta.enterprise.inject.se.SeContainer;
import jakarta.enterprise.inject.se.SeContainerInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ViewsTest
  {
    @BeforeAll
    static void startToolkit()
      {
        // Platform.startup may run only once per JVM, which is why it sits in a BeforeAll hook.
        // setImplicitExit(false) keeps the toolkit alive after the last stage is hidden, so later
        // tests can still queue work.
        Platform.startup(() -> {});
        Platform.setImplicitExit(false);
      }

    /**
     * Runs the action on the FX application thread and waits for it. An exception or failed
     * assertion inside comes back wrapped in an ExecutionException and fails the test. After 60
     * seconds, get throws TimeoutException.
     */
    private static <T> T onFx(Callable<T> action) throws Exception
      {
        FutureTask<T> task = new FutureTask<>(action);
        Platform.runLater(task);
        return task.get(60, TimeUnit.SECONDS);
      }

    @Test
    void programsShowTheirViewUnderTheirTitle() throws Exception
      {
        // Map.of gives no fixed iteration order, so each program is checked on its own without
        // depending on the other.
        Map<FXCApp, String> titles = Map.of(new GanttApp(), "pragma - Gantt View",
                                            new HierarchiesApp(), "pragma - Task Hierarchies");
        for (Map.Entry<FXCApp, String> program : titles.entrySet())
          {
            // The stage is created and started on the FX thread, then returned so its title and
            // scene can be checked here.
            Stage stage = onFx(() ->
              {
                Stage shown = new Stage();
                program.getKey().start(shown);
                return shown;
              });
            assertEquals(program.getValue(), stage.getTitle());
            assertTrue(stage.isShowing());
            assertNotNull(stage.getScene().getRoot());
            // Hiding and stopping also run on the FX thread; stop closes the CDI container that
            // start opened.
            onFx(() ->
              {
                stage.hide();
                program.getKey().stop();
                return null;
              });
          }
      }

    @Test
    void everyViewLoadsItsFxmlAndController() throws Exception
      {
        onFx(() ->
          {
            // try-with-resources closes the container, and the views it created, when the checks
            // end.
            try (SeContainer container = SeContainerInitializer.newInstance().initialize())
              {
                Admin admin = container.select(Admin.class).get();
                Gantt gantt = container.select(Gantt.class).get();
                Hierarchies hierarchies = container.select(Hierarchies.class).get();
                TaskEditor taskEditor = container.select(TaskEditor.class).get();
                TaskView taskView = container.select(TaskView.class).get();

                assertInstanceOf(AdminController.class, admin.getController());
                assertInstanceOf(GanttController.class, gantt.getController());
                assertInstanceOf(HierarchiesController.class, hierarchies.getController());
                // TaskEditor and TaskView are checked through service(), which hands out their
                // controller.
                assertInstanceOf(TaskEditorController.class, taskEditor.service());
                assertInstanceOf(TaskViewController.class, taskView.service());
                for (DefaultFXCView<?, ?, ?> view : List.of(admin, gantt, hierarchies, taskEditor, taskView))
                  {
                    assertNotNull(view.root());
                  }
              }
            return null;
          });
      }

    @Test
    void taskViewShowsEditsAndAppliesATask() throws Exception
      {
        onFx(() ->
          {
            try (SeContainer container = SeContainerInitializer.newInstance().initialize())
              {
                TaskView view = container.select(TaskView.class).get();
                TaskViewService service = view.service();
                // The controls are found by the ids the FXML gives them, which match the
                // controller's field names.
                TextField name = (TextField)view.root().lookup("#name");
                TextField workActual = (TextField)view.root().lookup("#workActual");
                List<TaskBean> updated = new ArrayList<>();
                service.onTaskUpdated(updated::add);
                TaskBean task = new TaskBean().name("Planen").workActual(2.0);

                // Showing the task fills the fields, renders 2.0 as "2.0", and leaves the view
                // clean.
                service.task(task);
                assertEquals("Planen", name.getText());
                assertEquals("2.0", workActual.getText());
                assertFalse(service.dirtyProperty().get());

                name.setText("Planen und schätzen");
                // A blank work field is expected to mean no value once it is applied.
                workActual.setText(" ");
                assertTrue(service.dirtyProperty().get());

                // Applying writes both edits into the task, calls the listener once with that
                // task, and clears the dirty flag.
                service.applyTo(task);
                assertEquals("Planen und schätzen", task.name());
                assertEquals(Optional.empty(), task.workActual());
                assertEquals(List.of(task), updated);
                assertFalse(service.dirtyProperty().get());

                name.setText("Umbenannt");
                workActual.setText("zwei");
                // "zwei" fails to parse before anything is written, so the name keeps its earlier
                // value and no listener call is added.
                assertThrows(NumberFormatException.class, () -> service.applyTo(task));
                assertEquals("Planen und schätzen", task.name());
                assertEquals(List.of(task), updated);

                service.setEditable(false);
                assertFalse(name.isEditable());

                // Clearing empties the fields and resets the dirty flag left over from the failed
                // apply.
                service.clear();
                assertEquals(Optional.empty(), service.task());
                assertEquals("", name.getText());
                assertFalse(service.dirtyProperty().get());
              }
            return null;
          });
      }
  }
