/*
 * Joins one race's option set with the general option set. Every lookup tries the race set first
 * and uses the general set when there is no race set or the name is missing from it. The general
 * set comes from the caller or from OptionsFactory, and both sets can be replaced later through
 * the setters.
 */
package mot.common.setup;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.engine.setup.OptionsList;

public class RaceOptions extends NamedObject implements OptionsList
{
    /**
     * Holds the fallback for every name the race set does not give.
     */
    private SetupOptions generalOptions;
    protected SetupOptions raceOptions;

    public RaceOptions(String name, SetupOptions raceOptions, SetupOptions generalOptions)
    {
        super(name);
        this.raceOptions = raceOptions;

        this.generalOptions = generalOptions;
    }

    public RaceOptions(String name, SetupOptions raceOptions) throws ApplicationError
    {
        super(name);
        this.raceOptions = raceOptions;
        // Uses the factory's shared general options and loads them on first use.
        this.generalOptions = OptionsFactory.getGeneralOptions();
    }

    public SetupOptions getGeneralOptions()
    {
        return generalOptions;
    }

    public void setGeneralOptions(SetupOptions generalOptions)
    {
        this.generalOptions = generalOptions;
    }

    public double getDoubleForName(String name) throws ApplicationError
    {
        double doubleForName;
        // A race entry counts as present only if its string value is not null. For example, race
        // speed 2.5 and general speed 1.0 give 2.5; with no race speed, 1.0.
        if ((this.raceOptions != null)
            && (this.raceOptions.getStringForName(name) != null))
        {
            doubleForName = this.raceOptions.getDoubleForName(name);
        }
        else
        {
            doubleForName = this.generalOptions.getDoubleForName(name);
        }
        return doubleForName;
    }

    public int getIntForName(String name) throws ApplicationError
    {
        int intForName;
        if ((this.raceOptions != null)
            && (this.raceOptions.getStringForName(name) != null))
        {
            // The same race-first rule as getDoubleForName, with the value read as an int.
            intForName = this.raceOptions.getIntForName(name);
        }
        else
        {
            intForName = this.generalOptions.getIntForName(name);
        }

        return intForName;
    }

    public boolean getBoolForName(String name) throws ApplicationError
    {
        String bool = getStringForName(name);
        // Only the text "true", in any case, gives true; a missing name or any other text gives
        // false.
        return ((bool != null) && (bool.equalsIgnoreCase("true")));
    }

    public String getStringForName(String name) throws ApplicationError
    {
        String stringForName;
        if (raceOptions != null)
        {
            // A null here falls through to the general set, the same as having no race set.
            stringForName = raceOptions.getStringForName(name);
            if (stringForName != null)
            {
                return stringForName;
            }
        }
        return generalOptions.getStringForName(name);
    }

	public String[] getSplitStringForName(String name, String separator) throws ApplicationError
	{
		String[] splitted = null;
		String s = this.getStringForName(name);
		if (s != null)
		{
			// String.split treats the separator as a regular expression, so "|" or "." must be
			// escaped; a missing name gives null, not an empty array.
			splitted = s.split(separator);
		}
		return splitted;
	}

    public SetupOption getForName(String name) throws ApplicationError
    {
        SetupOption forName;
        if (this.raceOptions != null)
        {
            forName = this.raceOptions.getForName(name);
            if (forName != null)
            {
                return forName; // race options take precedence over general ones
            }
        }
        return this.generalOptions.getForName(name);
    }

    public SetupOptions getRaceOptions()
    {
        return this.raceOptions;
    }

    public void setRaceOptions(SetupOptions raceOptions)
    {
        this.raceOptions = raceOptions;
    }

    public int getCost()
    {
        int cost = 0;
        // Only the race set's cost counts, and without a race set the cost is 0; the general set
        // never adds to it.
        if (this.raceOptions != null)
        {
            cost = this.raceOptions.getCost();
        }
        return cost;
    }

	public String getElementName()
	{
		// Writes this object as a race-options element.
		return "race-options";
	}

}
