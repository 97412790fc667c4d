package mot.common.bean;

/**
 * The Enum TechNameType.
 */
public enum TechNameType
{
    
    /** The name. */
    name, 
 /** The full name. */
 fullName, 
 /** The short name. */
 shortName;
}
