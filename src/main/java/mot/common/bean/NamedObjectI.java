package mot.common.bean;

/**
 * Interface for anything that can report a name string through getName.
 */
public interface NamedObjectI
{
    public String getName() ;
}
