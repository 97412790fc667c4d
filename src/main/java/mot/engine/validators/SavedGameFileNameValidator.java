/*
 * Turns a typed save name into a File inside the configured saves directory. It rejects names that
 * are empty, start with a dot, contain a path character or hold more than one dot, and it appends
 * the saved-game extension when the name lacks it. The directory and extension are read once, when
 * the class loads.
 */
package mot.engine.validators;

import java.io.File;

import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class SavedGameFileNameValidator
{
  public static final String savesDirectory;
  public static final String savedGameExtension;

  static
  {
    // Both values are shared by every call.
    savesDirectory = PropertyManager.getMandatoryNoError("directory.save");
    savedGameExtension = PropertyManager.getMandatoryNoError("saved.game.extension");
  }

  public static File getSavesFolder() throws ApplicationError
  {
    File folder = new File(savesDirectory);

    if (folder.exists() && !folder.isDirectory())
      throw new ApplicationError("Unable to locate folder to save games [" + savesDirectory + "]");

    // mkdir creates only the last path element, so the parent must already exist.
    if (!folder.exists())
      folder.mkdir();

    return folder;
  }

  public static File validate(String fileName, boolean shouldExist) throws ValidationError, ApplicationError
  {
    if (fileName == null || fileName.length() == 0)
    {
      throw new ValidationError("You must enter a file name");
    }
    else
    {
      // Only the first dot is found here; a second one is caught below by searching what follows
      // it.
      int dotPos = fileName.indexOf('.');

      // A name such as ".sav" has its dot at 0 and counts as empty.
      if (dotPos == 0)
      {
        throw new ValidationError("You must enter a file name");
      }
      else if (fileName.indexOf('/') >= 0 || fileName.indexOf('\\') >= 0 || fileName.indexOf(':') >= 0)
      {
        throw new ValidationError("Your save file not not contain any path elements");
      }
      else
      {
        // For "game.a.b", dotPos is 4 and "a.b" still holds a dot, so it fails; a name with no dot
        // gives dotPos -1 and the whole name is searched.
        if (fileName.substring(dotPos + 1).indexOf('.') >= 0)
        {
          throw new ValidationError("Can only have a single . character");
        }
        else
        {
          // Called for its effect of creating the folder, or failing when the path names a file.
          getSavesFolder();

          // Plain concatenation, so savesDirectory must end with a separator for the file to land
          // inside it.
          String pathPlusFileName = savesDirectory + fileName;

          // If the extension were ".sav", "game" would become "game.sav", while "game.sav" stays
          // as it is.
          if (!fileName.endsWith(savedGameExtension))
          {
            pathPlusFileName += savedGameExtension;
          }

          File saveFile = new File(pathPlusFileName);

          // When shouldExist is false, the File is returned whether or not it exists.
          if (shouldExist && !saveFile.exists())
          {
            throw new ValidationError("File " + fileName + " does not exist");
          }
          else
          {
            return saveFile;
          }
        }
      }
    }
  }
}
