/*
 * Plain data holder for a copy rule set: a list of rule items, each with a source path,
 * destination path and package name, plus a needProgress flag. No value is checked or computed
 * here.
 */
package com.hihonor.filemanager.businesscenter.util;

import java.util.List;

/**
 * 复制规则实体类
 *
 */
public class CopyRuleBean {
    /**
     * Stays null until setRule is called; there is no empty-list default, so readers must check
     * for null.
     */
    private List<RuleItem> rule;

    /**
     * Kept as the text "false" rather than a boolean, so callers compare strings; it stays "false"
     * unless set.
     */
    private String needProgress = "false";

    public List<RuleItem> getRule() {
        return rule;
    }

    public void setRule(List<RuleItem> rule) {
        this.rule = rule;
    }

    public String getNeedProgress() {
        return needProgress;
    }

    public void setNeedProgress(String needProgress) {
        this.needProgress = needProgress;
    }

    /**
     * 复制规则项
     *
     */
    public static class RuleItem {

        private String srcPath;

        private String destPath;

        private String pkgName;

        /**
         * The accessors are named src and dest, while the fields are srcPath and destPath.
         */
        public String getSrc() {
            return srcPath;
        }

        public void setSrc(String srcPath) {
            this.srcPath = srcPath;
        }

        public String getDest() {
            return destPath;
        }

        public void setDest(String destPath) {
            this.destPath = destPath;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }
    }
}
