package mot.engine.spies;

import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyReference;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.players.Player;

/**
 * Spies trying to steal technology from the target.
 */
public class SpyRoleEspionage extends SpyRole {

	private Technology technology;

	/**
	 * Construct an empty spy role.
	 */
	public SpyRoleEspionage() {
		super();
	}

	/**
	 * Espionage is resolved in SpyRole.endTurn as stealing technology from the target.
	 */
	public SpyRoleEspionage(Player p, Player t, int q) {
		super(p, t, q);
	}

	/**
	 * The technology the player wants these spies to steal; null for any.
	 */
	public Technology getTechnology() {
		return technology;
	}

	public void setTechnology(Technology technology) {
		this.technology = technology;
	}

	public void setTechnologyReference(TechnologyReference reference) throws ApplicationError {
		this.technology = reference.getTechnology();
	}

	@Override
	protected void writeContent(XMLWriter xml) throws ApplicationError {
		super.writeContent(xml);
		if (technology != null) {
			new TechnologyReference(technology).toXML(xml);
		}
	}

	@Override
	public String getTaskDescription() {
		return L.espionageOption;
	}

	@Override
	protected String getElementName() {
		return "spy-role-espionage";
	}
}
