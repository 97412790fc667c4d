package mot.engine.command;

import mot.common.bean.SalvageList;
import mot.common.command_results.CommandResult;
import mot.common.command_results.IntegerCR;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;

public class SellSalvageCmd extends Command {

	private TechnologyList technologyList;

	public SellSalvageCmd(TechnologyList technologyList, Player owner) {
		super(owner);
		this.technologyList = technologyList;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		TechnologyBundle[] bundles = technologyList == null ? null : technologyList.getDistinct();

		if (Logger.isDebug()) {
			Logger.logDebug("SellSalvageCmd " + Comp.toString(bundles));
		}

		// A null list and an empty bundle array are both treated as nothing to sell.
		if (bundles == null || bundles.length == 0) {
			throw new ValidationError(L.nothingToSell);
		}

		// check if valid request
		for (int i = 0; i < bundles.length; i++) {
			checkSalvageQuantity(bundles[i].getTechnology(), bundles[i].getQty());
		}

		int saleValue = 0;
		for (int i = 0; i < bundles.length; i++) {
			// process
			saleValue += sellSalvageUnits(bundles[i].getTechnology(), bundles[i].getQty());
		}

		IntegerCR cr = new IntegerCR(saleValue);
		cr.addStateUpdate(EngineVoFactory.getPlayer(owner));
		cr.addStateUpdate(new PlayerDetailsVOAdapter(owner));

		return cr;
	}

	private void checkSalvageQuantity(Technology tech, int quantity) throws ValidationError {
		if (owner.getSalvage().getQuantity(tech) < quantity) {
			throw new ValidationError(L.notOwnSalvageTech);
		}
	}

	private int sellSalvageUnits(Technology tech, int quantity) {
		SalvageList salvage = owner.getSalvage();
		// The unit price comes from one call to owner.sell and is multiplied by the quantity: a
		// price of 20 for 3 units yields 60, followed by three single removals from the salvage
		// list.
		int value = owner.sell(tech) * quantity;
		for (; quantity > 0; quantity--) {
			salvage.remove(tech);
		}
		return value;
	}
}
