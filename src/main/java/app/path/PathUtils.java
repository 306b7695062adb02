package app.path;

public class PathUtils {
}
