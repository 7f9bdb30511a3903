/*
 * Declares the task view's service: a current task that can be set, read or cleared, copying view
 * state onto a TaskBean, an editable switch, a link to a TaskEditorService, task-update listeners
 * and an observable dirty flag.
 */
package de.calrorio.app.pragma.fx.task.view;

import de.calrorio.app.pragma.core.bean.TaskBean;
import de.calrorio.app.pragma.fx.task.edit.TaskEditorService;
import de.calrorio.lib.fx.comp.FXCService;

import java.util.Optional;
import java.util.function.Consumer;

import javafx.beans.property.BooleanProperty;

import org.jspecify.annotations.NonNull;

public interface TaskViewService extends FXCService
  {
    @NonNull Optional<TaskBean>   task();
    void                          task                    (TaskBean task);
    void                          clear();

    void                          applyTo                 (TaskBean task);
    void                          setEditable             (boolean editable);

    void                          bindEditorService       (TaskEditorService editorService);
    void                          onTaskUpdated           (Consumer<TaskBean> listener);

    /**
     * It is a JavaFX property, so callers can observe or bind the flag as well as read it.
     */
    BooleanProperty               dirtyProperty           ();
    void                          clearDirty              ();
  }
