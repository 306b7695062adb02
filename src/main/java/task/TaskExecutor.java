package task;

public class TaskExecutor {
}
