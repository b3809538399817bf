/*
 * Listener passed by FeedApplication.deleteFolder that prints each file operation to standard
 * output and returns true for every event.
 */
package brarizo.feed.app;

import de.javasoft.plaf.synthetica.io.FileOperationEvent;
import de.javasoft.plaf.synthetica.io.FileOperationListener;

class FileDeleteListener
  implements FileOperationListener
{
  public boolean processFileOperationEvent(FileOperationEvent e)
  {
    System.out.println("deleteFolder " + e.getFile() + ":" + e.getOperation());
    
    return true;
  }
}
