/*
 * Holds a single private Boolean flag with no accessors.
 */
package mot.common.bean;

public class PlanetSettings
{
    private Boolean flag;
}
