/*
 * Five placement values: top, left, center, bottom and right.
 */
package mot.client.swing.common;

public enum Alignment
{ 
  top,
  left,
  center, 
  bottom,
  right;
}
