package mot.common.xml;

/**
 * Marks a class that is only read from XML (by XMLDocumentHandler, see there), never written.
 */
public interface XMLInput
{
}
