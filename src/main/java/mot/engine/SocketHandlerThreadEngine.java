/*
 * Serves one client connection on its own thread, running a read-process-reply loop until the
 * connection fails. Each incoming object is cast to a CommandDeligate and passed to the
 * RequestHandler together with this handler, so the handler can later push MotEvents back through
 * process(). The thread registers itself in ConnectionList when run starts, removes itself after
 * the loop ends, and then closes the underlying socket. The owner name starts null and is set only
 * through setOwnerName.
 */
package mot.engine;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;

import mot.common.command_delegates.CommandDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.coms.protocols.MotSocket;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class SocketHandlerThreadEngine extends Thread implements ClientEventProcessor
{	
	private RequestHandler requestHandler;
	private MotSocket socket;
	private String ownerName;
	
	public SocketHandlerThreadEngine( MotSocket socket, RequestHandler requestHandler ) throws ApplicationError, ValidationError
	{
		super("SocketHandlerThreadEngine");
		this.socket = socket;
		this.requestHandler = requestHandler;
	}

	public void run()
	{
		// Registration happens before the first read, so the connection is listed while it waits
		// for its first command.
		ConnectionList.addRemoteServerConnection( this );
		while (true)
		{
			try
			{
				CommandDeligate deligate = (CommandDeligate) socket._read();
				// This object is passed as the ClientEventProcessor, so request processing can
				// send events back over this same socket.
				CommandResult result = requestHandler.process( deligate, this );
				// A null result means the command has no reply, so nothing is written back.
				if ( result != null ) socket._write( result );
			}
			catch ( Throwable e )
			{
				// A dropped or closed socket, a SocketException or an EOFException ends the loop.
				// Any other Throwable, including a failed cast of the read object, is logged and
				// the loop reads again.
				if ( ! socket.isConnected() || socket.isClosed() || e instanceof SocketException || e instanceof EOFException )
				{
					Logger.logDebug( "SocketHandlerThreadEngine closing due to error " + e );
					break;
				}
				else
				{
					Logger.logError( "SocketHandlerThreadEngine.run() Failure", e );
				}
			}
		}
		ConnectionList.removeRemoteServerConnection( this );
		// Runs only after deregistration, and a failure to close is logged at debug level rather
		// than thrown.
		try { socket.getSocket().close(); }
		catch ( Exception e ) { Logger.logDebug( "SocketHandlerThreadEngine error closing socket " + e ); }
	}

	public void process( MotEvent event ) throws ApplicationError
	{
		// Makes two write attempts in total, 250 ms apart. If the second fails, it is logged and
		// an ApplicationError is thrown carrying the first failure's message.
		try { socket._write( event ); }
		catch ( IOException e ) 
		{
			try { Thread.sleep(250); }
			catch( InterruptedException ie ) {}
			try { socket._write( event ); }
			catch ( IOException e1 ) { Logger.logError( "SocketHandlerThreadEngine.run() Failure", e1 ); throw new ApplicationError( e.getMessage() );}
		}
	}

	public String getOwnerName() 
	{
		return ownerName;
	}

	public void setOwnerName( String name ) 
	{
		ownerName = name;
	}
}
