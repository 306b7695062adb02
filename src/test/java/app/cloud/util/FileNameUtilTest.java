package app.cloud.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileNameUtilTest {
    @Test
    public void movedFolderKeepsItsSubPath() {
        assertEquals("/b/x", FileNameUtil.replacePrefix("/a", "/b", "/a/x"));
        assertEquals("/c/x", FileNameUtil.replacePrefix("/a", "/b", "/c/x"));
        assertEquals("x", FileNameUtil.stripPrefix("/a/", "/a/x"));
    }
}
