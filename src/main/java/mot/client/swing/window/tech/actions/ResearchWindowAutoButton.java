/*
 * Research window button that switches the player to automatic research: it closes the window,
 * turns on the auto flag in the proxy store and then picks the cheapest technology currently
 * available. The static picker needs only the cached list of researchable technologies, so it can
 * be called without a window.
 */
package mot.client.swing.window.tech.actions;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.tech.ResearchWindow;
import mot.common.lang.L;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ResearchWindowAutoButton extends MotButton {

	private ResearchWindow parent;

	public ResearchWindowAutoButton(final ResearchWindow parent) {
		super(L.autoButton);
		this.parent = parent;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		this.parent.hide();
		ProxyStore.getInstance().setResearchProjectAuto(true);
		setNextResearchProject();
	}

	/**
	 * Nothing is sent when the cache returns no list or the list yields no cheapest entry.
	 * Otherwise the choice is sent, and the galaxy view status is refreshed once the proxy reports
	 * completion.
	 */
	public static void setNextResearchProject() throws ApplicationError, ValidationError {
		Technology[] techs = DeligateCacheManager.getTechsAvailableForResearch();
		if (techs != null) {
			GeneralTechnologyList gtl = new GeneralTechnologyList(techs);
			Technology next = gtl.getCheapestToResearch();
			if (next != null) {
				CompletedCallback callback = new CompletedCallback() {
					public void complete(Object result) throws ApplicationError, ValidationError {
						MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyView()
							.updateStatus(MainWindow.getOwner());
					}
				};
				ProxyStore.getInstance().setResearchProjectCmd(next, callback, null);
			}
		}
	}
}
