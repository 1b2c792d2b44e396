/*
 * Registers the mediator's receivers while holding the InputMediator class lock, so runs don't
 * overlap other code locked on that class; failures are reported, not thrown.
 */
package ui;

import app.errorlog.ExceptionReporter;

public final class InputMediatorTask implements Runnable {
    public final InputMediator mediator;

    public InputMediatorTask(InputMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public void run() {
        synchronized (InputMediator.class) {
            try {
                InputMediator.registerReceivers(mediator);
            } catch (Exception e) {
                ExceptionReporter.report("com/brirevel/kb/inputmethod/InputMediator$1", "run", e);
            }
        }
    }
}
