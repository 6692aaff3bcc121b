package app.events;

/** A {@code Transport} schedules and sends events. */
public interface Transport {

  /** Sends the given event. */
  void send(Event bleEvent);

  /** Schedule delivery of a {@link Event} for later transport.
   *
   * @param bleEvent the Event to be scheduled.
   * @param callback to report if scheduling of data is successful or not.
   */
  void schedule(Event bleEvent, ScheduleCallback callback);

}
