package com.huawei.cloud.services.drive;

import android.content.Context;

import com.huawei.cloud.base.auth.DriveCredential;
import com.huawei.cloud.base.batch.BatchRequest;
import com.huawei.cloud.base.http.FileContent;
import com.huawei.cloud.services.drive.model.About;
import com.huawei.cloud.services.drive.model.Change;
import com.huawei.cloud.services.drive.model.ChangeList;
import com.huawei.cloud.services.drive.model.Channel;
import com.huawei.cloud.services.drive.model.Comment;
import com.huawei.cloud.services.drive.model.CommentList;
import com.huawei.cloud.services.drive.model.File;
import com.huawei.cloud.services.drive.model.FileList;
import com.huawei.cloud.services.drive.model.HistoryVersion;
import com.huawei.cloud.services.drive.model.HistoryVersionList;
import com.huawei.cloud.services.drive.model.Reply;
import com.huawei.cloud.services.drive.model.ReplyList;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the cloud drive SDK's client (com.huawei.cloud.services.drive): it builds the
 * requests the app makes, with their parameters. No drive server can be reached from here: the
 * file requests (get, list, create, update, delete) and about are sent to the drive store that the
 * root URL names (DriveStore); the others fail with an IOException.
 */
public class Drive {
    private final DriveCredential credential;

    private final Context context;

    private final String rootUrl;

    Drive(Builder builder) {
        this.credential = builder.credential;
        this.context = builder.context;
        this.rootUrl = builder.rootUrl;
    }

    public DriveCredential getCredential() {
        return credential;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public Files files() {
        return new Files();
    }

    public About about() {
        return new About();
    }

    public Changes changes() {
        return new Changes();
    }

    public Comments comments() {
        return new Comments();
    }

    public Replies replies() {
        return new Replies();
    }

    public HistoryVersions historyVersions() {
        return new HistoryVersions();
    }

    public Channels channels() {
        return new Channels();
    }

    private DriveStore store() throws IOException {
        return DriveStore.at(rootUrl);
    }

    public BatchRequest batch() {
        return new BatchRequest();
    }

    public static class Builder {
        private final DriveCredential credential;

        private final Context context;

        private String rootUrl;

        public Builder(DriveCredential credential, Context context) {
            this.credential = credential;
            this.context = context;
        }

        public Builder setRootUrl(String rootUrl) {
            this.rootUrl = rootUrl;
            return this;
        }

        public Drive build() {
            return new Drive(this);
        }
    }

    public class Files {
        public Get get(String fileId) {
            return new Get().set("fileId", fileId);
        }

        public List list() {
            return new List();
        }

        public Create create(File content) {
            return new Create().set("content", content);
        }

        public Create create(File content, FileContent mediaContent) {
            return new Create().set("content", content).set("mediaContent", mediaContent);
        }

        public Update update(String fileId, File content) {
            return new Update().set("fileId", fileId).set("content", content);
        }

        public Update update(String fileId, File content, FileContent mediaContent) {
            return update(fileId, content).set("mediaContent", mediaContent);
        }

        public Copy copy(String fileId, File content) {
            return new Copy().set("fileId", fileId).set("content", content);
        }

        public Delete delete(String fileId) {
            return new Delete().set("fileId", fileId);
        }

        public Subscribe subscribe(String fileId, Channel channel) {
            return new Subscribe().set("fileId", fileId).set("channel", channel);
        }

        public EmptyRecycle emptyRecycle() {
            return new EmptyRecycle();
        }

        public class Get extends DriveRequest<File, Get> {
            @Override
            public File execute() throws IOException {
                return store().get((String) get("fileId"));
            }

            @Override
            public void executeContentAndDownloadTo(OutputStream outputStream) throws IOException {
                try {
                    store().download((String) get("fileId"), getMediaHttpDownloader(), outputStream);
                } finally {
                    outputStream.close();
                }
            }
        }

        public class List extends DriveRequest<FileList, List> {
            @Override
            public FileList execute() throws IOException {
                return store().list((String) get("queryParam"), (Integer) get("pageSize"), (String) get("cursor"));
            }
        }

        public class Create extends DriveRequest<File, Create> {
            @Override
            public File execute() throws IOException {
                return store().create((File) get("content"), (FileContent) get("mediaContent"), getMediaHttpUploader());
            }
        }

        public class Update extends DriveRequest<File, Update> {
            @Override
            public File execute() throws IOException {
                return store().update((String) get("fileId"), (File) get("content"), (String) get("addParentFolder"),
                        (String) get("removeParentFolder"), (FileContent) get("mediaContent"), getMediaHttpUploader());
            }

            public Update setAddParentFolder(String addParentFolder) {
                return set("addParentFolder", addParentFolder);
            }

            public Update setRemoveParentFolder(String removeParentFolder) {
                return set("removeParentFolder", removeParentFolder);
            }
        }

        public class Copy extends DriveRequest<File, Copy> {
        }

        public class Delete extends DriveRequest<Void, Delete> {
            @Override
            public Void execute() throws IOException {
                store().delete((String) get("fileId"));
                return null;
            }
        }

        public class Subscribe extends DriveRequest<Channel, Subscribe> {
        }

        public class EmptyRecycle extends DriveRequest<Void, EmptyRecycle> {
        }
    }

    public class About {
        public Get get() {
            return new Get();
        }

        public class Get extends DriveRequest<com.huawei.cloud.services.drive.model.About, Get> {
            @Override
            public com.huawei.cloud.services.drive.model.About execute() throws IOException {
                return store().about();
            }
        }
    }

    public class Changes {
        public GetStartCursor getStartCursor() {
            return new GetStartCursor();
        }

        public List list(String cursor) {
            return new List().setCursor(cursor);
        }

        public Subscribe subscribe(String cursor, Channel channel) {
            return new Subscribe().setCursor(cursor).set("channel", channel);
        }

        public class GetStartCursor extends DriveRequest<com.huawei.cloud.services.drive.model.StartCursor, GetStartCursor> {
        }

        public class List extends DriveRequest<ChangeList, List> {
        }

        public class Subscribe extends DriveRequest<Channel, Subscribe> {
        }
    }

    public class Comments {
        public Create create(String fileId, Comment content) {
            return new Create().set("fileId", fileId).set("content", content);
        }

        public Get get(String fileId, String commentId) {
            return new Get().set("fileId", fileId).set("commentId", commentId);
        }

        public List list(String fileId) {
            return new List().set("fileId", fileId);
        }

        public Update update(String fileId, String commentId, Comment content) {
            return new Update().set("fileId", fileId).set("commentId", commentId).set("content", content);
        }

        public Delete delete(String fileId, String commentId) {
            return new Delete().set("fileId", fileId).set("commentId", commentId);
        }

        public class Create extends DriveRequest<Comment, Create> {
        }

        public class Get extends DriveRequest<Comment, Get> {
        }

        public class List extends DriveRequest<CommentList, List> {
        }

        public class Update extends DriveRequest<Comment, Update> {
        }

        public class Delete extends DriveRequest<Void, Delete> {
        }
    }

    public class Replies {
        public Create create(String fileId, String commentId, Reply content) {
            return new Create().set("fileId", fileId).set("commentId", commentId).set("content", content);
        }

        public Get get(String fileId, String commentId, String replyId) {
            return new Get().set("fileId", fileId).set("commentId", commentId).set("replyId", replyId);
        }

        public List list(String fileId, String commentId) {
            return new List().set("fileId", fileId).set("commentId", commentId);
        }

        public Update update(String fileId, String commentId, String replyId, Reply content) {
            return new Update().set("fileId", fileId).set("commentId", commentId).set("replyId", replyId)
                    .set("content", content);
        }

        public Delete delete(String fileId, String commentId, String replyId) {
            return new Delete().set("fileId", fileId).set("commentId", commentId).set("replyId", replyId);
        }

        public class Create extends DriveRequest<Reply, Create> {
        }

        public class Get extends DriveRequest<Reply, Get> {
        }

        public class List extends DriveRequest<ReplyList, List> {
        }

        public class Update extends DriveRequest<Reply, Update> {
        }

        public class Delete extends DriveRequest<Void, Delete> {
        }
    }

    public class HistoryVersions {
        public List list(String fileId) {
            return new List().set("fileId", fileId);
        }

        public Get get(String fileId, String historyVersionId) {
            return new Get().set("fileId", fileId).set("historyVersionId", historyVersionId);
        }

        public Update update(String fileId, String historyVersionId, HistoryVersion content) {
            return new Update().set("fileId", fileId).set("historyVersionId", historyVersionId)
                    .set("content", content);
        }

        public Delete delete(String fileId, String historyVersionId) {
            return new Delete().set("fileId", fileId).set("historyVersionId", historyVersionId);
        }

        public class Get extends DriveRequest<HistoryVersion, Get> {
        }

        public class List extends DriveRequest<HistoryVersionList, List> {
        }

        public class Update extends DriveRequest<HistoryVersion, Update> {
        }

        public class Delete extends DriveRequest<Void, Delete> {
        }
    }

    public class Channels {
        public Stop stop(Channel channel) {
            return new Stop().set("channel", channel);
        }

        public class Stop extends DriveRequest<Void, Stop> {
        }
    }
}
