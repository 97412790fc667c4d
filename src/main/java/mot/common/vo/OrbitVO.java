/*
 * Identifies an orbit by a stellar object name and an optional planet name, with helpers for a
 * display name, a description, comparison and XML output.
 */
package mot.common.vo;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class OrbitVO extends XMLBean implements ValueObject
{
	private String stellarObject;
	private String planet;

	public OrbitVO()
	{
	}

	public OrbitVO(String stellarObject, String planet)
	{
		this.stellarObject = stellarObject;
		this.planet = planet;
	}

	public String getPlanet()
	{
		return planet;
	}

	public void setPlanet(String planet)
	{
		this.planet = planet;
	}

	public String getStellarObject()
	{
		return stellarObject;
	}

	public void setStellarObject(String stellarObject)
	{
		this.stellarObject = stellarObject;
	}

	/**
	 * The planet if set, otherwise the stellar object
	 */
	public String getName()
	{
		if (planet != null)
			return planet;
		else
			return stellarObject;
	}

	/**
	 * A planet adds a bracketed suffix: Alpha with planet Alpha II gives "Alpha [Alpha II]", and
	 * with no planet the result is just "Alpha".
	 */
	public String getDescription()
	{
		if (planet != null)
			return stellarObject + " [" + planet + "]";
		return stellarObject;
	}

	/**
	 * Overloads rather than overrides Object.equals, so it is chosen only for an argument typed as
	 * OrbitVO. Stellar objects are compared only when both planets are null; otherwise the planets
	 * alone decide, so (A, p) and (B, p) are equal.
	 */
	public boolean equals(OrbitVO other)
	{
		if (this == other)
			return true;
		if (other == null)
			return false;
		if (planet == null && other.getPlanet() == null)
			return Comp.same(stellarObject, other.getStellarObject());
		else
			return Comp.same(planet, other.getPlanet());
	}

	public String toString()
	{
		return "OrbitVO [" + getDescription() + "]";
	}

	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		writer.addElement("stellarObject", stellarObject);
		writer.addElement("planet", planet);
	}

	protected String getElementName()
	{
		return "orbit";
	}

}
