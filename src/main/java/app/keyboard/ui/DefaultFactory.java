/*
 * Provides new DefaultFactory objects as a StateProvider through a static create method.
 */
package app.keyboard.ui;

import state.StateProvider;

public final class DefaultFactory implements StateProvider {

  public static DefaultFactory create() {
    return new DefaultFactory();
  }

  }
