/*
 * Hands a command result to a response processor on the Swing event thread. send queues an
 * instance with invokeLater, and run then calls the processor on that thread.
 */
package mot.client.coms;

import javax.swing.SwingUtilities;

import mot.client.proxy.CommandResponseProcessor;
import mot.client.swing.window.main.MainWindow;
import mot.common.command_results.CommandResult;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class SendResponseToGuiThread implements Runnable {

    private CommandResponseProcessor processor;
    private CommandResult result;

    public SendResponseToGuiThread(CommandResponseProcessor processor,CommandResult result) {
        this.processor = processor;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            processor.processCommandResponse(result);
        } catch(ValidationError e) {
            MainWindow.getExestingInstance().showTemporaryMessage(e.getMessage(),true,null,0);
        } catch(Throwable e) {
            Logger.logError("Process Response Failed",e);
        }
    }

    public static void send(CommandResponseProcessor processor,CommandResult result) {
        SwingUtilities.invokeLater(new SendResponseToGuiThread(processor,result));
    }

}
