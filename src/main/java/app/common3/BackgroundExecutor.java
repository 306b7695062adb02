package app.common3;

public class BackgroundExecutor {
}
