/*
 * Holds a semantic search condition set: four lists of nested value objects for time, place,
 * people and free terms, plus an extension string, any of which may be null. Objects are filled
 * either through the five-argument constructor or through the no-argument constructor followed by
 * setters, and each nested class works the same way. Getters return the stored list references, so
 * changes made through a returned list show up in this object and in its hashCode. Each class
 * overrides hashCode over all its fields, and the outer hash takes in the nested ones through each
 * list's own hashCode.
 */
package com.hihonor.smartsearch.dev.querydsl.info;

import com.hihonor.smartsearch.dev.util.json.JsonSerializable;

import java.util.List;
import java.util.Objects;

/**
 * 语义检索条件列表对象
 */
public class MultiSemanticInfo implements JsonSerializable {
    /**
     * Null when unset, because neither the constructor nor the setter replaces null with an empty
     * list.
     */
    private List<When> when;
    private List<Where> where;
    private List<Who> who;
    private List<What> what;
    /**
     * Carried alongside the four condition lists; nothing in this class reads or parses it.
     */
    private String extension;

    /**
     * Stores each argument by reference, null included; no list is copied or checked.
     */
    public MultiSemanticInfo(List<When> when, List<Where> where, List<Who> who, List<What> what, String extension) {
        this.when = when;
        this.where = where;
        this.who = who;
        this.what = what;
        this.extension = extension;
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public MultiSemanticInfo() {

    }

    public String getExtension() {
        return extension;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object.
     */
    public List<What> getWhat() {
        return what;
    }

    public List<When> getWhen() {
        return when;
    }

    public List<Where> getWhere() {
        return where;
    }

    public List<Who> getWho() {
        return who;
    }

    @Override
    public int hashCode() {
        // Fields are hashed in the order when, what, who, where, extension, which differs from
        // constructor order, and reordering them changes the value. A null field is replaced by
        // Integer 0, whose hash is also 0, so with every field null the result is 31^5 = 28629151.
        return Objects.hash(this.when != null ? this.when : 0, this.what != null ? this.what : 0, this.who != null ? this.who : 0, this.where != null ? this.where : 0, this.extension != null ? this.extension : 0);
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setWhat(List<What> what) {
        this.what = what;
    }

    public void setWhen(List<When> when) {
        this.when = when;
    }

    public void setWhere(List<Where> where) {
        this.where = where;
    }

    public void setWho(List<Who> who) {
        this.who = who;
    }

    /**
     * Free-text condition holding a single search term.
     */
    public static class What {
        private String term;

        public What(String term) {
            this.term = term;
        }

        public What() {

        }

        public String getTerm() {
            return term;
        }

        @Override
        public int hashCode() {
            // With term null this is Objects.hash(0) = 31 * 1 + 0 = 31; with a term it is 31 +
            // term.hashCode().
            return Objects.hash(this.term != null ? this.term : 0);
        }

        public void setTerm(String term) {
            this.term = term;
        }
    }

    /**
     * Person condition made of a name, a tag id and a relationship, each of which may be null.
     */
    public static class Who {
        private String peopleName;
        private String tagId;
        private String relationship;

        public Who(String peopleName, String tagId, String relationship) {
            this.peopleName = peopleName;
            this.tagId = tagId;
            this.relationship = relationship;
        }

        public Who() {

        }

        public String getPeopleName() {
            return peopleName;
        }

        public String getRelationship() {
            return relationship;
        }

        public String getTagId() {
            return tagId;
        }

        @Override
        public int hashCode() {
            // The order peopleName, tagId, relationship fixes the result, so swapping two unequal
            // values changes the hash.
            return Objects.hash(this.peopleName != null ? this.peopleName : 0, this.tagId != null ? this.tagId : 0, this.relationship != null ? this.relationship : 0);
        }

        public void setPeopleName(String peopleName) {
            this.peopleName = peopleName;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }
    }

    /**
     * Place condition running from country down to sub-locality, plus a free address term and a
     * list of point-of-interest strings.
     */
    public static class Where {
        private String country;
        private String adminArea;
        private String locality;
        private String subLocality;
        private String addressTerm;
        private List<String> poi;

        public Where(String country, String adminArea, String locality, String subLocality, String addressTerm,
                     List<String> poi) {
            this.country = country;
            this.adminArea = adminArea;
            this.locality = locality;
            this.subLocality = subLocality;
            this.addressTerm = addressTerm;
            this.poi = poi;
        }

        public Where() {

        }

        public String getAddressTerm() {
            return addressTerm;
        }

        public String getAdminArea() {
            return adminArea;
        }

        public String getCountry() {
            return country;
        }

        public String getLocality() {
            return locality;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<String> getPoi() {
            return poi;
        }

        public String getSubLocality() {
            return subLocality;
        }

        @Override
        public int hashCode() {
            // Includes the poi list's own hashCode, so adding an entry to a list obtained from
            // getPoi changes this hash.
            return Objects.hash(this.country != null ? this.country : 0, this.adminArea != null ? this.adminArea : 0, this.locality != null ? this.locality : 0, this.subLocality != null ? this.subLocality : 0, this.addressTerm != null ? this.addressTerm : 0, this.poi != null ? this.poi : 0);
        }

        public void setAddressTerm(String addressTerm) {
            this.addressTerm = addressTerm;
        }

        public void setAdminArea(String adminArea) {
            this.adminArea = adminArea;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setLocality(String locality) {
            this.locality = locality;
        }

        public void setPoi(List<String> poi) {
            this.poi = poi;
        }

        public void setSubLocality(String subLocality) {
            this.subLocality = subLocality;
        }
    }

    /**
     * Time condition with start, end, term and slot values, all kept as raw strings with no
     * parsing or range check here.
     */
    public static class When {
        private String startTime;
        private String endTime;
        private String timeTerm;
        private String dateTimeSlot;

        public When(String startTime, String endTime, String timeTerm, String dateTimeSlot) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.timeTerm = timeTerm;
            this.dateTimeSlot = dateTimeSlot;
        }

        public When() {

        }

        public String getDateTimeSlot() {
            return dateTimeSlot;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTimeTerm() {
            return timeTerm;
        }

        @Override
        public int hashCode() {
            // Four fields hashed in declaration order; when all are null the result is 31^4 =
            // 923521.
            return Objects.hash(this.startTime != null ? this.startTime : 0, this.endTime != null ? this.endTime : 0, this.timeTerm != null ? this.timeTerm : 0, this.dateTimeSlot != null ? this.dateTimeSlot : 0);
        }

        public void setDateTimeSlot(String dateTimeSlot) {
            this.dateTimeSlot = dateTimeSlot;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTimeTerm(String timeTerm) {
            this.timeTerm = timeTerm;
        }
    }
}
