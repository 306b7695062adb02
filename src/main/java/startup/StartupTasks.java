package startup;

public class StartupTasks {
}
