/*
 * Declares one operation for crediting funds, which may throw ApplicationError.
 */
package mot.engine.relations;

import mot.common.util.ApplicationError;

public interface Trader {

    public void addFunds(long amount)
            throws ApplicationError;
}
