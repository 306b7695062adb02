/*
 * Adds seven optional Boolean feature flags to QueryBase and marks the type as a QueryVariant.
 * Each flag is set on the builder, copied once by the constructor, and read back through a getter
 * that turns an unset value into a plain boolean default. Six getters default to false, and
 * getSourceField alone defaults to true. Builder setters accept null, which leaves the flag unset
 * and so restores that default.
 */
package com.hihonor.smartsearch.dev.querydsl;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public abstract class QueryBaseEx extends QueryBase implements QueryVariant {

    @Nullable
    private final Boolean isSourceField;

    @Nullable
    private final Boolean isHomonym;

    @Nullable
    private final Boolean isPhonetic;

    @Nullable
    private final Boolean isPhoneticFirstLetter;

    @Nullable
    private final Boolean isSynonym;

    @Nullable
    private final Boolean isCorrect;

    @Nullable
    private final Boolean isStandard;

    public QueryBaseEx(AbstractBuilder<?> builder) {
        // The parent constructor runs first, copying boost and query name from the same builder
        // instance before the flags are copied.
        super(builder);
        this.isSourceField = builder.isSourceField;
        this.isHomonym = builder.isHomonym;
        this.isPhonetic = builder.isPhonetic;
        this.isPhoneticFirstLetter = builder.isPhoneticFirstLetter;
        this.isSynonym = builder.isSynonym;
        this.isCorrect = builder.isCorrect;
        this.isStandard = builder.isStandard;
    }

    /**是否开启拼写纠错*/
    public boolean getCorrect() {
        // Unset and explicit false both read as false; only Boolean.TRUE gives true, and the other
        // false-default getters follow the same rule.
        if (this.isCorrect == null) {
            return false;
        }
        return this.isCorrect;
    }

    /**是否开启同音字检索特性*/
    public boolean getHomonym() {
        if (this.isHomonym == null) {
            return false;
        }
        return this.isHomonym;
    }

    /**是否开启拼音检索特性*/
    public boolean getPhonetic() {
        if (this.isPhonetic == null) {
            return false;
        }
        return this.isPhonetic;
    }

    /**是否开启首字母检索特性*/
    public boolean getPhoneticFirstLetter() {
        if (this.isPhoneticFirstLetter == null) {
            return false;
        }
        return this.isPhoneticFirstLetter;
    }

    /**是否在源字段上检索，未设置时为true*/
    public boolean getSourceField() {
        // Short-circuits on null, so an unset flag reads true: null gives true, TRUE gives true,
        // and only FALSE gives false.
        return this.isSourceField == null || this.isSourceField;
    }

    /**是否对标准词的原词做检索*/
    public boolean getStandard() {
        if (this.isStandard == null) {
            return false;
        }
        return this.isStandard;
    }

    /**是否开启同义词相关查询*/
    public boolean getSynonym() {
        if (this.isSynonym == null) {
            return false;
        }
        return this.isSynonym;
    }

    @Override
    public int hashCode() {
        // Flags are passed without null substitution. Objects.hash counts a null element as 0,
        // while FALSE hashes to 1237, so unset and false still differ. The parent hash is folded
        // in last.
        return Objects.hash(
                this.isCorrect,
                this.isHomonym,
                this.isPhonetic,
                this.isPhoneticFirstLetter,
                this.isSourceField,
                this.isSynonym,
                this.isStandard,
                super.hashCode());
    }

    /**
     * QueryBaseEx Builder
     */
    public abstract static class AbstractBuilder<BuilderT extends AbstractBuilder<BuilderT>> extends
            QueryBase.AbstractBuilder<BuilderT> {

        @Nullable
        private Boolean isCorrect;

        @Nullable
        private Boolean isHomonym;

        @Nullable
        private Boolean isPhonetic;

        @Nullable
        private Boolean isPhoneticFirstLetter;

        @Nullable
        private Boolean isSourceField;

        @Nullable
        private Boolean isStandard;

        @Nullable
        private Boolean isSynonym;

        /**
         * Passing null clears any earlier value, so getCorrect falls back to false.
         */
        public final BuilderT correct(@Nullable Boolean value) {
            this.isCorrect = value;
            return self();
        }

        public final BuilderT homonym(@Nullable Boolean value) {
            this.isHomonym = value;
            return self();
        }

        public final BuilderT phonetic(@Nullable Boolean value) {
            this.isPhonetic = value;
            return self();
        }

        public final BuilderT phoneticFirstLetter(@Nullable Boolean value) {
            this.isPhoneticFirstLetter = value;
            return self();
        }

        /**
         * Declared abstract again so each concrete builder supplies the self reference every
         * setter here returns.
         */
        @Override
        public abstract BuilderT self();

        /**
         * Passing null keeps source-field search on, because getSourceField treats unset as true.
         */
        public final BuilderT sourceField(@Nullable Boolean value) {
            this.isSourceField = value;
            return self();
        }

        public final BuilderT standard(@Nullable Boolean value) {
            this.isStandard = value;
            return self();
        }

        public final BuilderT synonym(@Nullable Boolean value) {
            this.isSynonym = value;
            return self();
        }

    }

}
