/*
 * Immutable rescoring settings made through Builder, either directly or through of(), which hands
 * a fresh Builder to a caller lambda and builds what it returns. The constructor normalises the
 * window size and the position flag, so their getters never return null.
 */
package com.hihonor.smartsearch.dev.querydsl.rescore;

import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.WithJsonObjectBuilderBase;
import com.hihonor.smartsearch.dev.util.json.JsonSerializable;

import java.util.Objects;
import java.util.function.Function;

/**
 * RescoreOptions
 *
 */
public class RescoreOptions implements JsonSerializable {
    /**
     * Never null after construction; a null builder value becomes false.
     */
    private final Boolean isAbsolutePosition;

    private final String rescoreType;

    /**
     * Always positive after construction.
     */
    private final Integer windowSize;

    /**
     * Public, so a Builder can also be passed in directly without build(); the same defaults apply
     * either way.
     */
    public RescoreOptions(Builder builder) {
        this.rescoreType = builder.rescoreType;
        // A null, zero or negative size falls back to 100: windowSize(0) or windowSize(-5) gives
        // 100, while windowSize(20) keeps 20.
        this.windowSize = isNormalValue(builder.windowSize) ? builder.windowSize : 100;
        // The value is unboxed only after the null check, so a null flag gives false instead of a
        // NullPointerException.
        this.isAbsolutePosition = builder.isAbsolutePosition != null && builder.isAbsolutePosition;
    }

    private boolean isNormalValue(Integer windowSize) {
        return windowSize != null && windowSize > 0;
    }

    public static RescoreOptions of(Function<RescoreOptions.Builder, ObjectBuilder<RescoreOptions>> fn) {
        return fn.apply(new RescoreOptions.Builder()).build();
    }

    public Boolean getAbsolutePosition() {
        return isAbsolutePosition;
    }

    public String getRescoreType() {
        return rescoreType;
    }

    public Integer getWindowSize() {
        return windowSize;
    }

    @Override
    public int hashCode() {
        // windowSize and isAbsolutePosition are never null here, so only rescoreType can take the
        // 0 substitute.
        return Objects.hash(this.rescoreType != null ? this.rescoreType : 0, this.windowSize != null ? this.windowSize : 0, this.isAbsolutePosition != null ? this.isAbsolutePosition : 0);
    }

    public static class Builder extends WithJsonObjectBuilderBase<RescoreOptions.Builder> implements ObjectBuilder<RescoreOptions> {
        private Boolean isAbsolutePosition;

        private String rescoreType;

        private Integer windowSize;

        @Override
        public RescoreOptions.Builder self() {
            return this;
        }

        @Override
        public RescoreOptions build() {
            // The inherited checkSingleUse from WithJsonObjectBuilderBase runs before the instance
            // is created.
            this.checkSingleUse();
            return new RescoreOptions(this);
        }

        /**
         * The parameter name differs from the field, but the value is stored unchanged as the
         * absolute-position flag.
         */
        public RescoreOptions.Builder isAbsolutePosition(Boolean isPositive) {
            this.isAbsolutePosition = isPositive;
            return this;
        }

        public RescoreOptions.Builder rescoreType(String rescoreType) {
            this.rescoreType = rescoreType;
            return this;
        }

        public RescoreOptions.Builder windowSize(Integer windowSize) {
            this.windowSize = windowSize;
            return this;
        }
    }
}
