/*
 * Reports another player's answer to one of the local player's proposals. An accepted proposal is
 * marked executed. A one-line summary is built from the proposal kind and the response verb, the
 * status panel is refreshed, and the summary is shown on the galaxy view. The diplomacy window
 * then receives the receiver, the summary, the optional message and the accept flag, and the call
 * waits for it to close only when no diplomacy window was showing beforehand.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.diplomacy.DiplomacyWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.DiplomaticProposal;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class DiplomaticResponseSwingEventProcessor implements SwingEventHandler {
    
    public void process(MotEvent event,MotEventConsumer consumer, LinkedEventBase linkedEventBase) throws ApplicationError,
            ValidationError {
        DiplomaticResponseEvent cEvent = (DiplomaticResponseEvent)event;
        ServerProxy proxy = ProxyStore.getInstance();
        UserPlayerDelegate me = (UserPlayerDelegate)proxy.getOwner();
        boolean freeMsgWindow = !DiplomacyWindow.hasShowingInstance();
        final DiplomacyWindow win = DiplomacyWindow.getInstanceNotNull(null, me);
        DiplomaticProposal proposal = cEvent.getProposal();
        // Only an acceptance marks the proposal executed; a rejection leaves it unchanged.
        if( cEvent.isAccept() ) proposal.setExecuted(true);
        String title1 = getGalaxyWindowMyResponseMessage(proposal, cEvent.getReceiver(), cEvent.getResponseVerb());
        String message = cEvent.getMessage();
        
        MainWindow win1 = MainWindow.getInstance();
        win1.getGalaxyMapConfiguration().getGalaxyView().getStatusPanel().updateStatus(MainWindow.getOwner());
        if( title1 != null ) win1.showMessageGalaxy(title1, false);
        win.setDiplomaticResponseMsg(cEvent.getReceiver(), title1, message, cEvent.isAccept());
        if( freeMsgWindow ) {
            win.waitUntilClosed();
        }
    }
    
    /**
     * Picks the first matching proposal kind in a fixed order. War and the two cancellations come
     * first and ignore the verb; then come the named treaty types; then the choice depends on
     * which of wanted and offered are present. Example: a proposal of none of the named kinds that
     * offers something and wants nothing, with name "Vega" and verb "accepted", yields L.PLAYER_ +
     * "Vega" + L.HAS + "accepted" + " your gift". Anything that matches no case falls through to
     * the unknown-request text.
     */
    private String getGalaxyWindowMyResponseMessage(DiplomaticProposal p, String requestorName, String verb) throws ApplicationError {
        // cancellations are special; they are not answers to an offer.
        if( p.isWar() ) return "You are now at war with " + requestorName;
        else if( p.isCancelAlliance() || p.isCancelNonAggression() ) {
            String ally = (p.isCancelAlliance()) ? "Alliance" : "Non Aggression";
            return ally + " treaty is canceled with " + requestorName;
        }
        else if( p.isAlliance() )
            return L.PLAYER_ + requestorName + L.HAS + verb + L.YOUR_ALLIANCE_OFFER;
        else if( p.isNonAggression() )
            return L.PLAYER_ + requestorName + L.HAS + verb + L.YOUR_NON_AGRESSION_OFFER;
        else if( p.isPeace() )
            return L.PLAYER_ + requestorName + L.HAS + verb + L.YOUR_PEACE_OFFER;
        else if( p.isTrade() )
            return L.PLAYER_ + requestorName + L.HAS + verb + L.YOUR_TRADE_OFFER;
        else if( p.isResearch() )
            return L.PLAYER_ + requestorName + L.HAS + verb + L.YOUR_RESEARCH_TREATY_OFFER;
        else if( p.getWanted() != null && p.getOffered() != null )
            return L.PLAYER_ + requestorName + L.HAS + verb + " your exchange treaty";
        else if( p.getOffered() != null )
            return L.PLAYER_ + requestorName + L.HAS + verb + " your gift";
        else if( p.getWanted() != null )
            return L.PLAYER_ + requestorName + L.HAS + verb + " your demand";
        return "Received unknown diplomatic request from " + requestorName;
    }
}
