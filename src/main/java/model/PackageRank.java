/*
 * Mutable ranking record for a package name with priority, frequency, rank, last-used time and
 * sort order. The with methods set a field and return the same instance for chaining, while the
 * set methods return nothing. toString prints only name, priority and frequency.
 */
package model;

public class PackageRank {
    public String packageName;
    public int rank;
    public int priority;
    public int frequency;
    public long lastUsed;
    public int sortOrder;

    /**
     * Leaves the name null and every number 0.
     */
    public PackageRank() {
    }

    /**
     * rank, lastUsed and sortOrder stay 0 until set.
     */
    public PackageRank(String packageName, int priority, int frequency){
        this.packageName = packageName;
        this.priority = priority;
        this.frequency = frequency;
    }

    public int getRank() {
        return this.rank;
    }

    public int getFrequency() {
        return frequency;
    }

    public long getLastUsed() {
        return lastUsed;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPriority() {
        return priority;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Changes this object and returns it; no copy is made.
     */
    public PackageRank withRank(int rank){
        this.rank = rank;
        return this;
    }

    public PackageRank withFrequency(int frequency){
        this.frequency = frequency;
        return this;
    }

    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public PackageRank withPackageName(String packageName){
        this.packageName = packageName;
        return this;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public PackageRank withSortOrder(int sortOrder){
        this.sortOrder = sortOrder;
        return this;
    }

    @Override
    public String toString(){
        return "packageName=" + packageName + ",pri=" + priority + ",freq=" + frequency;
    }
}
