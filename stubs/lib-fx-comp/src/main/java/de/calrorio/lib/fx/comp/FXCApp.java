package de.calrorio.lib.fx.comp;

import jakarta.enterprise.inject.se.SeContainer;
import jakarta.enterprise.inject.se.SeContainerInitializer;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Stand-in for the maker's library de.calrorio.lib.fx.comp, which this project does not hold.
 * <p>
 * The JavaFX application of a program: it shows the view named like the application without {@code App},
 * in the same package ({@code GanttApp} shows {@code Gantt}), taken from a CDI SE container that lives as
 * long as the program.
 */
public abstract class FXCApp extends Application
  {
    private SeContainer container;

    protected abstract String getStageTitle();

    @Override public void start(final Stage stage) throws Exception
      {
        container = SeContainerInitializer.newInstance().initialize();
        final Class<?> viewClass = getClass().getClassLoader().loadClass(getClass().getName().replaceFirst("App$", ""));
        final DefaultFXCView<?, ?, ?> view = (DefaultFXCView<?, ?, ?>)container.select(viewClass).get();
        stage.setTitle(getStageTitle());
        stage.setScene(new Scene(view.root()));
        stage.show();
      }

    @Override public void stop()
      {
        if (container != null)
          {
            container.close();
          }
      }
  }
