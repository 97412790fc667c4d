/*
 * Runs the game engine inside the client process on its own daemon thread. send puts commands on a
 * blocking queue, and run takes them one at a time. The request handler processes each command
 * with the client event processor. Each non-null result goes either to the debug hook or, through
 * SendResponseToGuiThread, to the Swing event thread. The constructor registers the connection
 * with ConnectionList and starts the thread, so an instance is live as soon as it is built.
 * disconnect unregisters it and interrupts the loop.
 */
package mot.client.coms;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import mot.client.event.MotClientEventProcessor;
import mot.client.proxy.CommandResponseProcessor;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.RemoteConnectionServerProxy;
import mot.common.command_delegates.CommandDeligate;
import mot.common.command_delegates.StartNextBattleInQueueCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.coms.protocols.ServerConnection;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.ConnectionList;
import mot.engine.RequestHandler;

public class LocalServerConnection extends Thread implements ServerConnection {

	private static final String serverSocketThreadName = "mot.mp.ServerSocketThread";

	private BlockingQueue<CommandDeligate> commandQueue;
	private RequestHandler requestHandler;
	private CommandResponseProcessor responseProcessor;
	private ClientEventProcessor clientEventProcessor;
	private RemoteConnectionServerProxy serverSocketProxy;
	private DebugCommandResponseHook debugHook;
	private boolean started;

	/**
	 * Every field is assigned before start runs at the end, so the engine thread never sees a
	 * half-built connection.
	 */
	public LocalServerConnection(CommandResponseProcessor responseProcessor,MotClientEventProcessor clientEventProcessor) throws ApplicationError {
		super("EngineThread");
		this.responseProcessor = responseProcessor;
		this.commandQueue = new LinkedBlockingQueue<CommandDeligate>();
		this.requestHandler = new RequestHandler();
		this.clientEventProcessor = clientEventProcessor;
		ConnectionList.setLocalServerConnection(this);
		// A daemon, so the waiting engine loop never keeps the JVM alive on its own.
		setDaemon(true);
		// Calls the overridden start below, which sets started so that later start calls do
		// nothing.
		start();
	}

	/**
	 * Does nothing, and the address is ignored, because the engine already runs in this process.
	 */
	@Override
	public void connect(String serverAddress) throws ApplicationError,ValidationError {
	}

	@Override
	public synchronized void disconnect() {
		// The connection is unregistered even when the thread never started, before the early
		// return.
		ConnectionList.setLocalServerConnection(null);
		if (!started) {
			return;
		}
		// Interrupting breaks a blocked take; the loop in run then ends.
		interrupt();
	}

	@Override
	public boolean isConnected() {
		// Always true: a local engine has no link that can drop.
		return true;
	}

	@Override
	public void send(CommandDeligate deligate) throws ApplicationError,ValidationError {
		commandQueue.add(deligate);
		// Yielding gives the engine thread a chance to take the command at once, though the
		// scheduler does not guarantee it.
		Thread.yield();
	}

	@Override
	public LocalServerProxy getLocalServerProxy() {
		return new LocalServerProxy();
	}
	@Override
	public RemoteConnectionServerProxy getRemoteConnectionServerProxy() throws ApplicationError {
		// The proxy is created once and then reused. If creation fails, the error is logged and
		// rethrown as an ApplicationError, the field stays null, and the next call tries again.
		if (serverSocketProxy==null) {
			try {
				Class serverSocketClass = ProxyStore.getServerSocketClass();
				serverSocketProxy =
					(RemoteConnectionServerProxy) serverSocketClass.newInstance();
				serverSocketProxy.setRequestHandler(requestHandler);
			} catch(Exception e) {
				Logger.logError("",e);
				throw new ApplicationError(e.getMessage());
			}
		}
		return serverSocketProxy;
	}

	@Override
	public boolean supportsRemoteConnection() {
		// True when a proxy already exists or ProxyStore offers a class to make one; this check
		// does not create the proxy.
		return serverSocketProxy != null || ProxyStore.getServerSocketClass() != null;
	}

	public void processQueuedCommands() throws ApplicationError,InterruptedException {
		// take blocks until a command arrives. An interrupt while waiting throws
		// InterruptedException, which run uses as its signal to stop.
		CommandDeligate deligate = commandQueue.take();
		CommandResult result = requestHandler.process(deligate,clientEventProcessor);
		// A null result means the command has nothing to send back to the client.
		if (result != null) {
			deliverResult(result);
		}
	}

	private void deliverResult(CommandResult result) {
		// When a hook is set, every result goes to it instead of the GUI, and a caller can poll
		// isCompleted on the hook.
		if (debugHook != null) {
			debugHook.setCommandResponse(result);
		} else {
			SendResponseToGuiThread.send(responseProcessor,result);
		}
	}

	@Override
	public void run() {
		Logger.logInfo("LocalServerConnection.run() Start");
		// Returns only when interrupted; any other exception is logged and the loop carries on,
		// so one bad command cannot stop the engine.
		while(true) {
			try {
				processQueuedCommands();
			} catch (InterruptedException e) {
				Logger.logDebug("Server Thread - Interupted");
				return;
			} catch (Throwable e) {
				Logger.logError("EngineThread.run() " + e.getMessage(),e);
			}
		}
	}

	@Override
	public synchronized void start() {
		// Thread.start would throw IllegalThreadStateException on a second call; the flag turns
		// any later call, including the one in the constructor's wake, into a no-op.
		if (!started) {
			super.start();
		}
		started = true;
	}

	public void addStartNextBattleToQueue() throws ApplicationError {
		// The command joins the same queue as sent commands, so it runs only after those already
		// waiting.
		commandQueue.add(new StartNextBattleInQueueCmdDeligate(-1));		
	}

	public DebugCommandResponseHook getDebugHook() {
		return debugHook;
	}
	public void setDebugHook(DebugCommandResponseHook debugHook) {
		this.debugHook = debugHook;
	}
	public CommandResponseProcessor getResponseProcessor() {
		return responseProcessor;
	}
	public void setResponseProcessor(CommandResponseProcessor responseProcessor) {
		this.responseProcessor = responseProcessor;
	}
	public ClientEventProcessor getClientEventProcessor() {
		return clientEventProcessor;
	}
	
}
