/*
 * Keeps one shared file chooser for saved games, created on first request.
 */
package mot.client.swing.window.common;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class SavedGameChooser extends JFileChooser {
  private static SavedGameChooser chooser = null;
  
  private SavedGameChooser() {}
  
  /**
   * Synchronized so that simultaneous first calls build only one chooser. Later calls return that
   * same instance, which keeps the folder it was last left in.
   */
  public static synchronized SavedGameChooser getSavedGameChooser() {
    if(chooser == null) {
      chooser = new SavedGameChooser();
      FileFilter savedGameFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
          // Directories pass so the user can browse into them. The .mot match is case-sensitive,
          // so "game.MOT" is hidden.
          return file.getName().endsWith(".mot") || file.isDirectory();
        }

        @Override
        public String getDescription() {
          return "Saved Game";
        }};
      chooser.setFileFilter(savedGameFilter);
      
      // Set the current directory
      File currentDir = new File(".");
      chooser.setCurrentDirectory(currentDir);
    }
    
    return chooser;
  }
}
