/*
 * Query holds one search query as a kind plus the matching variant object, so that Query DSL
 * conditions can be turned into search service requests. Instances come from the public
 * constructor, which reads the kind off a QueryVariant, or from Builder, whose setters all write
 * the same two fields (kind and value), so only the last setter called before build() counts.
 * Serializer writes a Query as a one-key JSON object named by the kind's jsonValue. Both
 * deserializers go the other way: they walk the object's keys through a name-to-consumer map, and
 * each matching consumer calls the same Builder setters that hand-written code uses.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.hihonor.smartsearch.dev.util.ObjectBuilder;
import com.hihonor.smartsearch.dev.util.TaggedUnion;
import com.hihonor.smartsearch.dev.util.TaggedUnionUtils;
import com.hihonor.smartsearch.dev.util.WithJsonObjectBuilderBase;
import com.hihonor.smartsearch.dev.util.json.JsonSerializable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Query DSL中的查询语句，通过Query DSL将Query对象中构建的查询条件翻译成search service的查询请求
 */
@SuppressWarnings("PMD")
public class Query implements TaggedUnion<Query.Kind, Object>, JsonSerializable {
    /**
     * The variant tag; each accessor and each isX check compares against it, and Serializer uses
     * its jsonValue as the JSON key.
     */
    private final Kind kind;

    /**
     * The variant object for kind, typed as Object so one field can hold every query class; the
     * typed accessors recover the concrete type.
     */
    private final Object value;

    @Override
    public final Kind kind() {
        return this.kind;
    }

    /**
     * Takes the tag from the variant itself, so the kind and value cannot disagree here, unlike
     * the Builder path where each setter pairs them by hand.
     */
    public Query(QueryVariant value) {
        this.kind = value.queryKind();
        this.value = value;
    }

    /**
     * Copies both fields out of the builder, so setters called on that builder later do not change
     * this Query. The variant object itself is shared by reference, not copied.
     */
    private Query(Builder builder) {
        this.kind = builder.kind;
        this.value = builder.value;
    }

    /**
     * Hands a fresh Builder to the caller's function and builds whatever it returns. Because every
     * setter returns the same builder, fn usually ends with one setter call, for example
     * Query.of(b -> b.term(t)).
     */
    public static Query of(Function<Builder, ObjectBuilder<Query>> fn) {
        return fn.apply(new Builder()).build();
    }

    /**
     * Gets the {@code bool} variant kind.
     *
     * @return 返回 bool
     */
    public BoolQuery bool() {
        // Asks TaggedUnionUtils for the stored value under the Bool tag; call isBool first when
        // the kind is not already known.
        return TaggedUnionUtils.get(this, Kind.Bool);
    }

    /**
     * Gets the {@code constantScore} variant kind.
     *
     * @return 返回 常量score
     */
    public ConstantScoreQuery constantScore() {
        // Same lookup as bool(), keyed on ConstantScore; pair it with isConstantScore.
        return TaggedUnionUtils.get(this, Kind.ConstantScore);
    }

    public ContainsQuery contains() {
        // Reads the value through TaggedUnionUtils under the Contains tag; pair it with
        // isContains.
        return TaggedUnionUtils.get(this, Kind.Contains);
    }

    public DateQuery date() {
        // Reads the value under the Date tag; pair it with isDate.
        return TaggedUnionUtils.get(this, Kind.Date);
    }

    public DefaultsQuery defaults() {
        // Reads the value under the Defaults tag; pair it with isDefaults.
        return TaggedUnionUtils.get(this, Kind.Defaults);
    }

    /**
     * Gets the {@code exists} variant kind.
     *
     * @return 返回 存在
     */
    public ExistsQuery exists() {
        // Reads the value under the Exists tag; pair it with isExists.
        return TaggedUnionUtils.get(this, Kind.Exists);
    }

    /**
     * Gets the {@code fuzzy} variant kind.
     *
     * @return 返回 模糊
     */
    public FuzzyQuery fuzzy() {
        // Reads the value under the Fuzzy tag; pair it with isFuzzy.
        return TaggedUnionUtils.get(this, Kind.Fuzzy);
    }

    @Override
    public final Object get() {
        // Returns the untyped variant, which Serializer passes to the JSON context. It may be null
        // for a Query built without any setter.
        return this.value;
    }

    @Override
    public int hashCode() {
        // Replaces a null kind or value with 0 before hashing, so a Query built from an empty
        // Builder still hashes without a null path.
        return Objects.hash((this.kind == null) ? 0 : this.kind, (this.value == null) ? 0 : this.value);
    }

    /**
     * Check if the current variant kind is {@code bool}.
     *
     * @return 返回 是否是 bool
     */
    public boolean isBool() {
        // Each isX method is a plain reference comparison on the enum tag; the result is false for
        // every kind when kind is null.
        return this.kind == Kind.Bool;
    }

    /**
     * Check if the current variant kind is {@code constantScore}.
     *
     * @return 返回 是否是 常量评分
     */
    public boolean isConstantScore() {
        return this.kind == Kind.ConstantScore;
    }

    public boolean isContains() {
        return this.kind == Kind.Contains;
    }

    public boolean isDate() {
        return this.kind == Kind.Date;
    }

    public boolean isDefaults() {
        return this.kind == Kind.Defaults;
    }

    /**
     * Check if the current variant kind is {@code exists}.
     *
     * @return 返回 是否是存在
     */
    public boolean isExists() {
        return this.kind == Kind.Exists;
    }

    /**
     * Check if the current variant kind is {@code fuzzy}.
     *
     * @return 返回 是否是 模糊
     */
    public boolean isFuzzy() {
        return this.kind == Kind.Fuzzy;
    }

    /**
     * Check if the current variant kind is {@code knn}.
     *
     * @return 返回 是否是 knn
     */
    public boolean isKnn() {
        // Knn checks work the same way as the others; the typed accessor is knn() further down.
        return this.kind == Kind.Knn;
    }

    /**
     * Check if the current variant kind is {@code match}.
     *
     * @return 返回 是否是match
     */
    public boolean isMatch() {
        return this.kind == Kind.Match;
    }

    /**
     * Check if the current variant kind is {@code matchAll}.
     *
     * @return 返回 是否是匹配所有
     */
    public boolean isMatchAll() {
        return this.kind == Kind.MatchAll;
    }

    /**
     * Check if the current variant kind is {@code matchBoolPrefix}.
     *
     * @return 返回 是否是 match bool前缀
     */
    public boolean isMatchBoolPrefix() {
        return this.kind == Kind.MatchBoolPrefix;
    }

    /**
     * Check if the current variant kind is {@code matchPhrase}.
     *
     * @return 返回 是否是match 词组
     */
    public boolean isMatchPhrase() {
        return this.kind == Kind.MatchPhrase;
    }

    /**
     * Check if the current variant kind is {@code matchPhrasePrefix}.
     *
     * @return 返回是否为match词组前缀
     */
    public boolean isMatchPhrasePrefix() {
        return this.kind == Kind.MatchPhrasePrefix;
    }

    /**
     * Multimodal and Nested follow the same pattern; they can also be read back from JSON through
     * the consumer map.
     */
    public boolean isMultimodal() {
        return this.kind == Kind.Multimodal;
    }

    public boolean isNested() {
        return this.kind == Kind.Nested;
    }

    /**
     * Check if the current variant kind is {@code prefix}.
     *
     * @return 返回是否为前缀
     */
    public boolean isPrefix() {
        return this.kind == Kind.Prefix;
    }

    /**
     * Check if the current variant kind is {@code range}.
     *
     * @return 返回是否为范围
     */
    public boolean isRange() {
        return this.kind == Kind.Range;
    }

    /**
     * Check if the current variant kind is {@code term}.
     *
     * @return 返回是否为 term
     */
    public boolean isTerm() {
        return this.kind == Kind.Term;
    }

    /**
     * Check if the current variant kind is {@code terms}.
     *
     * @return 返回是否为 terms
     */
    public boolean isTerms() {
        return this.kind == Kind.Terms;
    }

    /**
     * Check if the current variant kind is {@code wildcard}.
     *
     * @return 返回是否为通配符
     */
    public boolean isWildcard() {
        return this.kind == Kind.Wildcard;
    }

    /**
     * Gets the {@code knn} variant kind.
     *
     * @return 返回 knn
     */
    public KnnQuery knn() {
        // Reads the value under the Knn tag; pair it with isKnn.
        return TaggedUnionUtils.get(this, Kind.Knn);
    }

    /**
     * Gets the {@code match} variant kind.
     *
     * @return 返回  match
     */
    public MatchQuery match() {
        // Reads the value under the Match tag; pair it with isMatch.
        return TaggedUnionUtils.get(this, Kind.Match);
    }

    /**
     * Gets the {@code matchAll} variant kind.
     *
     * @return 返回 匹配所有
     */
    public MatchAllQuery matchAll() {
        // Reads the value under the MatchAll tag; pair it with isMatchAll.
        return TaggedUnionUtils.get(this, Kind.MatchAll);
    }

    /**
     * Gets the {@code matchBoolPrefix} variant kind.
     *
     * @return 返回   匹配bool前缀
     */
    public MatchBoolPrefixQuery matchBoolPrefix() {
        return TaggedUnionUtils.get(this, Kind.MatchBoolPrefix);
    }

    /**
     * Gets the {@code matchPhrase} variant kind.
     *
     * @return 返回  匹配词组
     */
    public MatchPhraseQuery matchPhrase() {
        return TaggedUnionUtils.get(this, Kind.MatchPhrase);
    }

    /**
     * Gets the {@code matchPhrasePrefix} variant kind.
     *
     * @return 返回  匹配词组前缀
     */
    public MatchPhrasePrefixQuery matchPhrasePrefix() {
        return TaggedUnionUtils.get(this, Kind.MatchPhrasePrefix);
    }

    public MultimodalQuery multimodal() {
        // Reads the value under the Multimodal tag; pair it with isMultimodal.
        return TaggedUnionUtils.get(this, Kind.Multimodal);
    }

    public NestedQuery nested() {
        // Reads the value under the Nested tag; pair it with isNested.
        return TaggedUnionUtils.get(this, Kind.Nested);
    }

    /**
     * Gets the {@code prefix} variant kind.
     *
     * @return 返回   前缀
     */
    public PrefixQuery prefix() {
        return TaggedUnionUtils.get(this, Kind.Prefix);
    }

    /**
     * Gets the {@code range} variant kind.
     *
     * @return 返回 范围
     */
    public RangeQuery range() {
        return TaggedUnionUtils.get(this, Kind.Range);
    }

    /**
     * Gets the {@code term} variant kind.
     *
     * @return 返回 term
     */
    public TermQuery term() {
        return TaggedUnionUtils.get(this, Kind.Term);
    }

    /**
     * Gets the {@code terms} variant kind.
     *
     * @return 返回 terms
     */
    public TermsQuery terms() {
        return TaggedUnionUtils.get(this, Kind.Terms);
    }

    /**
     * Gets the {@code wildcard} variant kind.
     *
     * @return 返回 通配符
     */
    public WildcardQuery wildcard() {
        // Reads the value under the Wildcard tag, the last of the typed accessors; pair it with
        // isWildcard.
        return TaggedUnionUtils.get(this, Kind.Wildcard);
    }

    /**
     * QueryKind 枚举.
     *
     * <pre>
     * {@code
     *
     * Query dsl 中字段的类型，包括：
     * Bool                 复合查询
     * ConstantScore        常量评分
     * MatchAll             返回所有文档的基本查询
     * Range                数值范围查询
     * Term,Terms           精准匹配查询
     * Exists               存在性匹配查询
     * Knn                  向量检索查询
     * Match                文本匹配查询
     * MatchBoolPrefix      布尔前缀匹配
     * MatchPhrase          词组匹配
     * MatchPhrasePrefix    词组前缀匹配
     * Fuzzy                模糊查询
     * Prefix               前缀匹配
     * Wildcard             通配符匹配
     * Contains, Date, Defaults, Multimodal, Nested
     * }
     * </pre>
     */
    public enum Kind {
        /**
         * Bool.
         */
        Bool("bool"),
        /**
         * Constant score.
         */
        ConstantScore("constant_score"),
        /**
         * Each constant's string is both the key Serializer writes and the key
         * getDeserializeConsumer maps back to a setter. Renaming one string therefore changes the
         * wire format in both directions together. All twenty constants have an entry in that map.
         */
        Exists("exists"),
        Fuzzy("fuzzy"),
        Knn("knn"),
        Match("match"),
        MatchAll("match_all"),
        MatchBoolPrefix("match_bool_prefix"),
        MatchPhrase("match_phrase"),
        MatchPhrasePrefix("match_phrase_prefix"),
        Prefix("prefix"),
        Range("range"),
        Term("term"),
        Terms("terms"),
        Wildcard("wildcard"),
        Contains("contains"),
        Date("date"),
        Defaults("defaults"),
        Multimodal("multimodal"),
        Nested("nested");

        /**
         * The name used in JSON, in snake_case where the constant is CamelCase, for example
         * MatchPhrasePrefix becomes match_phrase_prefix.
         */
        private final String jsonValue;

        Kind(String jsonValue) {
            this.jsonValue = jsonValue;
        }

        /**
         * 返回枚举值对应的字符串.
         */
        public String jsonValue() {
            return this.jsonValue;
        }
    }

    /**
     * Build a {@link Query}.
     */
    public static class Builder extends WithJsonObjectBuilderBase<Builder>
            implements ObjectBuilder<Query> {
        /**
         * Starts out null. If build() is called with no setter, the Query has a null kind and
         * value, and Serializer then returns null for it.
         */
        private Kind kind;

        /**
         * Holds the variant chosen by the most recent setter; each setter overwrites it together
         * with kind.
         */
        private Object value;

        /**
         * bool 复合查询.
         */
        public ObjectBuilder<Query> bool(BoolQuery v) {
            // Every value setter writes kind and value as a pair and returns this typed as
            // ObjectBuilder, so a chain can only end in build(). Calling bool and then term keeps
            // only the term query.
            this.kind = Kind.Bool;
            this.value = v;
            return this;
        }

        /**
         * constantScore  常量评分查询.
         */
        public ObjectBuilder<Query> constantScore(ConstantScoreQuery v) {
            this.kind = Kind.ConstantScore;
            this.value = v;
            return this;
        }

        public ObjectBuilder<Query> contains(ContainsQuery v) {
            this.kind = Kind.Contains;
            this.value = v;
            return this;
        }

        public ObjectBuilder<Query> date(DateQuery v) {
            this.kind = Kind.Date;
            this.value = v;
            return this;
        }

        public ObjectBuilder<Query> defaults(DefaultsQuery v) {
            this.kind = Kind.Defaults;
            this.value = v;
            return this;
        }

        /**
         * exists 存在性查询.
         */
        public ObjectBuilder<Query> exists(ExistsQuery v) {
            this.kind = Kind.Exists;
            this.value = v;
            return this;
        }

        /**
         * fuzzy 模糊查询.
         */
        public ObjectBuilder<Query> fuzzy(FuzzyQuery v) {
            this.kind = Kind.Fuzzy;
            this.value = v;
            return this;
        }

        /**
         * knn 向量查询.
         */
        public ObjectBuilder<Query> knn(KnnQuery v) {
            this.kind = Kind.Knn;
            this.value = v;
            return this;
        }

        /**
         * match 文本匹配查询.
         */
        public ObjectBuilder<Query> match(MatchQuery v) {
            this.kind = Kind.Match;
            this.value = v;
            return this;
        }

        /**
         * match_all  匹配所有文档.
         */
        public ObjectBuilder<Query> matchAll() {
            // Passes the identity function, so the Function overload builds a MatchAllQuery from
            // an untouched builder. Overload resolution picks the Function version because a
            // lambda cannot match the MatchAllQuery parameter.
            return this.matchAll(v -> v);
        }

        /**
         * matchBoolPrefix 布尔前缀匹配.
         */
        public ObjectBuilder<Query> matchBoolPrefix(MatchBoolPrefixQuery v) {
            this.kind = Kind.MatchBoolPrefix;
            this.value = v;
            return this;
        }

        /**
         * matchPhrase 词组匹配查询.
         */
        public ObjectBuilder<Query> matchPhrase(MatchPhraseQuery v) {
            this.kind = Kind.MatchPhrase;
            this.value = v;
            return this;
        }

        /**
         * matchPhrasePrefix 词组前缀匹配查询.
         */
        public ObjectBuilder<Query> matchPhrasePrefix(MatchPhrasePrefixQuery v) {
            this.kind = Kind.MatchPhrasePrefix;
            this.value = v;
            return this;
        }

        /**
         * multimodal 查询.
         */
        public ObjectBuilder<Query> multimodal(MultimodalQuery v) {
            this.kind = Kind.Multimodal;
            this.value = v;
            return this;
        }

        /**
         * nested 查询.
         */
        public ObjectBuilder<Query> nested(NestedQuery v) {
            this.kind = Kind.Nested;
            this.value = v;
            return this;
        }

        /**
         * prefix 前缀查询.
         */
        public ObjectBuilder<Query> prefix(PrefixQuery v) {
            this.kind = Kind.Prefix;
            this.value = v;
            return this;
        }

        /**
         * range 范围查询.
         */
        public ObjectBuilder<Query> range(RangeQuery v) {
            this.kind = Kind.Range;
            this.value = v;
            return this;
        }

        @Override
        public Builder self() {
            // Returns this for the generic fluent methods inherited from
            // WithJsonObjectBuilderBase, which need the concrete Builder type rather than the base
            // type.
            return this;
        }

        /**
         * term 精准查询.
         */
        public ObjectBuilder<Query> term(TermQuery v) {
            this.kind = Kind.Term;
            this.value = v;
            return this;
        }

        /**
         * terms  某一个字段中是否包含多个keyword中的其中一个.
         */
        public ObjectBuilder<Query> terms(TermsQuery v) {
            this.kind = Kind.Terms;
            this.value = v;
            return this;
        }

        /**
         * wildcard 通配符匹配查询.
         */
        public ObjectBuilder<Query> wildcard(WildcardQuery v) {
            this.kind = Kind.Wildcard;
            this.value = v;
            return this;
        }

        /**
         *  bool 复合查询.
         */
        public ObjectBuilder<Query> bool(Function<BoolQuery.Builder, ObjectBuilder<BoolQuery>> v) {
            // Each Function overload creates a fresh sub-builder, lets the caller configure it,
            // builds it, and then hands the result to the matching value setter. For example,
            // bool(b -> b.must(...)) ends up as bool(BoolQuery).
            return this.bool(v.apply(new BoolQuery.Builder()).build());
        }

        @Override
        public Query build() {
            // Takes a snapshot of the current kind and value; the builder can keep being changed
            // after this without affecting the returned Query.
            return new Query(this);
        }

        /**
         * constantScore  常量评分查询.
         */
        public ObjectBuilder<Query> constantScore(
                Function<ConstantScoreQuery.Builder,
                        ObjectBuilder<ConstantScoreQuery>> v) {
            // Builds a ConstantScoreQuery from a fresh builder and stores it through
            // constantScore(ConstantScoreQuery).
            return this.constantScore(v.apply(new ConstantScoreQuery.Builder()).build());
        }

        public ObjectBuilder<Query> contains(Function<ContainsQuery.Builder, ObjectBuilder<ContainsQuery>> v) {
            // Same sub-builder pattern for the Contains kind.
            return this.contains(v.apply(new ContainsQuery.Builder()).build());
        }

        public ObjectBuilder<Query> date(Function<DateQuery.Builder, ObjectBuilder<DateQuery>> v) {
            return this.date(v.apply(new DateQuery.Builder()).build());
        }

        public ObjectBuilder<Query> defaults(Function<DefaultsQuery.Builder, ObjectBuilder<DefaultsQuery>> v) {
            return this.defaults(v.apply(new DefaultsQuery.Builder()).build());
        }

        /**
         * exists 存在性查询.
         */
        public ObjectBuilder<Query> exists(Function<ExistsQuery.Builder, ObjectBuilder<ExistsQuery>> v) {
            // Same sub-builder pattern for the Exists kind; the consumer map also uses it when
            // reading "exists" keys.
            return this.exists(v.apply(new ExistsQuery.Builder()).build());
        }

        /**
         * fuzzy 模糊查询.
         */
        public ObjectBuilder<Query> fuzzy(Function<FuzzyQuery.Builder, ObjectBuilder<FuzzyQuery>> v) {
            return this.fuzzy(v.apply(new FuzzyQuery.Builder()).build());
        }

        /**
         * knn 向量查询.
         */
        public ObjectBuilder<Query> knn(Function<KnnQuery.Builder, ObjectBuilder<KnnQuery>> v) {
            return this.knn(v.apply(new KnnQuery.Builder()).build());
        }

        /**
         * match 文本匹配查询.
         */
        public ObjectBuilder<Query> match(Function<MatchQuery.Builder, ObjectBuilder<MatchQuery>> v) {
            return this.match(v.apply(new MatchQuery.Builder()).build());
        }

        /**
         * match_all  匹配所有文档.
         */
        public ObjectBuilder<Query> matchAll(MatchAllQuery v) {
            // The MatchAll value setter; both the no-argument matchAll() and the Function overload
            // finally land here.
            this.kind = Kind.MatchAll;
            this.value = v;
            return this;
        }

        /**
         * matchBoolPrefix 布尔前缀匹配.
         */
        public ObjectBuilder<Query> matchBoolPrefix(
                Function<MatchBoolPrefixQuery.Builder, ObjectBuilder<MatchBoolPrefixQuery>> v) {
            return this.matchBoolPrefix(v.apply(new MatchBoolPrefixQuery.Builder()).build());
        }

        /**
         * matchPhrase 词组匹配查询.
         */
        public ObjectBuilder<Query> matchPhrase(
                Function<MatchPhraseQuery.Builder, ObjectBuilder<MatchPhraseQuery>> v) {
            return this.matchPhrase(v.apply(new MatchPhraseQuery.Builder()).build());
        }

        /**
         * matchPhrasePrefix 词组前缀匹配查询.
         */
        public ObjectBuilder<Query> matchPhrasePrefix(
                Function<MatchPhrasePrefixQuery.Builder, ObjectBuilder<MatchPhrasePrefixQuery>> v) {
            return this.matchPhrasePrefix(v.apply(new MatchPhrasePrefixQuery.Builder()).build());
        }

        /**
         * multimodal 查询.
         */
        public ObjectBuilder<Query> multimodal(Function<MultimodalQuery.Builder, ObjectBuilder<MultimodalQuery>> v) {
            // Same sub-builder pattern for the Multimodal kind.
            return this.multimodal(v.apply(new MultimodalQuery.Builder()).build());
        }

        /**
         * nested 查询.
         */
        public ObjectBuilder<Query> nested(Function<NestedQuery.Builder, ObjectBuilder<NestedQuery>> v) {
            // Same sub-builder pattern for the Nested kind.
            return this.nested(v.apply(new NestedQuery.Builder()).build());
        }

        /**
         * prefix 前缀查询.
         */
        public ObjectBuilder<Query> prefix(Function<PrefixQuery.Builder, ObjectBuilder<PrefixQuery>> v) {
            return this.prefix(v.apply(new PrefixQuery.Builder()).build());
        }

        /**
         * range 范围查询.
         */
        public ObjectBuilder<Query> range(Function<RangeQuery.Builder, ObjectBuilder<RangeQuery>> v) {
            return this.range(v.apply(new RangeQuery.Builder()).build());
        }

        /**
         * term 精准查询.
         */
        public ObjectBuilder<Query> term(Function<TermQuery.Builder, ObjectBuilder<TermQuery>> v) {
            return this.term(v.apply(new TermQuery.Builder()).build());
        }

        /**
         * terms  某一个字段中是否包含多个keyword中的其中一个.
         */
        public ObjectBuilder<Query> terms(Function<TermsQuery.Builder, ObjectBuilder<TermsQuery>> v) {
            return this.terms(v.apply(new TermsQuery.Builder()).build());
        }

        /**
         * wildcard 通配符匹配查询.
         */
        public ObjectBuilder<Query> wildcard(Function<WildcardQuery.Builder, ObjectBuilder<WildcardQuery>> v) {
            return this.wildcard(v.apply(new WildcardQuery.Builder()).build());
        }

        public ObjectBuilder<Query> matchAll(Function<MatchAllQuery.Builder,
                ObjectBuilder<MatchAllQuery>> v) {
            // The Function overload for MatchAll, declared last but used by both matchAll() and
            // the "match_all" deserialization entry.
            return this.matchAll(v.apply(new MatchAllQuery.Builder()).build());
        }

        /**
         * fromJsonElement.
         *
         * @param element element
         * @param context context
         */
        private void fromJsonElement(JsonElement element, JsonDeserializationContext context) {
            // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
            // object, so a bare string or array fails here before any key is read.
            JsonObject obj = element.getAsJsonObject();
            // The map is rebuilt on each call, and its lambdas are bound to this builder instance,
            // which is how put(...) entries reach this builder's setters.
            Map<String, BiConsumer<JsonDeserializationContext, JsonElement>> consumers = getDeserializeConsumer();
            // Every key is tried in the object's iteration order. A key with a consumer overwrites
            // kind and value, so with {"term":...,"match":...} the later recognized key wins.
            for (Map.Entry<String, JsonElement> kv : obj.entrySet()) {
                BiConsumer<JsonDeserializationContext, JsonElement> consumer = consumers.get(kv.getKey());
                // Keys with no consumer are skipped silently, so an unknown query name leaves the
                // builder unchanged rather than failing.
                if (consumer != null) {
                    consumer.accept(context, kv.getValue());
                }
            }
        }

        /**
         * Maps each Kind jsonValue to a consumer that deserializes the nested element as that
         * kind's sub-builder. It uses a double-brace HashMap subclass, which is an anonymous inner
         * class and so sees this Builder's setter methods.
         */
        private Map<String, BiConsumer<JsonDeserializationContext, JsonElement>> getDeserializeConsumer() {
            return new HashMap<String, BiConsumer<JsonDeserializationContext, JsonElement>>() {
                {
                    // Each consumer calls a Function overload but ignores the fresh sub-builder it
                    // is handed, returning instead one that the Gson context reads from the
                    // element. For example, {"bool":{...}} becomes context.deserialize(element,
                    // BoolQuery.Builder type), then build(), then bool(BoolQuery).
                    put(Kind.Bool.jsonValue(), (context, element) -> bool(builder -> context.deserialize(element,
                            new TypeToken<BoolQuery.Builder>() {
                            }.getType())));
                    // The TypeToken anonymous subclass supplies the Type for TermQuery.Builder.
                    // The context can only produce one if a deserializer or reflective mapping for
                    // that builder type is available to it.
                    put(Kind.Term.jsonValue(), (context, element) -> term(builder -> context.deserialize(element,
                            new TypeToken<TermQuery.Builder>() {
                            }.getType())));
                    put(Kind.ConstantScore.jsonValue(), (context, element) -> constantScore(
                            builder -> context.deserialize(element,
                            new TypeToken<ConstantScoreQuery.Builder>() {
                            }.getType())));
                    put(Kind.Fuzzy.jsonValue(), (context, element) -> fuzzy(builder -> context.deserialize(element,
                            new TypeToken<FuzzyQuery.Builder>() {
                            }.getType())));
                    put(Kind.Knn.jsonValue(), (context, element) -> knn(builder -> context.deserialize(element,
                            new TypeToken<KnnQuery.Builder>() {
                            }.getType())));
                    put(Kind.Match.jsonValue(), (context, element) -> match(builder -> context.deserialize(element,
                            new TypeToken<MatchQuery.Builder>() {
                            }.getType())));
                    // The match_all entry goes through matchAll(Function), so even
                    // {"match_all":{}} yields a built MatchAllQuery with kind MatchAll.
                    put(Kind.MatchAll.jsonValue(), (context, element) -> matchAll(
                            builder -> context.deserialize(element,
                            new TypeToken<MatchAllQuery.Builder>() {
                            }.getType())));
                    put(Kind.MatchBoolPrefix.jsonValue(), (context, element) -> matchBoolPrefix(
                            builder -> context.deserialize(element,
                            new TypeToken<MatchBoolPrefixQuery.Builder>() {
                            }.getType())));
                    put(Kind.MatchPhrase.jsonValue(), (context, element) -> matchPhrase(
                            builder -> context.deserialize(element,
                            new TypeToken<MatchPhraseQuery.Builder>() {
                            }.getType())));
                    put(Kind.MatchPhrasePrefix.jsonValue(), (context, element) -> matchPhrasePrefix(
                            builder -> context.deserialize(element,
                            new TypeToken<MatchPhrasePrefixQuery.Builder>() {
                            }.getType())));
                    put(Kind.Prefix.jsonValue(), (context, element) -> prefix(builder -> context.deserialize(element,
                            new TypeToken<PrefixQuery.Builder>() {
                            }.getType())));
                    put(Kind.Range.jsonValue(), (context, element) -> range(builder -> context.deserialize(element,
                            new TypeToken<RangeQuery.Builder>() {
                            }.getType())));
                    put(Kind.Terms.jsonValue(), (context, element) -> terms(builder -> context.deserialize(element,
                            new TypeToken<TermsQuery.Builder>() {
                            }.getType())));
                    put(Kind.Wildcard.jsonValue(), (context, element) -> wildcard(
                            builder -> context.deserialize(element,
                            new TypeToken<WildcardQuery.Builder>() {
                            }.getType())));
                    put(Kind.Exists.jsonValue(), (context, element) -> exists(builder -> context.deserialize(element,
                            new TypeToken<ExistsQuery.Builder>() {
                            }.getType())));
                    put(Kind.Contains.jsonValue(), (context, element) -> contains(
                            builder -> context.deserialize(element,
                            new TypeToken<ContainsQuery.Builder>() {
                            }.getType())));
                    put(Kind.Date.jsonValue(), (context, element) -> date(builder -> context.deserialize(element,
                            new TypeToken<DateQuery.Builder>() {
                            }.getType())));
                    put(Kind.Defaults.jsonValue(), (context, element) -> defaults(
                            builder -> context.deserialize(element,
                            new TypeToken<DefaultsQuery.Builder>() {
                            }.getType())));
                    put(Kind.Multimodal.jsonValue(), (context, element) -> multimodal(
                            builder -> context.deserialize(element,
                            new TypeToken<MultimodalQuery.Builder>() {
                            }.getType())));
                    // Nested is the last entry; with it, every Kind constant has a consumer, so
                    // anything Serializer writes can be read back by key.
                    put(Kind.Nested.jsonValue(), (context, element) -> nested(builder -> context.deserialize(element,
                            new TypeToken<NestedQuery.Builder>() {
                            }.getType())));
                }
            };
        }

        /**
         * 反序列化Builder.
         */
        public static class Deserializer implements JsonDeserializer<Builder> {
            /**
             * Returns the builder without building it, so code that deserializes a Query.Builder
             * can still call setters before build(). This differs from Query.Deserializer below.
             */
            @Override
            public Builder deserialize(JsonElement json, Type t, JsonDeserializationContext context)
                    throws JsonParseException {
                // A new builder per call keeps deserializations independent; the consumers write
                // only into this instance.
                Builder builder = new Builder();
                builder.fromJsonElement(json, context);
                return builder;
            }
        }
    }

    /**
     * 序列化Query.
     */
    public static class Serializer implements JsonSerializer<Query> {
        @Override
        public JsonElement serialize(Query value, Type type, JsonSerializationContext context) {
            // A Query with no kind or no value is written as null instead of an object. For
            // example, a Query from an empty Builder produces no JSON object.
            if (value.kind == null || value.value == null) {
                return null;
            }
            Kind kind = value.kind();
            Object data = value.get();
            // Builds a single-key object such as {"range": <RangeQuery JSON>}; this shape is
            // exactly what fromJsonElement expects when reading back.
            JsonObject jsonObject = new JsonObject();
            // context.serialize with one argument uses the value's runtime class, so each variant
            // is written by its own adapter even though data is typed Object.
            jsonObject.add(kind.jsonValue(), context.serialize(data));
            return jsonObject;
        }
    }

    /**
     * 反序列化Query.
     */
    public static class Deserializer implements JsonDeserializer<Query> {
        @Override
        public Query deserialize(JsonElement json, Type t, JsonDeserializationContext context)
                throws JsonParseException {
            // Runs the same key-dispatch as Builder.Deserializer and then builds at once. JSON
            // with no recognized key therefore gives a Query whose kind and value are null.
            Builder builder = new Builder();
            builder.fromJsonElement(json, context);
            return builder.build();
        }
    }
}
