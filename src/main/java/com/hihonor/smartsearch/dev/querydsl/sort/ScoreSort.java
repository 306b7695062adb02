/*
 * Immutable sort clause on relevance score whose only setting is an optional order, made through
 * of() or Builder.
 */
package com.hihonor.smartsearch.dev.querydsl.sort;

import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.WithJsonObjectBuilderBase;
import com.hihonor.smartsearch.dev.util.json.JsonSerializable;

import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

/**
 * 按相关性分数排序
 */
public class ScoreSort implements JsonSerializable {
  /**
   * Null when the builder's order was never set or was set to null.
   */
  @Nullable private final SortOrder order;

  private ScoreSort(ScoreSort.Builder builder) {
    this.order = builder.order;
  }

  public static ScoreSort of(Function<ScoreSort.Builder, ObjectBuilder<ScoreSort>> fn) {
    return fn.apply(new ScoreSort.Builder()).build();
  }

  @Override
  public int hashCode() {
    // With order null this is Objects.hash(0) = 31.
    return Objects.hash(this.order != null ? this.order : 0);
  }

  public final SortOrder order() {
    return this.order;
  }

  /**
   * Builder for {@link ScoreSort}.
   */
  public static class Builder extends WithJsonObjectBuilderBase<ScoreSort.Builder>
      implements ObjectBuilder<ScoreSort> {
    @Nullable private SortOrder order;

    @Override
    public ScoreSort.Builder self() {
      return this;
    }

    @Override
    public ScoreSort build() {
      // Runs the inherited checkSingleUse before creating the ScoreSort.
      this.checkSingleUse();
      return new ScoreSort(this);
    }

    /**
     * API name: {@code order}
     */
    public final ScoreSort.Builder order(@Nullable SortOrder value) {
      this.order = value;
      return this;
    }
  }
}
