/*
 * Describes an image used for planets within a terraform range, with its type, size and a
 * comma-separated list of stages. The stage string is split on demand and the result is cached in
 * a transient array. setStages clears that cache, so the next read splits the new text.
 */
package mot.common.bean;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLInput;

public class PlanetGraphics implements XMLInput
{
    private double minTerraform;
    private double maxTerraform;
    private String image;
    private String imageType;
    private Size imageSize;
    private String stages;
    public PlanetGraphics(String image, Size imageSize)
    {
        this.image = image;
        this.imageSize = imageSize;
    }
    public PlanetGraphics()
    {
    }
    public String getImage()
    {
        return image;
    }
    public void setImage(String image)
    {
        this.image = image;
    }
    public String getImageType()
    {
        return imageType;
    }
    public void setImageType(String imageType)
    {
        this.imageType = imageType;
    }
    public String getStages()
    {
        return stages;
    }
    public void setStages(String stages)
    {
        _stages = null;
        this.stages = stages;
    }
    /**
     * Transient cache of the split stages; null until the first read, and again after setStages.
     */
    private transient String[] _stages;
    public String[] getStagesMandatoryAsSplit() throws ApplicationError
    {
        // Returns the same cached array on each call, so a caller's changes to it persist.
        if (_stages != null)
            return _stages;
        // Unlike getStagesAsArray, a missing stage string is an error here, reported with the
        // minimum terraform value.
        if (stages == null)
            throw new ApplicationError("PlanetGraphics " + minTerraform + " does not have stages");
        // String.split drops trailing empty strings: "a,b," yields two entries, while "a,,b"
        // yields three.
        _stages = stages.split(",");
        return _stages;
    }
    public String[] getStagesAsArray()
    {
        if (_stages != null)
            return _stages;
        // Returns null rather than throwing when no stages are set.
        if (stages == null)
            return null;
        _stages = stages.split(",");
        return _stages;
    }
    public double getMaxTerraform()
    {
        return maxTerraform;
    }
    public void setMaxTerraform(double maxTerraform)
    {
        this.maxTerraform = maxTerraform;
    }
    public double getMinTerraform()
    {
        return minTerraform;
    }
    public void setMinTerraform(double minTerraform)
    {
        this.minTerraform = minTerraform;
    }
    public Size getImageSize()
    {
        return imageSize;
    }
    public void setImageSize(Size imageSize)
    {
        this.imageSize = imageSize;
    }
}
