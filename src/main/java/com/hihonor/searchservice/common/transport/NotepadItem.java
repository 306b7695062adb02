/*
 * Describes a notepad entry as an indexable document whose only type-specific field is a document
 * id, which is stored but not searchable and is placed ahead of the shared common schema; the
 * static block registers the IndexData serializer with GsonEx when the class is initialized.
 */
package com.hihonor.searchservice.common.transport;

import com.hihonor.smartsearch.dev.index.IndexData;
import com.hihonor.smartsearch.dev.index.IndexForm;
import com.hihonor.smartsearch.dev.index.StringFieldForm;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 备忘录
 */
public final class NotepadItem extends CommonSchema<NotepadItem> {
    private static final long serialVersionUID = 0L;

    /**
     * 列表数据库中的唯一标识
     */
    public static final String DOCUMENT_ID = "document_id";

    static {
        GsonEx.registerTypeAdapter(NotepadItem.class, IndexData.D_SERIALIZER);
    }

    public NotepadItem() {
        super();
    }

    @Override
    public NotepadItem self() {
        return this;
    }

    public NotepadItem(IndexData data) {
        super(data);
    }

    /**
     * Returns the key name DOCUMENT_ID, not the id stored in an item, which is why it is static
     * and needs no instance.
     */
    public static String getDocumentId() {
        return DOCUMENT_ID;
    }

    public static List<IndexForm> getNotepadSchema() {
        List<IndexForm> list = new ArrayList<>();
        list.add(new StringFieldForm(DOCUMENT_ID, IndexForm.Store.YES, IndexForm.Search.NO));
        list.addAll(CommonItem.getCommonSchema());
        return list;
    }

    /**
     * Writes the id under the same key that getNotepadSchema declares, and returns this so calls
     * can be chained.
     */
    public NotepadItem setDocumentId(String documentId) {
        super.put(DOCUMENT_ID, documentId);
        return this;
    }
}
