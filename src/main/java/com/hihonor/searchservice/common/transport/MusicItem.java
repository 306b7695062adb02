/*
 * Describes a locally stored music track as an indexable document. getMusicSchema lists index
 * forms for album, artist and lyrics, plus stored-only path, duration and size, then appends the
 * shared common schema. The getters and chaining setters read and write the same keys in the data
 * held by CommonSchema, so a key must be spelled identically in the schema and in its accessors.
 * The static block registers the IndexData serializer with GsonEx when the class is initialized.
 */
package com.hihonor.searchservice.common.transport;

import com.hihonor.smartsearch.dev.index.IndexData;
import com.hihonor.smartsearch.dev.index.IndexForm;
import com.hihonor.smartsearch.dev.index.StoreFieldForm;
import com.hihonor.smartsearch.dev.util.json.GsonEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐
 */
public final class MusicItem extends CommonSchema<MusicItem> {

    private static final long serialVersionUID = 0;

    /**
     * 专辑
     */
    public static final String ALBUM = "album";

    /**
     * 歌手
     */
    public static final String ARTIST = "artist";

    /**
     * 时长
     */
    public static final String DURATION = "duration";

    /**
     * 歌词
     */
    public static final String LYRICS = "lyrics";

    static {
        // Runs on class initialization, for example when an item is constructed or getMusicSchema
        // is called; reading only a constant such as ALBUM does not trigger it, because
        // compile-time String constants are inlined.
        GsonEx.registerTypeAdapter(MusicItem.class, IndexData.D_SERIALIZER);
    }

    public MusicItem() {
        super();
    }

    @Override
    public MusicItem self() {
        return this;
    }

    public MusicItem(IndexData data) {
        super(data);
    }

    public static List<IndexForm> getMusicSchema() {
        List<IndexForm> list = new ArrayList<>();
        list.add(CommonItem.setShortTextIndexForm(ALBUM, "normalAnalyzer", true, 5.0F));
        // Artist uses twoGramAnalyzer and the longer helper overload, while album and lyrics use
        // normalAnalyzer.
        list.add(CommonItem.setShortTextIndexForm(ARTIST, "twoGramAnalyzer", false, IndexForm.Sort.NO, 5.0F, false));
        list.add(CommonItem.setLongTextIndexForm(LYRICS, "normalAnalyzer", 5.0F));
        // Path and size are plain literals rather than constants, so getPath, setPath, getSize and
        // setSize must use the same spelling.
        list.add(new StoreFieldForm("path"));
        list.add(new StoreFieldForm(DURATION));
        list.add(new StoreFieldForm("size"));
        list.addAll(CommonItem.getCommonSchema());
        return list;
    }

    public String getAlbum() {
        return super.getAsString(ALBUM);
    }

    public String getArtist() {
        return super.getAsString(ARTIST);
    }

    public Integer getDuration() {
        return super.getAsInteger(DURATION);
    }

    public String getLyrics() {
        return super.getAsString(LYRICS);
    }

    public String getPath() {
        return super.getAsString("path");
    }

    public Long getSize() {
        return super.getAsLong("size");
    }

    public MusicItem setAlbum(String album) {
        super.put(ALBUM, album);
        return this;
    }

    public MusicItem setArtist(String artist) {
        super.put(ARTIST, artist);
        return this;
    }

    public MusicItem setDuration(Integer duration) {
        super.put(DURATION, duration);
        return this;
    }

    public MusicItem setLyrics(String lyrics) {
        super.put(LYRICS, lyrics);
        return this;
    }

    public MusicItem setPath(String path) {
        super.put("path", path);
        return this;
    }

    /**
     * Takes a primitive, so a null size cannot be stored here; the value is boxed to Long for
     * storage and getSize reads it back as Long.
     */
    public MusicItem setSize(long size) {
        super.put("size", Long.valueOf(size));
        return this;
    }
}
