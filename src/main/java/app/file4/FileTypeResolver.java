package app.file4;

public class FileTypeResolver {
}
