/*
 * Models a file or folder record for search, layered over the CommonSchema fields. It holds name,
 * path, parent path, size, md5, author, modification time, mime and media types, a folder flag and
 * an IFile attachment. Getters and setters go through IndexData get and put with fixed keys, and
 * setters return the same instance for chaining. getDocumentSchema marks most of these keys as
 * stored but not searchable, makes several sortable and appends the common forms. The static block
 * registers the shared serializer with GsonEx when the class initializes.
 */
package com.hihonor.searchservice.common.transport;

import com.hihonor.smartsearch.dev.index.FileFieldForm;
import com.hihonor.smartsearch.dev.index.IFile;
import com.hihonor.smartsearch.dev.index.IndexData;
import com.hihonor.smartsearch.dev.index.IndexForm;
import com.hihonor.smartsearch.dev.index.LongFieldForm;
import com.hihonor.smartsearch.dev.index.StoreFieldForm;
import com.hihonor.smartsearch.dev.index.StringFieldForm;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

import java.util.ArrayList;
import java.util.List;

public final class DocumentItem extends CommonSchema<DocumentItem> {
    /**
     * 文档名称
     * <p>
     * StringFieldForm
     */
    public static final String FILE_NAME = "file_name";

    public static final String SUB_MEDIA_TYPE = "subMediaType";

    /**
     * md5
     */
    public static final String MD5 = "md5";
    /**
     * 文件size
     */
    public static final String SIZE = "size";
    /**
     * 作者
     * <p>
     * StringFieldForm
     */
    public static final String AUTHOR = "author";
    /**
     * 修改日期
     */
    public static final String MODIFY_DATE = "modify_date";

    /**
     * 文档内容
     */
    public static final String CONTENT = "content";
    /**
     * 文档类型
     * <p>
     * StringFieldForm
     */
    public static final String MIMETYPE = "mimeType";
    /**
     * 是否是文件夹
     * <p>
     * 0表示不是文件夹
     * 1表示是文件夹
     */
    public static final String IS_FOLDER = "isFolder";

    /**
     * 后缀
     * <p>
     * StringFieldForm
     */
    public static final String SUFFIX = "suffix";

    /**
     * 路径
     */
    public static final String PATH = "path";

    /**
     * 文件路径父路径
     */
    public static final String PARENT_PATH = "parent_path";

    /**
     * 文件
     */
    public static final String FILE = "file";

    /**
     * 文件媒体类型
     */
    public static final String FILE_MEDIA_TYPE = "fileMediaType";

    private static final long serialVersionUID = 0L;

    public DocumentItem() {
    }

    @Override
    public DocumentItem self() {
        // Returning this keeps inherited CommonSchema setters typed as DocumentItem in a chain.
        return this;
    }

    public DocumentItem(IndexData data) {
        super(data);
    }

    /**
     * 获取文档名称
     *
     * @return string 文档名称
     */
    public String getFileName() {
        return super.getAsString(FILE_NAME);
    }

    /**
     * 获取作者
     *
     * @return string 作者
     */
    public String getAuthor() {
        return super.getAsString(AUTHOR);
    }

    /**
     * 获取修改时间。
     *
     * @return 修改时间
     */
    public Long getModifyDate() {
        return super.getAsLong(MODIFY_DATE);
    }

    /**
     * 文档的mime type。
     *
     * @return string 文档的mime type。
     */
    public String getMimeType() {
        return super.getAsString(MIMETYPE);
    }

    /**
     * 获取是否是文件夹
     *
     * @return 是否是文件夹
     */
    public Boolean getIsFolder() {
        // The folder flag is stored as an Integer. A missing value reads as false and any non-zero
        // value as true, so 1 gives true and 0 gives false.
        Integer value = super.getAsInteger(IS_FOLDER);
        if (value == null) {
            return Boolean.FALSE;
        }
        return value != 0;
    }

    /**
     * 获取文件的后缀。
     *
     * @return string 文件的后缀
     */
    public String getSuffix() {
        return super.getAsString(SUFFIX);
    }


    /**
     * 获取文件的md5值
     *
     * @return string 文件的md5值
     */
    public String getMd5() {
        return super.getAsString(MD5);
    }

    /**
     * 获取文件的路径。
     *
     * @return string 文件的路径
     */
    public String getPath() {
        return super.getAsString(PATH);
    }

    /**
     * 获取父路径。
     *
     * @return string 父路径
     */
    public String getParentPath() {
        return super.getAsString(PARENT_PATH);
    }

    /**
     * 获取文件
     *
     * @return 文件
     */
    public IFile getFile() {
        // Returns the attachment stored by setFile under the "file" key, which the schema indexes
        // with a FileFieldForm.
        return super.getAsIFile(FILE);
    }

    /**
     * 获取文件类型
     *
     * @return string 文件类型
     */
    public String getFileMediaType() {
        return super.getAsString(FILE_MEDIA_TYPE);
    }

    /**
     * 获取文件子类型
     *
     * @return 文件子类型
     */
    public String getSubMediaType() {
        return super.getAsString(SUB_MEDIA_TYPE);
    }

    /**
     * 获取文件size
     *
     * @return 文件size
     */
    public Long getSize() {
        return super.getAsLong(SIZE);
    }

    /**
     * CONTENT holds the same "content" key that CommonSchema uses, so this override writes where
     * the inherited getContent reads; it only narrows the return type to DocumentItem.
     */
    @Override
    public DocumentItem setContent(String content) {
        super.put(CONTENT, content);
        return this;
    }

    /**
     * 设置文档名称
     *
     * @param fileName 文档名字
     * @return 自身
     */
    public DocumentItem setFileName(String fileName) {
        super.put(FILE_NAME, fileName);
        return this;
    }

    /**
     * 设置作者
     *
     * @param author 作者
     * @return 自身
     */
    public DocumentItem setAuthor(String author) {
        super.put(AUTHOR, author);
        return this;
    }

    /**
     * 设置最后修改时间。
     *
     * @param modifyDate 最后修改时间。
     * @return 自身
     */
    public DocumentItem setModifyDate(Long modifyDate) {
        super.put(MODIFY_DATE, modifyDate);
        return this;
    }

    /**
     * 设置文档的mime
     *
     * @param mimeType mime type
     * @return 自身
     */
    public DocumentItem setMineType(String mimeType) {
        super.put(MIMETYPE, mimeType);
        return this;
    }

    /**
     * 设置是否是文件夹
     *
     * @param isFolder 是否是文件夹
     * @return 自身
     */
    public DocumentItem setIsFolder(Boolean isFolder) {
        // isFolder must not be null: the ternary unboxes it, and a null throws
        // NullPointerException. true is written as 1 and false as 0, which is what getIsFolder
        // decodes.
        super.put(IS_FOLDER, Integer.valueOf(isFolder ? 1 : 0));
        return this;
    }

    /**
     * 设置文件后缀。
     *
     * @param suffix 后缀
     * @return 自身
     */
    public DocumentItem setSuffix(String suffix) {
        super.put(SUFFIX, suffix);
        return this;
    }

    /**
     * 设置 md5
     *
     * @param md5 md5值
     * @return 自身
     */
    public DocumentItem setMD5(String md5) {
        super.put(MD5, md5);
        return this;
    }

    /**
     * 设置路径
     *
     * @param path 路径
     * @return 自身
     */
    public DocumentItem setPath(String path) {
        super.put(PATH, path);
        return this;
    }

    /**
     * 设置父路径
     *
     * @param parentPath 父路径
     * @return 自身
     */
    public DocumentItem setParentPath(String parentPath) {
        super.put(PARENT_PATH, parentPath);
        return this;
    }

    /**
     * 设置文件
     *
     * @param file 文件
     * @return 自身
     */
    public DocumentItem setFile(IFile file) {
        super.put(FILE, file);
        return this;
    }

    /**
     * 设置文件类型
     *
     * @param fileMediaType 文件类型
     * @return 自身
     */
    public DocumentItem setFileMediaType(String fileMediaType) {
        super.put(FILE_MEDIA_TYPE, fileMediaType);
        return this;
    }

    /**
     * 设置文件子类型
     *
     * @param subMediaType 文件子类型
     * @return 自身
     */
    public DocumentItem setSubMediaType(String subMediaType) {
        super.put(SUB_MEDIA_TYPE, subMediaType);
        return this;
    }

    /**
     * 设置文件size
     *
     * @param size 文件size
     * @return 自身
     */
    public DocumentItem setSize(long size) {
        // Takes a primitive, so this setter cannot store a null size; the value is boxed to Long
        // to match getSize.
        super.put(SIZE, Long.valueOf(size));
        return this;
    }

    /**
     * 文档表索引定义
     *
     * @return 表索引定义
     */
    public static List<IndexForm> getDocumentSchema() {
        List<IndexForm> schema = new ArrayList<>();
        // Modification time is a long field that is not searchable.
        schema.add(new
            LongFieldForm(MODIFY_DATE, IndexForm.Search.NO));
        schema.add(new FileFieldForm(FILE));
        schema.add(new StringFieldForm(AUTHOR, IndexForm.Store.YES, IndexForm.Search.NO));
        schema.add(new StoreFieldForm(SIZE));
        // Folder flag, mime type, media type, sub media type and file name are stored, not
        // searchable and sortable, so results can be ordered by them without text matching on
        // them.
        schema.add(new StringFieldForm(IS_FOLDER, IndexForm.Store.YES, IndexForm.Search.NO,
            IndexForm.IndexSupport.supportNone(), IndexForm.Sort.YES));
        // Unlike the neighbouring string keys, the suffix is searchable as well as sortable.
        schema.add(new StringFieldForm(SUFFIX, IndexForm.Store.YES, IndexForm.Search.YES,
            IndexForm.IndexSupport.supportNone(), IndexForm.Sort.YES));
        schema.add(new StringFieldForm(MIMETYPE, IndexForm.Store.YES, IndexForm.Search.NO,
            IndexForm.IndexSupport.supportNone(), IndexForm.Sort.YES));
        schema.add(new StringFieldForm(FILE_MEDIA_TYPE, IndexForm.Store.YES, IndexForm.Search.NO,
            IndexForm.IndexSupport.supportNone(), IndexForm.Sort.YES));
        schema.add(new StringFieldForm(SUB_MEDIA_TYPE, IndexForm.Store.YES, IndexForm.Search.NO,
            IndexForm.IndexSupport.supportNone(), IndexForm.Sort.YES));
        // Path, parent path and md5 are stored with results but are neither searchable nor
        // sortable.
        schema.add(new StringFieldForm(PATH, IndexForm.Store.YES, IndexForm.Search.NO));
        schema.add(new StringFieldForm(PARENT_PATH, IndexForm.Store.YES, IndexForm.Search.NO));
        schema.add(new StringFieldForm(MD5, IndexForm.Store.YES, IndexForm.Search.NO));
        schema.add(new StringFieldForm(FILE_NAME, IndexForm.Store.YES, IndexForm.Search.NO,
            IndexForm.IndexSupport.supportNone(), IndexForm.Sort.YES));
        // Shared CommonSchema fields are indexed through CommonItem's list, added after all
        // document-specific forms.
        schema.addAll(CommonItem.getCommonSchema());
        return schema;
    }

    static {
        // Runs once when the class initializes, so GsonEx serializes DocumentItem with IndexData's
        // serializer from first use onward.
        GsonEx.registerTypeAdapter(DocumentItem.class, IndexData.D_SERIALIZER);
    }
}
