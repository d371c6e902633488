// Stand-in for the app framework's pipeline task: a unit of start-up work that the pipeline
// manager runs once.
package com.calverex.smart.pipelinemanager.core.task;

public abstract class AbsPipelineTask implements Runnable {
}
