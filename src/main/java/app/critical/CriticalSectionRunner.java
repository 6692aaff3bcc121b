/*
 * Contract for running a Section callback and returning its result as T.
 */
package app.critical;

public interface CriticalSectionRunner {
    <T> T runCriticalSection(Section section);

    public interface Section {
        Object execute();
    }
}
