/*
 * Captures the arguments of one recordEvent call and replays them when run, so the recording can
 * happen later on whichever thread runs the task. The params bundle is held by reference, so
 * changes made to it before run are seen.
 */
package app.measurement;

import android.os.Bundle;

final class ServiceEventTask implements Runnable {
  private final EventRecorder service;
  private final String origin;
  private final String name;
  private final long timestampMillis;
  private final Bundle params;
  private final boolean flagOne;
  private final boolean flagTwo;
  private final boolean flagThree;
  private final String extra;

  ServiceEventTask(
      EventRecorder service,
      String origin,
      String name,
      long timestampMillis,
      Bundle params,
      boolean flagOne,
      boolean flagTwo,
      boolean flagThree,
      String extra) {
    this.service = service;
    this.origin = origin;
    this.name = name;
    this.timestampMillis = timestampMillis;
    this.params = params;
    this.flagOne = flagOne;
    this.flagTwo = flagTwo;
    this.flagThree = flagThree;
    this.extra = extra;
  }

  @Override
  public final void run() {
    // The arguments are passed in the same order they were captured.
    this.service.recordEvent(
        origin, name, timestampMillis, params, flagOne, flagTwo, flagThree, extra);
  }
}
