package app.measurement;

/**
 * Owner of the tasks handed to a Pipeline.
 */
interface PipelineHost {
}
