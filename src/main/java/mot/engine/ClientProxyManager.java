package mot.engine;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;

import mot.common.proxy.ClientProxy;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.event.MotEventFactory;
import mot.engine.players.Player;

/**
 * Sends event factories to client proxies, either at once or through a FIFO queue. Once anything
 * is queued, later broadcasts are queued behind it, so events keep their order.
 */
public class ClientProxyManager {

  private transient ArrayList proxies;

  // Scheduled events, kept in the order in which they were scheduled.
  private Deque<QueuedEvent> queue = new ArrayDeque<>();

  /**
   * Checks if the next event is actually the specified event.
   *
   * @param factory specified event.
   * @return true if specified event is the next one scheduled.
   */
  private boolean isNextScheduled(MotEventFactory factory) {
    // An empty queue has no next event, so this returns false.
    if(queue.size() == 0)
      return(false);

    // Compared by identity, so only the same factory instance matches.
    return(queue.peek().factory == factory);
  }

  /**
   * Broadcast all scheduled events in the queue, making a clean queue.
   */
  public void broadcastQueue() throws ApplicationError {

    // Each event is taken off before sending, and a failed send is logged and skipped, so one bad
    // event never blocks the rest.
    while(queue.size() > 0) {
      QueuedEvent queuedEvent = queue.removeFirst();
      try {
        sendToProxies(queuedEvent.factory, queuedEvent.player);

      } catch(Exception e) {
        Logger.logError("Failed to send event: " + queuedEvent.factory.toString(), e);
      }
    }

    queue.clear();
  }

  /**
   * Delete all broadcast matching specified event.
   *
   * @param factory specified event.
   */
  public void deleteScheduledBroadcast(MotEventFactory factory) throws ApplicationError {

    // If the factory heads the queue, all its copies are removed and then the rest of the queue is
    // flushed. Otherwise they are only removed.
    if(isNextScheduled(factory)) {
      // Each call removes one match; repeat until none remain.
      while(removeScheduled(factory, null)) {
        ;
      }

      broadcastQueue();

    } else {
      while(removeScheduled(factory, null)) {
        ;
      }
    }
  }

  /**
   * Remove event matching specified factory and player.  If specified player is null then any event matching
   * specified factory.
   *
   * @param factory specified event.
   * @param player specified player.
   * @return true if removed.
   */
  private boolean removeScheduled(MotEventFactory factory, Player player) throws ApplicationError {

    QueuedEvent queuedEvent = findScheduled(factory, player);
    if(queuedEvent != null) {
      queue.remove(queuedEvent);
      return(true);
    }

    return(false);
  }

  /**
   * Find event matching factory and player.  If player is null then return the first event matching factory.
   *
   * @param factory event looking for.
   * @param player associated with event.
   */
  private QueuedEvent findScheduled(MotEventFactory factory, Player player) {
    // With a null player the first entry for the factory matches, whatever its player.
    Iterator iterator = queue.iterator();
    while(iterator != null && iterator.hasNext()) {

      QueuedEvent queuedEvent = (QueuedEvent)iterator.next();
      if(player == null) {
        if(queuedEvent.factory == factory)
          return(queuedEvent);

      } else {
        if(queuedEvent.factory == factory && queuedEvent.player == player)
          return(queuedEvent);
      }
    }

    return(null);
  }

  /**
   * Has queue got specified event in it.
   *
   * @param factory specified event.
   * @param player associated with event.
   * @return true if scheduled.
   */
  private boolean hasScheduled(MotEventFactory factory, Player player) {
    Iterator iterator = queue.iterator();
    while(iterator != null && iterator.hasNext()) {
      QueuedEvent queuedEvent = (QueuedEvent)iterator.next();
      // Here a null player only matches entries queued for all players.
      if(queuedEvent.factory == factory && queuedEvent.player == player)
        return(true);
    }

    return(false);
  }

  /**
   * Determine if specified event qualifies as a linkable event with any scheduled events.
   *
   * @param specifiedFactory specified event.
   */
  private LinkedEventFactoryBase findLinkableEvent(MotEventFactory specifiedFactory) {
    Iterator iterator = queue.iterator();
    while(iterator != null && iterator.hasNext()) {
      QueuedEvent queuedEvent = (QueuedEvent)iterator.next();
      if(queuedEvent.factory instanceof LinkedEventFactoryBase) {
        LinkedEventFactoryBase linkedEventFactory = (LinkedEventFactoryBase)queuedEvent.factory;
        if(linkedEventFactory.wantsToLink(specifiedFactory))
          return(linkedEventFactory);
      }
    }

    return(null);
  }

  /**
   * Add event matching factory and player to the queue.
   *
   * @param factory event to add to the queue.
   * @param player associated with event.
   */
  private void addToQueue(MotEventFactory factory, Player player) throws ApplicationError {

    // don't add duplicate events
    if(hasScheduled(factory, player))
      return;

    // A scheduled linked event that wants this event takes it in instead of a new queue entry.
    LinkedEventFactoryBase linkableFactory = findLinkableEvent(factory);
    if(linkableFactory != null) {
      // If the event is already linked into that factory, nothing is done.
      if (linkableFactory.containsLinkedEvent(factory)) {
        // already exists
        return;
      }

      if(Logger.isDebug())
        Logger.logDebug("ClientProxyManager.addToQueue() Event " + factory.getClass().getName() + " linked to existing event");

      // Linking absorbs the event into the queued factory, so it is not queued separately.
      linkableFactory.link(factory);
      return;
    }

    if(Logger.isDebug()) {
      if(player == null)
        Logger.logDebug("ClientProxyManager.addToQueue() Event " + factory.getClass().getName() + " to all players");
      else
        Logger.logDebug("ClientProxyManager.addToQueue() Event " + factory.getClass().getName() + " to " + player.getName());
    }

    queue.add(new QueuedEvent(factory, player));
  }

  /**
   * Send event to all players.
   *
   * @param factory event to send.
   */
  public void broadcast(MotEventFactory factory) throws ApplicationError {
    broadcast(factory, (Player)null);
  }

  /**
   * Send event to all clients associated with specified players.
   *
   * @param factory event to send.
   * @param players array of players.
   */
  public void multicast(MotEventFactory factory, Player[] players) throws ApplicationError {

    // Null arrays and null entries are skipped, because a null player would mean all players.
    if(players != null) {
      for(int loop=0;loop < players.length;loop++) {
        if(players[loop] != null) {
          broadcast(factory, players[loop]);
        }
      }
    }
  }

  /**
   * Send event to specified player.
   *
   * @param factory event to send.
   * @param player to send event to.
   */
  public void broadcast(MotEventFactory factory, Player player) throws ApplicationError {

    // While events are queued, sending directly would overtake them, so this factory either
    // triggers a flush or joins the queue.
    if(queue.size() > 0) {
      if(isNextScheduled(factory)) {
        Logger.logWarning("Should send schedule: " + factory);
        // When the factory is already next, the queue is flushed and the factory itself is not
        // queued again.
        broadcastQueue();

      } else {
        addToQueue(factory, player);
      }

    } else {
      sendToProxies(factory, player);
    }
  }

  /**
   * Send event to all proxies associated with specified player.
   *
   * @param factory event to send.
   * @param player can be null to send to all players.
   */
  private void sendToProxies(MotEventFactory factory, Player player) throws ApplicationError {

    if(Logger.isDebug()) {
      if(player == null)
        Logger.logDebug("ClientProxyManager._broadcast() Event " + factory.getClass().getName() + " to all players");
      else
        Logger.logDebug("ClientProxyManager._broadcast() Event " + factory.getClass().getName() + " to " + player.getName());
    }

    // With no proxies registered the event is dropped.
    if(proxies == null)
      return;

    Iterator iterator=proxies.iterator();
    while(iterator != null && iterator.hasNext()) {
      ClientProxy clientProxy=(ClientProxy)iterator.next();
      // A null player sends to every proxy; otherwise owners are matched by identity.
      if(player == null || player == clientProxy.getOwner()) {
        clientProxy.notify(factory);
      }
    }
  }

  /**
   * Find proxy for specified player.
   *
   * @param player using proxy.
   * @return ClientProxy, can be null.
   */
  private ClientProxy findProxy(Player player) throws ApplicationError {

    if(proxies == null)
      return(null);

    Iterator iterator=proxies.iterator();
    while(iterator != null && iterator.hasNext()) {
      ClientProxy clientProxy=(ClientProxy)iterator.next();
      // A null player returns the first proxy.
      if(player == null || player == clientProxy.getOwner()) {
        return(clientProxy);
      }
    }

    return(null);
  }

  /**
   * Get Player names all clients are using.
   *
   * @return String Array possibly null.
   */
  public String[] getPlayerNames() throws ApplicationError {

    if(proxies == null)
      return(null);

    String[] names=new String[proxies.size()];
    for(int loop=0;loop < proxies.size();loop++) {
      ClientProxy clientProxy=(ClientProxy)proxies.get(loop);
      // Assumes each proxy has an owner; a proxy without one would throw here.
      names[loop]=clientProxy.getOwner().getName();
    }

    return(names);
  }

  /**
   * Get array of all proxies this clientProxyManager holds.
   *
   * @return ClientProxy Array possibly null.
   */
  public ClientProxy[] getProxies() throws ApplicationError {

    if(proxies == null)
      return(null);

    ClientProxy[] cProxies=new ClientProxy[proxies.size()];
    for(int loop=0;loop < proxies.size();loop++) {
      ClientProxy clientProxy=(ClientProxy)proxies.get(loop);
      cProxies[loop]=clientProxy;
    }

    return(cProxies);
  }

  public ClientProxy[] getProxies(Player excepting) throws ApplicationError {

    if(proxies == null)
      return(null);

    ArrayList list = new ArrayList();
    for(int loop=0;loop < proxies.size();loop++) {
      ClientProxy clientProxy=(ClientProxy)proxies.get(loop);
      if(clientProxy.getOwner() != excepting)
        list.add(clientProxy);
    }

    // Returns null instead of an empty array when no proxy remains.
    if(list == null || list.size() == 0)
      return(null);

    return((ClientProxy[])list.toArray(new ClientProxy[list.size()]));
  }

  public ClientProxy getProxy(Player player) throws ApplicationError {

    if(proxies == null)
      return(null);

    ClientProxy retProxy = null;
    for(int loop=0;loop < proxies.size();loop++) {
      ClientProxy clientProxy=(ClientProxy)proxies.get(loop);
      if(clientProxy.getOwner() == player) {
        retProxy = clientProxy;
        break;
      }
    }

    return(retProxy);
  }

  /**
   * Schedule multicast to multiple players.
   *
   * @param factory event to schedule.
   * @param players event associated with.
   */
  public void scheduleMulticast(MotEventFactory factory, Player[] players) throws ApplicationError {

    if(players != null) {
      for(int loop=0;loop < players.length;loop++) {
        if(players[loop] != null) {
          scheduleBroadcast(factory, players[loop]);
        }
      }
    }
  }

  /**
   * Schedule broadcast of event for specified player.
   *
   * @param factory event to schedule.
   * @param player event associated with.
   */
  public void scheduleBroadcast(MotEventFactory factory, Player player) throws ApplicationError {
    addToQueue(factory, player);
  }

  /**
   * Send scheduled event.
   *
   * @param factory event to schedule.
   */
  public void sendScheduledEvent(MotEventFactory factory) throws ApplicationError {

    // Only flushes when this factory is next in line; otherwise the queue is left untouched.
    if(queue.size() > 0 && isNextScheduled(factory)) {
      broadcastQueue();
    }
  }

  /**
   * Add client proxy to clientProxyManger.
   *
   * @param clientProxy clientProxy to add.
   */
  public void add(ClientProxy clientProxy) {

    // The list is created lazily, so every reader handles a null list.
    if(proxies == null)
      proxies=new ArrayList();

    proxies.add(clientProxy);
  }

  /**
   * Remove clientProxy from clientProxyManager.
   *
   * @param clientProxy to remove.
   */
  public void remove(ClientProxy clientProxy) {

    if(proxies == null)
      return;

    proxies.remove(clientProxy);
  }

  /**
   * Remove All proxies.
   */
  public void removeAll() {
    // Replaces the list with an empty one rather than null, so getters then return empty arrays.
    proxies=new ArrayList();
  }

  // --------------------------------------------------------------------------
  private class QueuedEvent {
    public MotEventFactory factory;
    public Player player;

    /**
     * The player stays null, meaning the event is for all players.
     */
    public QueuedEvent(MotEventFactory factory) {
      this.factory = factory;
    }

    public QueuedEvent(MotEventFactory factory, Player player) {
      this.factory = factory;
      this.player = player;
    }
  }
}
