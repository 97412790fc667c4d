package mot.engine.common;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.MotServerProxy;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class CompletedServerCallbackSyncroniser implements CompletedCallback {

	private volatile boolean complete = false;
	private volatile Object result = null;

	public CompletedServerCallbackSyncroniser() {
	}

	@Override
	public void complete(Object result) throws ApplicationError, ValidationError {

		// The result is stored before the flag is set, so a waiter that sees complete reads this
		// result.
		this.result = result;

		complete = true;

	}

	public Object waitTillComplete() {

		// Polls every 5 ms with no timeout; if complete is never called this blocks until the
		// thread is interrupted, in which case the interrupt status is kept and null is returned.
		while (!(complete)) {

			try {

				Thread.sleep(5);

			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
				return null;
			}

		}

		// Resetting the flag lets one instance be reused for the next call.
		complete = false;

		return result;

	}

	public Object waitTillCompleteAndProcessCommandResponse(MotServerProxy serverProxy) {

		// process command responses locally while waiting
		// todo: is this the best programming design ???
		// todo: is there a security risk here from queu overflow etc or
		// unresponsive locks...?

		while (!(complete)) {

			try {

				Thread.sleep(5);

				try {
					// Pumps incoming responses while waiting; one that fails is logged and the
					// wait continues.
					serverProxy._processCommandResponse();
				} catch (Exception e) {
					Logger.logError("", e);
				}

			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
				return null;
			}

		}

		complete = false;

		return result;

	}

}
