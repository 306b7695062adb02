package com.huawei.cloud.services.drive;

import com.huawei.cloud.base.http.FileContent;
import com.huawei.cloud.base.http.HttpResponseException;
import com.huawei.cloud.base.media.MediaHttpDownloader;
import com.huawei.cloud.base.media.MediaHttpUploader;
import com.huawei.cloud.base.util.DateTime;
import com.huawei.cloud.services.drive.model.About;
import com.huawei.cloud.services.drive.model.File;
import com.huawei.cloud.services.drive.model.FileList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement for the cloud drive server (no drive server can be reached from here): a store in a
 * folder of this machine, the one the drive's root URL names (a file: URL; the setting
 * drive.server.url gives its start). Each file or folder is a record "ID.properties" (name, MIME
 * type, parent folder, recycled flag, times, size and SHA-256) and a file's bytes are "ID.content";
 * the file "root" holds the id of the root folder. Ids stay the same across rename and move. The
 * alias "root", and a null parent, name the root folder. Errors are HTTP errors whose body is
 * {"error":{"code":..,"message":..,"errorDetail":[{"errorCode":..}]}}.
 */
final class DriveStore {
    static final String FOLDER_TYPE = "application/vnd.huawei-apps.folder";

    private static final Object LOCK = new Object();

    private static final Pattern CLAUSE = Pattern.compile(
            "'([^']*)' in parentFolder|recycled = (true|false)|fileName contains '([^']*)'|mimeType (!?=) '([^']*)'");

    private final java.io.File folder;

    private DriveStore(java.io.File folder) {
        this.folder = folder;
    }

    /**
     * The store that the drive's root URL names; a URL that is not a file: URL names no server.
     */
    static DriveStore at(String rootUrl) throws IOException {
        if (rootUrl == null || !rootUrl.startsWith("file:")) {
            throw new IOException("no drive server at " + rootUrl + " (drive.server.url takes a file: URL)");
        }
        java.io.File folder = new java.io.File(URI.create(rootUrl));
        synchronized (LOCK) {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("cannot make the drive store " + folder);
            }
            java.io.File root = new java.io.File(folder, "root");
            if (!root.exists()) {
                Properties record = new Properties();
                String id = newId();
                record.setProperty("fileName", "root");
                record.setProperty("mimeType", FOLDER_TYPE);
                DriveStore store = new DriveStore(folder);
                store.write(id, stamp(record, true));
                try (OutputStream out = new FileOutputStream(root)) {
                    out.write(id.getBytes("UTF-8"));
                }
            }
        }
        return new DriveStore(folder);
    }

    File get(String id) throws IOException {
        synchronized (LOCK) {
            String realId = resolve(id);
            return toFile(realId, read(realId));
        }
    }

    /**
     * One page of the files the query matches, from the cursor (the index of the first one).
     */
    FileList list(String query, Integer pageSize, String cursor) throws IOException {
        List<File> matches = new ArrayList<>();
        synchronized (LOCK) {
            for (Map.Entry<String, Properties> entry : all().entrySet()) {
                if (matches(query, entry.getValue())) {
                    matches.add(toFile(entry.getKey(), entry.getValue()));
                }
            }
        }
        Collections.sort(matches, Comparator.comparing((File file) -> file.getCreatedTime().getValue())
                .thenComparing(File::getId));
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = pageSize == null ? matches.size() : Math.min(matches.size(), from + pageSize);
        FileList page = new FileList().setFiles(new ArrayList<>(matches.subList(Math.min(from, to), to)));
        return page.setNextCursor(to < matches.size() ? String.valueOf(to) : null);
    }

    /**
     * A new folder, or a new file with the content's bytes (sent through the uploader).
     */
    File create(File metadata, FileContent content, MediaHttpUploader uploader) throws IOException {
        String id = newId();
        Properties record = new Properties();
        List<String> parents = metadata.getParentFolder();
        synchronized (LOCK) {
            String parent = resolve(parents == null || parents.isEmpty() ? null : parents.get(0));
            if (!FOLDER_TYPE.equals(read(parent).getProperty("mimeType"))) {
                throw error(400, "21004000", "parent " + parent + " is not a folder");
            }
            record.setProperty("parentFolder", parent);
        }
        if (metadata.getFileName() == null || metadata.getFileName().isEmpty()) {
            throw error(400, "21004000", "fileName is required");
        }
        record.setProperty("fileName", metadata.getFileName());
        record.setProperty("mimeType", metadata.getMimeType() == null ? "" : metadata.getMimeType());
        if (content != null) {
            java.io.File bytes = new java.io.File(folder, id + ".content");
            uploader.upload(content, bytes);
            record.setProperty("size", String.valueOf(bytes.length()));
            record.setProperty("sha256", sha256(bytes));
        }
        synchronized (LOCK) {
            read(record.getProperty("parentFolder"));
            write(id, stamp(record, true));
            return toFile(id, record);
        }
    }

    /**
     * Renames, recycles or restores the file, and moves it from one parent folder to another; new
     * content, when given, replaces its bytes.
     */
    File update(String id, File metadata, String addParent, String removeParent, FileContent content,
            MediaHttpUploader uploader) throws IOException {
        String realId = resolve(id);
        if (content != null) {
            read(realId);
            java.io.File bytes = new java.io.File(folder, realId + ".content");
            uploader.upload(content, bytes);
        }
        synchronized (LOCK) {
            Properties record = read(realId);
            for (String name : new String[] {"fileName", "mimeType", "recycled"}) {
                Object value = metadata == null ? null : metadata.get(name);
                if (value != null) {
                    record.setProperty(name, String.valueOf(value));
                }
            }
            if (addParent != null) {
                String from = record.getProperty("parentFolder");
                if (removeParent != null && !resolve(removeParent).equals(from)) {
                    throw error(400, "21004000", removeParent + " is not a parent of " + realId);
                }
                String to = resolve(addParent);
                for (String ancestor = to; ancestor != null; ancestor = read(ancestor).getProperty("parentFolder")) {
                    if (ancestor.equals(realId)) {
                        throw error(400, "21004000", "a folder cannot move into itself");
                    }
                }
                record.setProperty("parentFolder", to);
            }
            if (content != null) {
                java.io.File bytes = new java.io.File(folder, realId + ".content");
                record.setProperty("size", String.valueOf(bytes.length()));
                record.setProperty("sha256", sha256(bytes));
            }
            write(realId, stamp(record, false));
            return toFile(realId, record);
        }
    }

    /**
     * Deletes the file for good, a folder with all that it holds.
     */
    void delete(String id) throws IOException {
        synchronized (LOCK) {
            String realId = resolve(id);
            read(realId);
            for (Map.Entry<String, Properties> entry : all().entrySet()) {
                if (realId.equals(entry.getValue().getProperty("parentFolder"))) {
                    delete(entry.getKey());
                }
            }
            new java.io.File(folder, realId + ".content").delete();
            new java.io.File(folder, realId + ".properties").delete();
        }
    }

    /**
     * Sends the file's bytes through the downloader (its range and progress) to the stream.
     */
    void download(String id, MediaHttpDownloader downloader, OutputStream out) throws IOException {
        java.io.File bytes;
        synchronized (LOCK) {
            String realId = resolve(id);
            if (FOLDER_TYPE.equals(read(realId).getProperty("mimeType"))) {
                throw error(400, "21004000", realId + " is a folder");
            }
            bytes = new java.io.File(folder, realId + ".content");
        }
        downloader.download(bytes, out);
    }

    /**
     * The account's space: the bytes its files use, and as capacity those and the free space of
     * the disk that holds the store.
     */
    About about() throws IOException {
        long used = 0;
        synchronized (LOCK) {
            for (Properties record : all().values()) {
                used += Long.parseLong(record.getProperty("size", "0"));
            }
        }
        return new About().setStorageQuota(new About.StorageQuota()
                .setUserCapacity(used + folder.getUsableSpace()).setUsedSpace(used));
    }

    private boolean matches(String query, Properties record) throws IOException {
        if (query == null || query.isEmpty()) {
            return true;
        }
        for (String clause : query.split(" and ")) {
            Matcher matcher = CLAUSE.matcher(clause.trim());
            if (!matcher.matches()) {
                throw error(400, "21004000", "unknown query clause: " + clause);
            }
            boolean match;
            if (matcher.group(1) != null) {
                match = resolve(matcher.group(1)).equals(record.getProperty("parentFolder"));
            } else if (matcher.group(2) != null) {
                match = matcher.group(2).equals(record.getProperty("recycled", "false"));
            } else if (matcher.group(3) != null) {
                match = record.getProperty("fileName").toLowerCase().contains(matcher.group(3).toLowerCase());
            } else {
                match = matcher.group(5).equals(record.getProperty("mimeType")) == "=".equals(matcher.group(4));
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }

    private String resolve(String id) throws IOException {
        if (id == null || id.equals("root")) {
            try (InputStream in = new FileInputStream(new java.io.File(folder, "root"))) {
                return new String(in.readAllBytes(), "UTF-8");
            }
        }
        return id;
    }

    private Properties read(String id) throws IOException {
        java.io.File file = new java.io.File(folder, id + ".properties");
        if (!id.matches("[0-9a-f]+") || !file.exists()) {
            throw error(404, "21004041", "file " + id + " not found");
        }
        Properties record = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            record.load(in);
        }
        return record;
    }

    private void write(String id, Properties record) throws IOException {
        try (OutputStream out = new FileOutputStream(new java.io.File(folder, id + ".properties"))) {
            record.store(out, null);
        }
    }

    private Map<String, Properties> all() throws IOException {
        Map<String, Properties> records = new java.util.TreeMap<>();
        String[] names = folder.list();
        for (String name : names == null ? new String[0] : names) {
            if (name.endsWith(".properties")) {
                String id = name.substring(0, name.length() - ".properties".length());
                records.put(id, read(id));
            }
        }
        return records;
    }

    private static Properties stamp(Properties record, boolean isNew) {
        String now = String.valueOf(System.currentTimeMillis());
        if (isNew) {
            record.setProperty("createdTime", now);
        }
        record.setProperty("editedTime", now);
        return record;
    }

    private static File toFile(String id, Properties record) {
        File file = new File().setId(id).setFileName(record.getProperty("fileName"))
                .setMimeType(record.getProperty("mimeType"))
                .setRecycled(Boolean.valueOf(record.getProperty("recycled", "false")))
                .setCreatedTime(new DateTime(Long.parseLong(record.getProperty("createdTime"))))
                .setEditedTime(new DateTime(Long.parseLong(record.getProperty("editedTime"))));
        if (record.getProperty("parentFolder") != null) {
            file.setParentFolder(Collections.singletonList(record.getProperty("parentFolder")));
        }
        if (record.getProperty("size") != null) {
            file.set("size", Long.valueOf(record.getProperty("size")));
            file.set("sha256", record.getProperty("sha256"));
        }
        return file;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String sha256(java.io.File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[65536];
            for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /**
     * An HTTP error with the server's JSON body.
     */
    static HttpResponseException error(int status, String errorCode, String message) {
        try {
            JSONObject error = new JSONObject().put("code", status).put("message", message)
                    .put("errorDetail", new JSONArray().put(new JSONObject().put("errorCode", errorCode)));
            String content = new JSONObject().put("error", error).toString();
            return new HttpResponseException(status, status + " " + message + "\n" + content, content);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
