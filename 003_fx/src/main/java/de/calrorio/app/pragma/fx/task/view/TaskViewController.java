/*
 * Shows one TaskBean in seven form controls, marks the view dirty when the user edits them, and
 * writes their values back into a task on applyTo. show fills the controls while no task is set,
 * so the change listeners installed in initialize do not count the filling as an edit. applyTo
 * parses the work fields before it touches the target. It then clears the dirty flag and hands the
 * target to every registered listener in the order they were added.
 */
package de.calrorio.app.pragma.fx.task.view;

import de.calrorio.app.pragma.core.TaskStatus;
import de.calrorio.app.pragma.core.bean.TaskBean;
import de.calrorio.app.pragma.fx.task.edit.TaskEditorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextField;

import org.jspecify.annotations.Nullable;

/**
 * Shows a task in the fields of the view, tracks edits and applies them to a task.
 */
public class TaskViewController implements TaskViewService
  {
    @FXML private TextField               name;
    @FXML private ComboBox<TaskStatus>    status;
    @FXML private DatePicker              scheduledStart;
    @FXML private DatePicker              scheduledFinish;
    @FXML private TextField               workEstimateInitial;
    @FXML private TextField               workEstimateCurrent;
    @FXML private TextField               workActual;

    /**
     * The flag becomes true after any edit of a control while a task is shown; show, applyTo and
     * clearDirty reset it.
     */
    private final BooleanProperty         dirty = new SimpleBooleanProperty(this, "dirty");
    private final List<Consumer<TaskBean>> listeners = new ArrayList<>();
    private @Nullable TaskBean            task;
    private @Nullable TaskEditorService   editorService;

    /**
     * The FXML loader calls this after the controls are injected. One listener per control value
     * marks the view dirty, but only while a task is shown, so edits on a cleared view never set
     * the flag.
     */
    @FXML private void initialize()
      {
        status.getItems().setAll(TaskStatus.values());
        for (ObservableValue<?> field : List.of(name.textProperty(), status.valueProperty(),
                                                scheduledStart.valueProperty(), scheduledFinish.valueProperty(),
                                                workEstimateInitial.textProperty(), workEstimateCurrent.textProperty(),
                                                workActual.textProperty()))
          {
            field.addListener((observable, oldValue, newValue) ->
              {
                if (task != null)
                  {
                    dirty.set(true);
                  }
              });
          }
      }

    @Override public Optional<TaskBean> task()      { return Optional.ofNullable(task); }
    @Override public void task(TaskBean task)       { show(task); }
    @Override public void clear()                   { show(null); }

    /**
     * The task is cleared first so that the setText and setValue calls below, which fire the
     * listeners, cannot set dirty. A missing value becomes empty text or null, and null also
     * empties the status box.
     */
    private void show(@Nullable TaskBean shown)
      {
        task = null;
        Optional<TaskBean> bean = Optional.ofNullable(shown);
        name.setText(bean.map(TaskBean::name).orElse(""));
        status.setValue(bean.map(TaskBean::status).orElse(null));
        scheduledStart.setValue(bean.flatMap(TaskBean::scheduledStart).orElse(null));
        scheduledFinish.setValue(bean.flatMap(TaskBean::scheduledFinish).orElse(null));
        workEstimateInitial.setText(bean.flatMap(TaskBean::workEstimateInitial).map(String::valueOf).orElse(""));
        workEstimateCurrent.setText(bean.flatMap(TaskBean::workEstimateCurrent).map(String::valueOf).orElse(""));
        workActual.setText(bean.flatMap(TaskBean::workActual).map(String::valueOf).orElse(""));
        // The task is set and dirty reset only after all controls are filled, so the freshly shown
        // values count as unchanged.
        task = shown;
        dirty.set(false);
      }

    @Override public void applyTo(TaskBean target)
      {
        // All three fields are parsed before any setter runs. A bad number such as "zwei"
        // therefore throws NumberFormatException and leaves both the target and the listeners
        // untouched.
        Double initial = parseWork(workEstimateInitial), current = parseWork(workEstimateCurrent), actual = parseWork(workActual);
        target.name(name.getText())
              .status(status.getValue())
              .scheduledStart(scheduledStart.getValue())
              .scheduledFinish(scheduledFinish.getValue())
              .workEstimateInitial(initial)
              .workEstimateCurrent(current)
              .workActual(actual);
        // The target need not be the shown task, which stays as it is.
        dirty.set(false);
        listeners.forEach(listener -> listener.accept(target));
      }

    /** A blank work field is no value. */
    private static @Nullable Double parseWork(TextField field)
      {
        // The text is trimmed first, so " " gives null and " 2.0 " gives 2.0. Any other text that
        // is not a number throws NumberFormatException.
        String text = field.getText().trim();
        return text.isEmpty() ? null : Double.valueOf(text);
      }

    @Override public void setEditable(boolean editable)
      {
        // Text fields become read-only but stay enabled. The combo box and date pickers have no
        // read-only mode and are disabled instead.
        for (TextField field : List.of(name, workEstimateInitial, workEstimateCurrent, workActual))
          {
            field.setEditable(editable);
          }
        status.setDisable(!editable);
        scheduledStart.setDisable(!editable);
        scheduledFinish.setDisable(!editable);
      }

    @Override public void bindEditorService(TaskEditorService editorService)
      {
        this.editorService = editorService;
      }

    @Override public void onTaskUpdated(Consumer<TaskBean> listener)
      {
        listeners.add(listener);
      }

    @Override public BooleanProperty dirtyProperty() { return dirty; }
    @Override public void clearDirty()              { dirty.set(false); }
  }
