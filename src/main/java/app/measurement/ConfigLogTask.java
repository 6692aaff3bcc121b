/*
 * Deferred task that appends one error or warning line to the persisted config's recent-log store.
 * It lazily fills the owner's cached mode character and config code the first time any task needs
 * them. Later tasks then reuse those shared values, so the config is not read again. The message
 * is built by LogCore.formatMessage and written with a count of 1.
 */
package app.measurement;

final class ConfigLogTask implements Runnable {
  private final LogCore owner;
  private final int level;
  private final String tag;
  private final Object firstArg;
  private final Object secondArg;
  private final Object thirdArg;

  ConfigLogTask(LogCore owner, int level, String tag, Object firstArg, Object secondArg, Object thirdArg) {
    this.owner = owner;
    this.level = level;
    this.tag = tag;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
    this.thirdArg = thirdArg;
  }

  // Writes the formatted message into the persisted config's log store.
  @Override
  public final void run() {
    PersistedConfig settings = owner.delegate.getSettings();
    // Nothing is stored until the persisted config is ready. In that case a level-6 raw log
    // records the skip instead.
    if (!settings.isInitialized()) {
      owner.logRaw(6, "Persisted config not initialized. Not logging error/warn");
      return;
    }
    // '\0' marks the mode as not yet computed. It becomes 'C' when the config is enabled and 'c'
    // otherwise.
    if (owner.modeChar == '\0') {
      if (owner.getConfig().isEnabled()) {
        owner.getExecutor();
        owner.modeChar = 'C';
      }
      else {
        owner.getExecutor();
        owner.modeChar = 'c';
      }
    }
    // A negative code means it has not been fetched. The first fetched value is then cached on the
    // owner.
    if (owner.configCode < 0L) {
      owner.configCode = owner.getConfig().getConfigCode();
    }
    // Entry format: "2" + level char + mode char + code + ":" + message
    char levelChar = "01VDIWEA?".charAt(level);
    char modeChar = owner.modeChar;
    long code = owner.configCode;
    String message = LogCore.formatMessage(true, tag, firstArg, secondArg, thirdArg);
    StringBuilder stringbuilder = new StringBuilder(24 + String.valueOf(message).length());
    stringbuilder.append("2").append(levelChar).append(modeChar).append(code).append(":").append(message);
    String line = stringbuilder.toString();
    // An entry with level 5, mode 'C', code 42 and message "x" becomes "2WC42:x". Entries longer
    // than 1024 characters are cut to their first 1024.
    settings.recentLogs.add((line.length() > 1024 ? line.substring(0, 1024) : line), 1L);
  }
}
