/*
 * Describes where an object is heading, as a destination orbit plus an ETA count, and writes both
 * into a navigator XML element.
 */
package mot.common.vo;

import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class NavigatorVO extends XMLBean implements ValueObject
{
    private OrbitVO destination;
    private int eta;
    
    public NavigatorVO()
    {
    }

    public NavigatorVO(OrbitVO destination, int eta)
    {
        this.destination = destination;
        this.eta = eta;
    }
    
    public OrbitVO getDestination()
    {
        return destination;
    }
    
    public void setDestination(OrbitVO destination)
    {
        this.destination = destination;
    }
    
    public int getEta()
    {
        return eta;
    }
    
    public void setEta(int eta)
    {
        this.eta = eta;
    }

    /**
     Returns the description of the target location this navigator is going to.
     */
    public String getDescription() throws ApplicationError
    {
        // Requires a destination to be set. Prefers the planet name and falls back to the stellar
        // object; for example, no planet, stellar object Sol and eta 3 give L.D followed by "Sol
        // [ETA 3]".
        OrbitVO ov = getDestination();
        String destName = ov.getPlanet() == null ? ov.getStellarObject() : ov.getPlanet();
        return L.D + destName + " [ETA " + getEta() + "]";
    }
    
    /**
     * An ApplicationError from getDescription is logged and replaced by a fixed label, so toString
     * itself never throws it.
     */
    public String toString()
    {
        try
        {
            return "CraftVO [" + getDescription() + "]";
        }
        catch(ApplicationError ae)
        {
            Logger.logError("", ae);
            return "CraftVO";
        }
    }

    /**
     * The destination is nested only when present; eta is always written, even at zero.
     */
    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError
    {
        if(destination != null)
            destination.toXML(writer);
        writer.addElement("eta", eta);
    }

    protected String getElementName()
    {
        return "navigator";
    }

}
