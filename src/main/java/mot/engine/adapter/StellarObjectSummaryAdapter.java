/*
 * Builds a client summary of any StellarObject from its name, location, graphics name and text
 * colour. The final flag is always true, whatever the object's state.
 */
package mot.engine.adapter;

import mot.common.bean.StellarObjectSummary;
import mot.common.util.ApplicationError;
import mot.engine.common.StellarObject;

/**
 * Adaptor for sending StellarObject details to client
 */
public class StellarObjectSummaryAdapter extends StellarObjectSummary {
       
    public StellarObjectSummaryAdapter(StellarObject object) throws ApplicationError{
        super(object.getName(), 
                object.getLocation(), 
                object.getStellarObjectGraphics().getName(),
                object.getTextColor(),
                true);
    }    
}
