/*
 * Shared services are reached through these getters, and measurement is paused and resumed here.
 * Each component is registered and reports back through onComponentInitialized.
 */
package app.measurement;

/**
 * The shared context every component forwards to: it hands out the measurement services and
 * counts the components that have initialized.
 */
interface AppContext extends AppServices {
    void pauseService();
    void resumeService();
    void pause();
    void resume();
    Uploader getUploader();
    Storage getStorage();
    Storage getStorage2();
    Scheduler getScheduler();
    AppConfig getConfig();
    AppComponent getConfig2();
    AppComponent getComponent();
    PersistedConfig getSettings();
    EventSink getSink();
    Analytics getAnalytics();
    AppMeasurementImpl getService();
    ServiceRegistry getRegistry();
    Logger getLogger();
    void register(InitializableComponent component);
    void onComponentInitialized();
}
