/*
 * An empty value object with only a no-argument constructor.
 */
package mot.common.vo;

public class OKReplyVO implements ValueObject
{
    public OKReplyVO()
    {
    }
}
