package mot.common.vo;

import java.io.Serializable;

/**
 * This does nothing except define the does nothing interface
 * to help identify the objects to the NMIService.
 * Its not realy needed, but it help tidy up the NMIService slightly.
 *
 * Since Iam using an object that must be serializable this this "interface"
 * is described as implements Serializable.
 * Serializable means simply that objects of this type in are able to be
 * transfered over a network.
 * NOTE: An interface is much like a class only it does not hold any variables
 *       only methods (What these methods are is undefined) which are
 *       implemented somewhere else in the class hierachy.  It servers to enforce
 *       naming standards.  Any class labelled anInterfaceName be must te used as
 *       anInterfaceName
 */

public interface ValueObject extends Serializable
{
}
