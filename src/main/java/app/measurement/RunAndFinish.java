package app.measurement;

final class RunAndFinish implements Runnable {
  private final Pipeline pipeline;
  private final Runnable task;

  /**
   * The owner is accepted but not kept. Only the pipeline and the task are used.
   */
  RunAndFinish(PipelineHost owner, Pipeline pipeline, Runnable task) {
    this.pipeline = pipeline;
    this.task = task;
  }

  // Runs the task between the pipeline's begin and end hooks.
  @Override
  public final void run() {
    pipeline.beginTask();
    pipeline.runTask(task);
    pipeline.endTask();
  }
}
