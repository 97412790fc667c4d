/*
 * Collects the planets feeding a dominated output planet and sums their industry and research
 * work, scaling industry by the domination loss constant. Inputs are kept in a list with a lazily
 * built array copy that each addInput discards.
 */
package mot.engine.planets;

import java.util.ArrayList;

import mot.common.bean.GameConstants;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

public class PlanetDominationDetails {

	private ArrayList<Planet> inputs;
	private Planet[] _inputs = null;

	private Planet output;

	public PlanetDominationDetails() {
	}

	public void addInput(Planet input) {
		if (inputs == null) {
			inputs = new ArrayList<Planet>();
		}
		inputs.add(input);
		_inputs = null;
	}

	/**
	 * Returns null, not an empty array, until something is added; the totals treat that case as 0.
	 */
	public Planet[] getInputs() {
		if (_inputs == null && inputs != null) {
			_inputs = inputs.toArray(new Planet[inputs.size()]);
		}
		return _inputs;
	}

	public Planet getOutput() {
		return output;
	}

	public void setOutput(Planet output) {
		this.output = output;
	}

	public int getTotalInputIndustryWork() throws ApplicationError {
		int out = 0;
		Planet[] inputs = getInputs();
		if (inputs != null) {
			for (int i = 0; i < inputs.length; i++) {
				out += inputs[i].getIndustryWork();
			}
		}
		return out;
	}

	public int getTotalInputResearchWork() throws ApplicationError {
		int out = 0;
		Planet[] inputs = getInputs();
		if (inputs != null) {
			for (int i = 0; i < inputs.length; i++) {
				out += inputs[i].getResearchWork();
			}
		}
		return out;
	}

	public int getNetIndustryWork(boolean supportReductionApplies, int supportReduction, double tradePopulationIndustryProductionBonus) throws ApplicationError {
		int out = 0;
		double net = 0;
		double total = getTotalInputIndustryWork();
		total *= GameConstants.LOST_OUTPUT_DUE_TO_DOMINATION;
		net = total;
		double supportQuotient = 0;
		if (supportReductionApplies) {
			supportQuotient = supportReduction * GameConstants.LOST_OUTPUT_DUE_TO_DOMINATION;
		}
		// Inputs of 40 and 60 give 100; the result is 100 × LOST_OUTPUT_DUE_TO_DOMINATION × bonus,
		// minus supportReduction × the same constant when it applies, truncated toward zero by the
		// cast.
		out = (int) ((net * tradePopulationIndustryProductionBonus) - supportQuotient);
		return out;
	}

	public boolean isDominatedBy(Player player) throws ApplicationError {
		if (output == null | player == null) {
			return false;
		} else {
			// Ownership is compared by identity, so only the very same Player object counts.
			if (output.getOwner() == player) {
				return true;
			} else {
				return false;
			}
		}
	}

}
