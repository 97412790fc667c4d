/*
 * Plays a frame-by-frame image animation behind a text caption. An external timer calls handleTick
 * once per frame. Each tick advances stage, and paint asks getImageName for the frame file, built
 * as name + life[stage] + fileType. When the frames run out, the panel either loops back to frame
 * zero or stops its sound and calls onAnimationEnd, which subclasses can override. An optional
 * sound starts as soon as the panel is built.
 */
package mot.client.swing.panels;

import java.awt.Color;

import mot.client.sounds.Sound;
import mot.client.sounds.Sounds;
import mot.client.swing.config.ImageAnimationConfig;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class AnimationPanel extends PlainTextBackgroundImagePanel implements AnimationTimerInterface
{
    /**
     * Appended after the stage suffix to form each frame's file name.
     */
    private String fileType;

    /**
     * Base file name shared by all frames; null means no image is painted.
     */
    private String name;

    /**
     * Suffix for each frame, in order; null makes name the whole image name.
     */
    private String[] life;

    /**
     * Index into life, advanced by handleTick; it can go past the last index and is clamped when
     * read.
     */
    private int stage;

    private boolean isInfinate = false;
    
    private Sound sound;

    /**
     * Read once, when the class loads, and used by the constructors that take no file type.
     */
    protected static final String DEFAULT_IMAGE_FILE_TYPE = PropertyManager
            .getMandatoryNoError("animation.default.file_type");

    public AnimationPanel(MotInternalWindow parent, String text, ImageAnimationConfig config)
            throws ApplicationError
    {
        // A null config gives a null name, life and file type, so the panel paints text only.
        this(parent, text, ((config == null) ? null : config.getImage()),
                (config == null) ? null : config.getStagesAsSplit(), (config == null) ? null
                        : config.getImageType());
    }

    
    public AnimationPanel(MotInternalWindow parent, String text, String name, String[] life)
            throws ApplicationError
    {
        this(parent, text, null, 0, false, name, life, DEFAULT_IMAGE_FILE_TYPE, null);	
    }

    public AnimationPanel(MotInternalWindow parent, String text, String name, String[] life, String fileType)
            throws ApplicationError
    {
        this(parent, text, null, 0, false, name, life, fileType, null);	
    }
    
    public AnimationPanel(MotInternalWindow parent, String text, String name, String[] life, String fileType, String soundName)
            throws ApplicationError
    {
        this(parent, text, null, 0, false, name, life, fileType, soundName);	
    }
    
    public AnimationPanel(MotInternalWindow parent, String text, Color color,
            int fontSizeDelta, boolean bold, String name, String[] life, String fileType, String soundName)
            throws ApplicationError
    {
        super(text, color, fontSizeDelta, bold, 0.80, 0.15, 0.01, 0.98);
        this.name = name;
        this.life = life;
        this.fileType = fileType;
        stage = 0;
        
        if (soundName != null)
        {
            // Sounds that cannot be found are skipped silently; no sound is played and there is
            // nothing to stop later.
            sound = Sounds.getSound(soundName);
            if (sound != null)
                sound.play();
        }
        
        // Records the current size and runs the first layout.
        updateSize(true);
    }

    @Override
    protected String getImageName()
    {
        if (name == null)
        {
            return null;
        }

        if (life == null)
        {
            return name;
        }

        // Past the end, the last frame is held. For example, with life {"a","b","c"}, stage 3
        // still gives name + "c" + fileType.
        if (stage >= life.length)
        {
            return name + life[life.length - 1] + fileType;
        }

        return name + life[stage] + fileType;
    }

    @Override
    public void handleTick()
            throws ApplicationError
    {
        // When life is null, every tick falls through to a repaint, because the end check below
        // needs a frame list.
        stage++;

        // When life is not looping, stage stays at or beyond life.length, so each later tick takes
        // this branch again and calls onAnimationEnd again.
        if ((life != null) && (stage >= life.length))
        {
            if (shouldLoop())
            {
                // restart
                stage = 0;
                repaint();
            }
            else
            {
                if (sound != null)
                    sound.stop();
                onAnimationEnd();
            }
        }
        else
        {
            // update image
            repaint();
        }
    }
    
    public void stop()
    {
        
    }

    /**
     * Subclasses can override this to decide per cycle; by default it follows the isInfinate flag.
     */
    protected boolean shouldLoop()
    {
        return isInfinate;
    }

    protected void onAnimationEnd()
    {
    }

    public int getStage()
    {
        return stage;
    }

    public String getFileType()
    {
        return fileType;
    }

    public void setFileType(String fileType)
    {
        this.fileType = fileType;
    }

    public String[] getLife()
    {
        return life;
    }

    public void setLife(String[] life)
    {
        this.life = life;
    }

    @Override
	public String getName()
    {
        return name;
    }

    @Override
	public void setName(String name)
    {
        this.name = name;
    }

    public boolean isInfinate()
    {
        return isInfinate;
    }

    public void setInfinate(boolean isInfinate)
    {
        this.isInfinate = isInfinate;
    }

    
}
