/*
 * A holder for the integer code of the space-bubble anomaly type.
 */
package mot.common.bean;

public class SpaceAnomalyType 
{
    public static final int ANOMALY_TYPE_SPACE_BUBBLE = 1;

}
