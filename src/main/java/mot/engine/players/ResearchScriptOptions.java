package mot.engine.players;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A list of research script options.
 */
public class ResearchScriptOptions extends XMLBean {
  /**
   * Raw list of ResearchScriptOption; the cached array below must be cleared on every change to
   * it.
   */
  private ArrayList options;
  // Cached array view of the options, reset whenever they change
  transient ResearchScriptOption[] array = null;

  public ArrayList getOptions() {
    return this.options;
  }

  public void setOptions(ArrayList options) {
    this.options = options;
    this.array = null;
  }

  public void setResearchScriptOption(ResearchScriptOption option) {
    if (this.options == null) {
      this.options = new ArrayList();
    }

    this.options.add(option);
    this.array = null;
  }

  public void removeResearchScriptOption(ResearchScriptOption option) {
    if (this.options == null) {
      return;
    }
    this.options.remove(option);
    this.array = null;
  }

  /**
   * Returns null, not an empty array, when there are no options.
   */
  public ResearchScriptOption[] getResearchScriptOptionsAsArray() {
    if (this.array == null && this.options != null && this.options.size() > 0) {
      this.array =
          (ResearchScriptOption[])
              this.options.toArray(new ResearchScriptOption[this.options.size()]);
    }
    return this.array;
  }

  /** Get the size of the underlying arraylist */
  public int size() {
    if (this.options == null) {
      return 0;
    }

    return this.options.size();
  }

  /** Get the researchitem based on a index */
  public ResearchScriptOption get(int index) {
    if (this.options == null) {
      return null;
    }

    // Throws for an index out of range once options exist.
    return (ResearchScriptOption) this.options.get(index);
  }

  /**
   * Get the index based on a search
   */
  public int indexOf(ResearchScriptOption researchOption) {
    // Returns the position in the cached array, which matches the list order. A null argument
    // throws unless the list is empty.
    if (this.options == null) {
      return -1;
    }

    ResearchScriptOption[] researchOptions = this.getResearchScriptOptionsAsArray();
    if (researchOptions == null) {
      return -1;
    }
    for (int i = 0; i < researchOptions.length; i++) {
      if (researchOption.same(researchOptions[i])) {
        return i;
      }
    }

    return -1;
  }

  /** @param overwrite Replace existing options of the same name with the incoming ones. */
  public void add(ResearchScriptOptions researchOptionsToAdd, boolean overwrite) throws ApplicationError {
    // Does nothing when there are no options to add.
    if (researchOptionsToAdd == null) {
      return;
    }

    ResearchScriptOption[] incoming = researchOptionsToAdd.getResearchScriptOptionsAsArray();
    if (incoming == null) {
      return;
    }

    for (int i = 0; i < incoming.length; i++) {
      // Options are matched by name only, not by type.
      boolean exists = this.exists(incoming[i].getName());

      // Replace the existing option with the incoming one
      if (exists && overwrite) {
        // Remove then add moves the replaced option to the end of the list.
        this.removeResearchScriptOption(this.getForName(incoming[i].getName()));
        this.setResearchScriptOption(incoming[i]);
      }
      // Add options not known yet
      else if (!exists) {
        this.setResearchScriptOption(incoming[i]);
      }
    }
  }

  /** Set a option but just passing in those values, check if exists first */
  public void setResearchScriptOption(String name, String type) throws ApplicationError {
    // An existing option keeps its place and only its type changes.
    ResearchScriptOption found = this.getForName(name);
    if (found == null) {
      this.setResearchScriptOption(new ResearchScriptOption(name, type));
    } else {
      found.setType(type);
    }
  }

  /** Is this thing in me already */
  public boolean exists(String researchName) throws ApplicationError {
    return this.getForName(researchName) != null;
  }

  /** Convenience */
  public ResearchScriptOption getForName(String researchName) throws ApplicationError {
    ResearchScriptOption research[] = this.getResearchScriptOptionsAsArray();
    if (research == null) {
      return null;
    }

    for (int i = 0; i < research.length; i++) {
      if (Comp.same(research[i].getName(), researchName)) {
        return research[i];
      }
    }

    return null;
  }
  /**
   * @see mot.common.xml.XMLBean#getElementName()
   */
  @Override
  protected String getElementName() {
    return "research-script-options";
  }

  /**
   * @see mot.common.xml.XMLBean#writeContent(mot.common.xml.XMLWriter)
   */
  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError {
    if (this.options == null) {
      return;
    }

    for (int i = 0; i < this.options.size(); i++) {
      ResearchScriptOption option = (ResearchScriptOption) this.options.get(i);

      if (option != null) {
        option.toXML(writer);
      }
    }
  }
}
