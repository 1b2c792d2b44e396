package app.keyboard.ui;

public final class InstanceFactory {

  /**
   * Holds no state; every call returns a new instance.
   */
  public static InstanceFactory create() {
    return new InstanceFactory();
  }

  }
