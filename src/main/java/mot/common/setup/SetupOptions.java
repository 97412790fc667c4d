package mot.common.setup;

import java.io.Serializable;
import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.setup.OptionsList;

/***
 * A set of setup options with methods to effectively communicate
 * the interesting bits to programs that deal in setup options
 */
public class SetupOptions extends XMLBean implements Serializable, OptionsList 
{
  /**
   * Backing list of SetupOption entries. It stays null until the first option is added or a list
   * is set, so every reader must check for null.
   */
  private ArrayList options;
  /**
   * Cache of the options in array form, cleared whenever the list changes
   */
  private transient SetupOption[] array = null;

  public ArrayList getOptions()
  {
    return options;
  }

  public SetupOptions()
  {
  }

  public SetupOptions(SetupOptions setupOptions)
  {
    // Copies the entries one by one, so adding to or removing from this list later leaves the
    // source list unchanged. The SetupOption objects themselves are still shared.
    SetupOption[] theirs = setupOptions.getOptionsAsArray();
    this.options = new ArrayList();
    if(theirs != null)
      for(int i = 0; i < theirs.length; i++)
        options.add(theirs[i]);
    this.array = null;
  }

  public SetupOptions(SetupOption option)
  {
    this.options = new ArrayList();
    options.add(option); 
    this.array = null;
  }

  /**
   * Reads each "option" child of the "options" node. A tree with no "options" node makes
   * optionsNode null and fails on the next line.
   */
  public SetupOptions(DomTree parser)
  {
    DomNode optionsNode = parser.getNodeByName("options");
    DomNode[] nodeArray = optionsNode.getNodesByName("option");
    if(nodeArray != null)
      for(int i = 0; i < nodeArray.length; i++)
        setOption(new SetupOption(nodeArray[i]));
  }

  /***
   * Replace existing options with this list
   */
  public void setOptions(ArrayList options)
  {
    // The list passed in is kept, not copied, so later changes made by the caller show up here.
    // The cached array is cleared only by this call.
    this.options = options;
    this.array = null;
  }

  public void setOption(SetupOption option)
  { 
    // Duplicates are allowed. Two options with the same name can both be stored, and getForName
    // then chooses between them.
    if(options == null) 
      options = new ArrayList();
    options.add(option); 
    this.array = null;
  }

  public void removeOption(SetupOption option)
  {
    if(options == null) return;
    options.remove(option);
    this.array = null;
  }

  public SetupOption[] getOptionsAsArray()
  {
    // The cache is rebuilt only when it is empty. An empty or null list returns null, never a
    // zero-length array.
    if(array == null && options != null && options.size() > 0)
      array = (SetupOption[])options.toArray(new SetupOption[options.size()]);
    return array;
  }

  /***
   * Add an entire list of options to the current list
   */
  public void add(SetupOptions toAdd,
                  boolean overwrite) throws ApplicationError
  {
    // An unset list is created by setOption when the first option is added.
    // Without overwrite, names that already exist are left alone.
    if(toAdd == null) return;
    SetupOption[] all = toAdd.getOptionsAsArray();
    if(all == null) return;
    for(int i = 0; i < all.length; i++)
    {
      // Each option added updates the cache, so a later entry in toAdd sees the earlier ones. If
      // toAdd holds a name twice, the first copy wins unless overwrite is set.
      SetupOption existing = getForName(all[i].getName());
      if(existing != null && overwrite) 
      {
        removeOption(existing);
        setOption(all[i]);
      }
        else if(existing == null) setOption(all[i]);
    }
  }

  /***
    * Set the value of an existing option, or create the option if it
    * isn't set.
    */
  public void setOption(String name, String value, int cost)
    throws ApplicationError
  {
    // Only the value of the chosen option changes. Its cost stays the same, and other options with
    // the same name are not touched.
    SetupOption existing = getForName(name);
    if(existing == null)
      setOption(new SetupOption(name, value, cost));
    else existing.setValue(value);
  }

  /***
    * Add a new option, even if one with the same name exists
    */
  public void addOption(String name, String value, int cost)
    throws ApplicationError
  {
    setOption(new SetupOption(name, value, cost));
  }

  /***
    * @return the value of the option $name as a double, taken from the
    * option that getForName() picks for that name
    */
  @Override
  public double getDoubleForName(String name) throws ApplicationError
  {
    // A missing option reads as 0.0 rather than an error. Only text that cannot be parsed raises
    // an exception.
    String option = getStringForName(name);
    if(option == null) return 0.0d;
    try
    {
      return Double.parseDouble(option);
    }
    catch(NumberFormatException err)
    {
      throw new ApplicationError("SetupOptions.getDoubleForName() option " + 
                         name + " is not a valid double");
    }
  }
 
  /***
    * @return the value of the option $name as an int, taken from the
    * option that getForName() picks for that name
    */
  @Override
  public int getIntForName(String name) throws ApplicationError
  {
    String option = getStringForName(name);
    // A missing option reads as 0, which looks the same as an option whose value really is 0.
    if(option == null) return 0;
    try
    {
      return Integer.parseInt(option);
    }
    catch(NumberFormatException err)
    {
      throw new ApplicationError("SetupOptions.getIntForName() option " + 
                         name + " is not a valid integer " + option);
    }
  }

  /***
    * @return the value of the option $name as a string, taken from the
    * option that getForName() picks for that name
    */
  @Override
  public String getStringForName(String name) throws ApplicationError
  {
    SetupOption option = getForName(name);
    if(option != null)
      return option.getValue();
    return null;
  }

  /***
   * @return the entire list of all options with values
   * that match this name
   */
  public String[] getAllStringsForName(String name) 
    throws ApplicationError
  {
    SetupOption[] options = getAllForName(name);
    if(options == null) return null;
    String[] results = new String[options.length];
    for(int i = 0; i < results.length; i++)
      results[i] = options[i].getValue();
    return results;
  }

	public boolean hasOption(String name)
		throws ApplicationError
	{
    return getForName(name) != null;
	}

	public SetupOption[] getAllForName(String name)
		throws ApplicationError
	{
    SetupOption[]	opts = getOptionsAsArray();
    ArrayList			results = null;
    if(opts != null)
      for(int i = 0; i < opts.length; i++)
        if(Comp.same(opts[i].getName(), name))
          { if(results == null) results = new ArrayList(); results.add(opts[i]); }
    // Returns null rather than an empty array when nothing matches.
    if(results == null) return null;
    return (SetupOption[])results.toArray(new SetupOption[results.size()]);
	}

	/***
    * @return the human readable description of the option
    */
  public String getDescriptionForName(String name) throws ApplicationError
  {
    SetupOption[] options = getAllForName(name);
    if(options == null || options.length <= 0) return null;
    for(int i = 0; i < options.length; i++)
      if(Comp.same(options[i].getName(), name))
      {
        if(options[i].getDescription() != null)
          return options[i].getDescription();
      }
    // Falls back to the option's name when no match has a description.
    return options[0].getName();
  }

	/***
    * @return the verbose human readable description of the option
    */
  public String getExplanationForName(String name) throws ApplicationError
  {
    SetupOption[] options = getAllForName(name);
    if(options == null || options.length <= 0) return null;
    for(int i = 0; i < options.length; i++)
      if(Comp.same(options[i].getName(), name))
        if(options[i].getExplanation() != null)
          return options[i].getExplanation();
    return null;
  }

  /***
    * @return the single option that most closely matches this name
    */
  @Override
  public SetupOption getForName(String name) throws ApplicationError
  {
    SetupOption  option = null;
    SetupOption[] opts  = getOptionsAsArray();
    if(opts != null)
      for(int i = 0; i < opts.length; i++)
      {
        // Among options with the same name, the one whose cost is nearest zero wins. On a tie the
        // earliest one stays. For costs 5, -2 and 2, the -2 option is picked.
        if(Comp.same(opts[i].getName(), name))
          if(option == null || betterMatch(0, option, opts[i]))
            option = opts[i];
      }
    return option;
  }

  /***
    * @return the cost of all of the options in this list
    */
  public int getCost()
  {
    SetupOption[] options = getOptionsAsArray();
    int cost = 0;
    if(options != null)
      for(int i = 0; i < options.length; i++)
      cost += options[i].getCost();
    return cost;
  }

  /***
   * @return true if the cost of possible is closer to ref than the cost of active
   */
  public boolean betterMatch(int ref, SetupOption active, SetupOption possible)
  {
    // Compares absolute distance from ref. With ref 0, active cost 5 and possible cost -3, the
    // scores are 5 and 3, so the result is true.
    int score =  ref - active.getCost();
    int possibleScore = ref - possible.getCost();
    if(score < 0) score = -score;
    if(possibleScore < 0) possibleScore = -possibleScore;
    if(possibleScore < score) return true;
    return false;
  }

  /***
   * @return the names of all of the options that begin with
   * this particular filter, or of all options if the filter is null
   */
  public String[] getNamesStartingWith(String filter)
  {
    SetupOption[] opts = getOptionsAsArray();
    // Returns null when there are no options, but a zero-length array when options exist and none
    // of them match the filter.
    if(opts == null) return null;
    ArrayList possible = new ArrayList();
    for(int i = 0; i < opts.length; i++)
      if(filter == null ||
         Comp.startsWith(opts[i].getName(), filter))
        possible.add(opts[i].getName());
    return (String[])possible.toArray(new String[possible.size()]);
  }

  /***
   * XMLBean methods
   */
  @Override
  protected String getElementName() { return "setup-options"; }

  @Override
  protected void writeContent(XMLWriter writer)
    throws ApplicationError
  {
    if(options == null) return;
    for(int i = 0; i < options.size(); i++)
    {
      SetupOption option = (SetupOption)options.get(i);
      if(option != null)
        option.toXML(writer);
    }
  }

  public int getQuantity()
  {
    return options == null ? 0 : options.size();
  }

  public SetupOption getAtIndex(int option)
  {
    // A negative index is not checked here and reaches ArrayList.get.
    if(options == null || option >= options.size()) return null;
    return (SetupOption)options.get(option);
  }

  @Override
  public String toString()
  {
    if(options == null)
      return "options=None";
    return "options=" + Comp.toString(options.iterator(), ", ");
  }
  
	/* (non-Javadoc)
	 * @see mot.engine.setup.OptionsList#getBoolForName(java.lang.String)
	 */
	@Override
	public boolean getBoolForName(String name) throws ApplicationError {
		String value = getStringForName(name);
		// Any value other than "true", ignoring case, reads as false. That includes "yes" and "1".
		return value != null && value.equalsIgnoreCase("true") ? true : false; 
	}
  
	@Override
	public String[] getSplitStringForName(String name, String splitExpression) throws ApplicationError {
		String value = getStringForName(name);
		if (value != null) {
			// splitExpression is a regular expression, so characters such as "." or "|" need
			// escaping.
			return value.split(splitExpression);
		} else {
			return null;
		}
	}
	
}
