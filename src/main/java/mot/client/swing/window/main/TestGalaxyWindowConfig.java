/*
 * Galaxy window configuration that tests can create with no arguments.
 */
package mot.client.swing.window.main;

import mot.client.swing.window.galaxy.GalaxyWindowConfig;
import mot.common.util.ApplicationError;

public class TestGalaxyWindowConfig extends GalaxyWindowConfig {

    public TestGalaxyWindowConfig() throws ApplicationError {}

}
