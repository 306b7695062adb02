package app.common3;

public class AppInfo2 {
}
