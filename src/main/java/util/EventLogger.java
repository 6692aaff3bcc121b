package util;

/**
 * Receives measurement events; the context hands it out through getEventLogger().
 */
public class EventLogger {
}
