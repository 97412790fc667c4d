/*
 * Describes a nebula as a named Circle with a recorded date of its last Kaan release, written to
 * XML as a nebula element. All nebulae share one graphics object. It is loaded from
 * GraphicsFactory on first request and kept in a static field.
 */
package mot.common.bean;

import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public class Nebula extends Circle
{
    //XML
    private String name;
    private int dateOfLastKaanRelease;
    //Graphics
    private static transient StellarObjectGraphics nebulaGraphics = null;
    public Nebula()
    {
        super();
    }
    public Nebula(String name, Location l, int r)
    {
        super(l , r);
        this.name = name;
    }
    public Nebula(String name, int x, int y, int r)
    {
        super(new Location(x, y) , r);
        this.name = name;
    }
    protected String getElementName()
    {
        return "nebula";
    }
    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError
    {
        // Name and date are written before the inherited Circle content, so they come first inside
        // the element.
        writer.addElement("name", name);
        writer.addElement("date-of-last-kaan-release", dateOfLastKaanRelease);
        super.writeContent(writer);
    }
    public StellarObjectGraphics getNedulaGraphics() throws ApplicationError
    {
        return _getNedulaGraphics();
    }
    public static StellarObjectGraphics _getNedulaGraphics() throws ApplicationError
    {
        // While no graphics are found, each call repeats the factory lookup and throws instead of
        // returning null.
        if (nebulaGraphics == null)
        {
            nebulaGraphics = GraphicsFactory.getGalaxyGraphicsList().getNebulaGraphics();
            if (nebulaGraphics == null)
                throw new ApplicationError("Nebula._getNebulaGraphics() No image defined for nebula");
        }
        return nebulaGraphics;
    }
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getDateOfLastKaanRelease()
    {
        return dateOfLastKaanRelease;
    }

    public void setDateOfLastKaanRelease(int dateOfLastKaanRelease)
    {
        this.dateOfLastKaanRelease = dateOfLastKaanRelease;
    }

}
