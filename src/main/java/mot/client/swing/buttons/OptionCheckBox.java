/*
 * A radio button tied to one setup option and captioned with the option's label and its cost in
 * brackets. set() reads the recorded values for the option's name and decides whether this button
 * starts selected. It only ever selects and never deselects.
 */
package mot.client.swing.buttons;

import javax.swing.JRadioButton;

import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class OptionCheckBox extends JRadioButton {

  private SetupOption option;

  public OptionCheckBox(SetupOption option) {
    super(option.getLabel() + " [" + option.getCost() + "]");
    this.option = option;
  }

  public SetupOption getOption() {
    return this.option;
  }

  public void set(SetupOptions options) throws ApplicationError {
    String optionName = this.option.getName();
    String optionValue = this.option.getValue();

    String defaultValue = options.getStringForName(optionName);
    SetupOption[] availableOptions = options.getAllForName(optionName);

    // When no values are recorded under this name, only a zero-cost option selects itself, and
    // only if the default string is empty. Otherwise the button is selected if its value equals
    // any of the recorded values.
    if (availableOptions == null) {
      if ((this.option.getCost() == 0) && Comp.isEmpty(defaultValue)) {
        setSelected(true);
      }
    } else {
      for (int i = 0; i < availableOptions.length; i++) {
        if (Comp.same(optionValue, availableOptions[i].getValue())) {
          setSelected(true);
        }
      }
    }
  }
}
