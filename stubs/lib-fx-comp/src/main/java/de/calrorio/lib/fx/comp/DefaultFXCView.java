package de.calrorio.lib.fx.comp;

import java.io.IOException;
import java.io.UncheckedIOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;

/**
 * Stand-in for the maker's library de.calrorio.lib.fx.comp, which this project does not hold.
 * <p>
 * A view loads the FXML named after its class and lying beside it ({@code Gantt.fxml} for {@code Gantt});
 * the FXML names the view's controller, which implements the view's service.
 *
 * @param <V> the view itself
 * @param <S> the view's service
 * @param <C> the view's controller
 */
public abstract class DefaultFXCView<V, S extends FXCService, C extends S>
  {
    private final Parent root;
    private final C controller;

    protected DefaultFXCView()
      {
        final FXMLLoader loader = new FXMLLoader(getClass().getResource(getClass().getSimpleName() + ".fxml"));
        try
          {
            root = loader.load();
          }
        catch (IOException e)
          {
            throw new UncheckedIOException(e);
          }
        controller = loader.getController();
      }

    /** @return the root node of the view, for the one that shows it */
    public Parent root()                            { return root; }

    /** @return the view's service, through which a caller uses the view */
    public S service()                              { return controller; }

    protected C controller()                        { return controller; }
  }
