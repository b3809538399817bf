/*
 * Empty BasePanel for the feed module; the constructor hands the context to BasePanel and
 * initialize builds nothing.
 */
package brarizo.feed.app;

import com.brarizo.ux.core.BasePanel;
import com.brarizo.ux.core.ModuleContext;

import java.util.HashMap;

public class FeedPanel
  extends BasePanel
{
  protected ModuleContext context;
  protected HashMap entries;
  
  public FeedPanel(ModuleContext context)
  {
    super(context);
  }
  
  @Override
  protected void initialize() {}
}
