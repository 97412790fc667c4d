/*
 * Collects planet graphics and planet size scales one entry at a time, as setter calls from XML
 * input would, and hands them back as arrays. Each list has an array cache that is built on the
 * first read and cleared on every add or replace. The maximum planet size is -1 until set.
 */
package mot.common.bean;

import java.util.ArrayList;
import java.util.List;

import mot.common.xml.XMLInput;

public class PlanetGraphicsConfig implements XMLInput
{
    private int maxPlanetSize = -1;
    private List planetSizeScales;
    private PlanetSizeScale[] _planetSizeScales;
    private List planetGraphics;
    private PlanetGraphics[] _planetGraphics;
    public PlanetGraphicsConfig()
    {
    }
    public int getMaxPlanetSize()
    {
        return maxPlanetSize;
    }


    /**
     * Appends rather than replaces, despite the setter form, and clears the cached array.
     */
    public void setPlanetGraphics(PlanetGraphics n)
    {
        if (planetGraphics == null)
            planetGraphics = new ArrayList();
        planetGraphics.add(n);
        _planetGraphics = null;
    }
    public PlanetGraphics[] getPlanetGraphics()
    {
        // Returns null while nothing has been added; later reads return the same cached array
        // until the next add.
        if (_planetGraphics == null && planetGraphics != null)
            _planetGraphics = (PlanetGraphics[]) planetGraphics.toArray(new PlanetGraphics[planetGraphics.size()]);
        return _planetGraphics;
    }


    /**
     * Replaces the list and drops the cached array, so the next read uses the new
     * entries.
     */
    public void setPlanetSizeScales(List planetSizeScales)
    {
        this.planetSizeScales = planetSizeScales;
        _planetSizeScales = null;
    }
    /**
     * Appends one scale, creating the list on first use, and clears the cached array.
     */
    public void setPlanetSizeScale(PlanetSizeScale n)
    {
        if (planetSizeScales == null)
            planetSizeScales = new ArrayList();
        planetSizeScales.add(n);
        _planetSizeScales = null;
    }
    public PlanetSizeScale[] getPlanetSizeScales()
    {
        if (_planetSizeScales == null && planetSizeScales != null)
            _planetSizeScales = (PlanetSizeScale[]) planetSizeScales.toArray(new PlanetSizeScale[planetSizeScales.size()]);
        return _planetSizeScales;
    }


    public void setMaxPlanetSize(int maxPlanetSize)
    {
        this.maxPlanetSize = maxPlanetSize;
    }
}
