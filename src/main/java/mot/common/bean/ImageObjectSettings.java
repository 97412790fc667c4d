package mot.common.bean;

/**
 * Repository for settings of <code>ImageObject</code>.
 * 
 * @see ImageObject
 */
public class ImageObjectSettings {
    /** The default number of animation frames */
    public static final int FRAME_COUNT = 3;
}
