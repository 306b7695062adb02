package app.view;

public class ActivityHelper {
}
