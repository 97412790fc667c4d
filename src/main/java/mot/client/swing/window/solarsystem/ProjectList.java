package mot.client.swing.window.solarsystem;

import mot.client.swing.lists.FakeList;

/**
 * A FakeList of projects....
 */
public class ProjectList extends FakeList {
}
