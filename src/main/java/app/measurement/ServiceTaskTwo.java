/*
 * Delayed task that calls the logger's runSecondTask when run.
 */
package app.measurement;

final class ServiceTaskTwo extends DelayedTask {
  private final Logger service;
  ServiceTaskTwo(Logger logger, AppServices appServices) {
    super(appServices);
    this.service = logger;
  }

  @Override
  public final void run() {
    this.service.runSecondTask();
  }
}
