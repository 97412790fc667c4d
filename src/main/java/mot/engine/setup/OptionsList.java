/*
 * Typed lookup of setup options by name, returning a double, int, boolean, string, split strings
 * or the raw SetupOption. PlayerFactory reads its starting technologies through this interface,
 * and every lookup may throw ApplicationError.
 */
package mot.engine.setup;

import mot.common.setup.SetupOption;
import mot.common.util.ApplicationError;

public interface OptionsList {

    public double getDoubleForName(String name)
            throws ApplicationError;

    public int getIntForName(String name)
            throws ApplicationError;

    public boolean getBoolForName(String name)
            throws ApplicationError;

    public String getStringForName(String name)
            throws ApplicationError;

    public String[] getSplitStringForName(String name, String delimiters)
            throws ApplicationError;

    public SetupOption getForName(String name)
            throws ApplicationError;
}
