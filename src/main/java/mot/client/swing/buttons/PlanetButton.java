/*
 * A button that carries a planet delegate, so its action listener can read back which planet was
 * pressed. Both constructors reject a null planet with ApplicationError.
 */
package mot.client.swing.buttons;

import java.awt.event.ActionListener;

import javax.swing.JButton;

import mot.client.deligates.PlanetDelegate;
import mot.common.util.ApplicationError;

public class PlanetButton extends JButton {

  private PlanetDelegate planet;

  public PlanetButton(PlanetDelegate planet) throws ApplicationError {
    if (planet == null) {
      throw new ApplicationError("PlanetButton.init() Planet is null");
    }
    this.planet = planet;
  }

  /**
   * Besides storing the planet, this constructor wires the listener and sets the caption in one
   * step.
   */
  public PlanetButton(PlanetDelegate planet, String name, ActionListener listener) throws ApplicationError {
    if (planet == null) {
      throw new ApplicationError("PlanetButton.init() Planet is null");
    }
    this.planet = planet;
    addActionListener(listener);
    setText(name);
  }

  public PlanetDelegate getPlanet() {
    return this.planet;
  }

  public void setPlanet(PlanetDelegate planet) {
    this.planet = planet;
  }

}
