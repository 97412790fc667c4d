package mot.common.bean;

import mot.common.xml.XMLInput;

/**
 * The scale for drawing planets whose size lies from minSize up to (not including) maxSize.
 */
public class PlanetSizeScale implements XMLInput
{
    private int minSize;
    private int maxSize;
    private double scale;
    public PlanetSizeScale()
    {
    }
    public int getMinSize()
    {
        return minSize;
    }
    public void setMinSize(int minSize)
    {
        this.minSize = minSize;
    }
    public int getMaxSize()
    {
        return maxSize;
    }
    public void setMaxSize(int maxSize)
    {
        this.maxSize = maxSize;
    }
    public double getScale()
    {
        return scale;
    }
    public void setScale(double scale)
    {
        this.scale = scale;
    }
}
