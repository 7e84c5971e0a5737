/*
 * Builds the editing panel that matches a Tools entry: STICKERS yields StickersPanel, TEXT yields
 * Stickers2Panel and FILTER yields FilterPanel. Each panel is given the service's controller and
 * the entry itself. Any other entry returns null, so callers must check the result.
 */
package cc.zenrirex.app.control;

import cc.zenrirex.app.effects.AbstractPanel;
import cc.zenrirex.app.effects.FilterPanel;
import cc.zenrirex.app.effects.Stickers2Panel;
import cc.zenrirex.app.effects.StickersPanel;
import cc.zenrirex.app.effects.Tools;

public class AbstractPanelLoaderService extends BaseContextService {

  public AbstractPanelLoaderService(final IController context) {
    super(context);
  }

  public AbstractPanel createNew(final Tools entry) {
    AbstractPanel panel = null;
    IController context = getContext();
    switch (entry) {
      case STICKERS:
        panel = new StickersPanel(context, entry);
        break;
      case TEXT:
        panel = new Stickers2Panel(context, entry);
        break;
      case FILTER:
        panel = new FilterPanel(context, entry);
        break;

      default:
        break;
    }

    return panel;
  }

  /**
   * Holds no resources of its own, so there is nothing to release.
   */
  @Override
  public void dispose() {
  }

}
