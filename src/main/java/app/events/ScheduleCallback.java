package app.events;

/** A callback to be returned when the scheduling of data is complete. */
public interface ScheduleCallback {

  /** Called to notify when scheduling of the data is complete.
   * 
   * @param exception Exception to indicate errors caused during scheduling of data.
   */
  void onSchedule(Exception exception);

}
