/*
 * An empty public class in the demo package, with no members.
 */
package mot.test.demo;

public class DemoTest
{
}
