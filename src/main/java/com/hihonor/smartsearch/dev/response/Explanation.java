/*
 * Builds a tree of scoring and match explanations for a search hit and derives per-field hit
 * summaries from it. The static factories fix each node's type and match flag, and addDetail grows
 * the tree while adding each child's value into the parent. Three views are computed lazily by
 * walking the whole subtree and then cached on the node: field to hit strings, field to TermInfo,
 * and the union of fromQuery tags. addDetail and clearFlattenInfo drop only this node's caches, so
 * an ancestor that has already built its maps does not see later changes below it.
 * getNestedHitExplanation follows NESTED_HIT nodes by a dotted path to reach nested hits.
 */
package com.hihonor.smartsearch.dev.response;

import com.hihonor.smartsearch.dev.util.TextUtils;
import com.hihonor.smartsearch.dev.util.json.JsonSerializable;

import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Explanation implements JsonSerializable {
    private final int position;
    private final TermInfo term;
    private final String type;
    private final boolean match;
    private final String name;
    /**
     * Not final because addDetail adds each child's value into it.
     */
    private Number value;
    private final String description;
    /**
     * Filled with a copy of the collection passed in, so later changes to the caller's collection
     * do not reach the tree; getDetails hands out this list itself.
     */
    private final List<Explanation> details;
    /**
     * Cached result of recursiveBuildFieldHit over the subtree; null means it has not been built
     * yet or was cleared.
     */
    private Map<String, Set<String>> fieldHitFlatten;
    private Map<String, List<TermInfo>> fieldHitTermFlatten;
    /**
     * Only setSortHitPositions and getSortHitPositions use this map; the tree walks never read it.
     */
    private Map<String, List<Integer>> sortHitPosition;
    /**
     * Holds the tags added through fromQuery, and after getFromQueries also the cached union from
     * all descendants; addDetail sets it to null, which drops both.
     */
    private Set<String> fromQueries;

    public Explanation(boolean match, int position, String type, String name, Number value,
                TermInfo term, String description, Collection<Explanation> details) {
        this.position = position;
        this.match = match;
        // A null name becomes "", so the name.equals checks and the map keys in the tree walks
        // never receive null.
        this.name = name == null ? "" : name;
        // value and description must not be null; a null here throws NullPointerException.
        this.value = Objects.requireNonNull(value);
        this.term = term;
        this.type = type;
        this.description = Objects.requireNonNull(description);
        // A null details collection throws here; both the Collection factories and the varargs
        // factories pass through this copy.
        this.details = new ArrayList<>(details);
    }

    /**
     * SCORE nodes carry a name and a value; the noMatch variants use value 0 and match false.
     */
    public static Explanation scoreMatch(int position, String name, Number value, String description,
                                  Collection<Explanation> details) {
        return new Explanation(true, position, ExplanationType.SCORE, name, value, null, description, details);
    }

    public static Explanation noMatch(int position, String description, Collection<Explanation> details) {
        return new Explanation(false, position, ExplanationType.SCORE, null, 0f, null, description, details);
    }

    public static Explanation match(int position, Number value, String description, Collection<Explanation> details) {
        return new Explanation(true, position, ExplanationType.BOOLEAN, null, value, null, description, details);
    }

    /**
     * HIT nodes carry the TermInfo that the field-hit walks read, with value 0, so adding one
     * through addDetail leaves the parent's value unchanged.
     */
    public static Explanation hitMatch(int position, String name, TermInfo term, String description,
                                       Collection<Explanation> details) {
        return new Explanation(true, position, ExplanationType.HIT, name, 0f, term, description, details);
    }

    /**
     * The path becomes the node's name, and getNestedHitExplanation compares it with the full
     * prefix up to that level (for example "a.b"), not with the last key alone.
     */
    public static Explanation nestedHitMatch(int position, String path, String description,
                                             Collection<Explanation> details) {
        return new Explanation(true, position, ExplanationType.NESTED_HIT, path, 0f, null, description, details);
    }

    /**
     * The varargs overloads wrap the array with Arrays.asList, and the constructor then copies it,
     * so the node does not keep the array.
     */
    public static Explanation scoreMatch(int position, String name, Number value, String description,
                                         Explanation... details) {
        return new Explanation(true, position, ExplanationType.SCORE, name, value, null, description,
                Arrays.asList(details));
    }

    public static Explanation noMatch(int position, String description, Explanation... details) {
        return new Explanation(false, position, ExplanationType.SCORE, null, 0f, null, description,
                Arrays.asList(details));
    }

    public static Explanation match(int position, Number value, String description, Explanation... details) {
        return new Explanation(true, position, ExplanationType.BOOLEAN, null, value, null, description,
                Arrays.asList(details));
    }

    public static Explanation hitMatch(int position, String name, TermInfo term, String description,
                                       Explanation... details) {
        return new Explanation(true, position, ExplanationType.HIT, name, 0f, term, description,
                Arrays.asList(details));
    }

    public static Explanation nestedHitMatch(int position, String path, String description,
                                             Explanation... details) {
        return new Explanation(true, position, ExplanationType.NESTED_HIT, path, 0f, null, description,
                Arrays.asList(details));
    }

    public void addDetail(Explanation detail) {
        Objects.requireNonNull(detail);
        // The sum is computed in float, so value becomes a Float whatever Number type it held
        // before; for example Integer 2 plus Double 0.5 stores Float 2.5.
        this.value = this.value.floatValue() + detail.value.floatValue();
        this.details.add(detail);
        // Only this node's caches are reset; the new child's own caches are left as they are.
        this.clearFlattenInfo();
        this.fromQueries = null;
    }

    public void clearFlattenInfo() {
        this.fieldHitFlatten = null;
        this.fieldHitTermFlatten = null;
    }

    /**
     * Adds tags to this node and returns this node for chaining; a null set leaves the node
     * unchanged. After getFromQueries has run, the tags go into the cached union.
     */
    public Explanation fromQuery(Set<String> fromQuery) {
        if (fromQuery == null) {
            return this;
        }
        if (this.fromQueries == null) {
            this.fromQueries = new HashSet<>();
        }
        this.fromQueries.addAll(fromQuery);
        return this;
    }

    public String getDescription() {
        return this.description;
    }

    public List<Explanation> getDetails() {
        return this.details;
    }

    public List<String> getFieldHit(String fieldName) {
        // Builds the flattened map on first use and returns a new list each time, so the caller
        // may change it; element order comes from a HashSet and is not defined.
        Set<String> hitStr = this.getFieldHitFlatten().get(fieldName);
        if (hitStr != null) {
            return new ArrayList<>(hitStr);
        }
        return new ArrayList<>();
    }

    public Map<String, Set<String>> getFieldHitFlatten() {
        if (this.fieldHitFlatten == null) {
            this.fieldHitFlatten = new HashMap<>();
            this.recursiveBuildFieldHit(this.fieldHitFlatten);
        }
        return this.fieldHitFlatten;
    }

    public Map<String, List<TermInfo>> getFieldHitTermFlatten() {
        if (this.fieldHitTermFlatten == null) {
            this.fieldHitTermFlatten = new HashMap<>();
            this.recursiveBuildFieldHitTerm(this.fieldHitTermFlatten);
        }
        return this.fieldHitTermFlatten;
    }

    /**
     * Gives the smallest position among the nodes that getNestedHitExplanation reaches, or -1 when
     * it reaches none; an empty path uses the direct children.
     */
    public int getFirstHitPosition(String path) {
        List<Explanation> explanations = this.getNestedHitExplanation(path);
        if (explanations.isEmpty()) {
            return -1;
        }
        return explanations.stream().mapToInt(e -> e.position).min().getAsInt();
    }

    public Set<String> getFromQueries() {
        // Built once from the whole subtree. fromQuery calls on descendants after this point are
        // not reflected until addDetail resets the set.
        if (this.fromQueries == null) {
            this.fromQueries = new HashSet<>();
            this.recursiveFromQueries(this.fromQueries);
        }
        return this.fromQueries;
    }

    /**
     * Combines the hits of the field and of six derived names: _phonetic, _phoneticFirstLetter,
     * _synonym, _standard, _standard_phonetic and _standard_phoneticFirstLetter. The HashSet
     * merges duplicates, and the order of the returned list is not defined.
     */
    public List<String> getMultiFieldHit(String fieldName) {
        Set<String> total = new HashSet<>();
        Set<String> multiFieldHitStr = this.getFieldHitFlatten().get(fieldName);
        Set<String> multiFieldHitStrWithSynonym = this.getFieldHitFlatten().get(fieldName + "_synonym");

        if (multiFieldHitStr != null) {
            total.addAll(multiFieldHitStr);
        }
        Set<String> multiFieldHitStrWithPhonetic = this.getFieldHitFlatten().get(fieldName + "_phonetic");
        if (multiFieldHitStrWithPhonetic != null) {
            total.addAll(multiFieldHitStrWithPhonetic);
        }
        Set<String> mMultiFieldHitStrWithPhoneticFirstLetter =
                this.getFieldHitFlatten().get(fieldName + "_phoneticFirstLetter");
        if (mMultiFieldHitStrWithPhoneticFirstLetter != null) {
            total.addAll(mMultiFieldHitStrWithPhoneticFirstLetter);
        }
        if (multiFieldHitStrWithSynonym != null) {
            total.addAll(multiFieldHitStrWithSynonym);
        }
        Set<String> multiFieldHitStrWithStandard = this.getFieldHitFlatten().get(fieldName + "_standard");
        if (multiFieldHitStrWithStandard != null) {
            total.addAll(multiFieldHitStrWithStandard);
        }
        Set<String> multiFieldHitStrWithStandardPhonetic =
                this.getFieldHitFlatten().get(fieldName + "_standard_phonetic");
        if (multiFieldHitStrWithStandardPhonetic != null) {
            total.addAll(multiFieldHitStrWithStandardPhonetic);
        }
        Set<String> multiFieldHitStrWithStandardPhoneticFirstLetter =
                this.getFieldHitFlatten().get(fieldName + "_standard_phoneticFirstLetter");

        if (multiFieldHitStrWithStandardPhoneticFirstLetter != null) {
            total.addAll(multiFieldHitStrWithStandardPhoneticFirstLetter);
        }
        return new ArrayList<>(total);
    }

    public String getName() {
        return this.name;
    }

    public List<Explanation> getNestedHitExplanation(String path) {
        if (TextUtils.isEmpty(path)) {
            // An empty path returns this node's live details list rather than a copy.
            return this.details;
        }
        // Walks one level per key. For "a.b", level one keeps the children of NESTED_HIT nodes
        // named "a" directly under this node, and level two keeps the children of NESTED_HIT nodes
        // named "a.b" among those. Once a level matches nothing, the list stays empty to the end.
        String[] pathKeys = path.split("\\.");
        List<Explanation> explanations = new ArrayList<>();
        explanations.add(this);
        String nestedPath = "";
        for (String key : pathKeys) {
            nestedPath = nestedPath.equals("") ? key : nestedPath + "." + key;
            List<Explanation> subExpl = new ArrayList<>();
            for (Explanation expl : explanations) {
                for (Explanation detailExpl : expl.details) {
                    if (detailExpl.name.equals(nestedPath) && detailExpl.getType().equals(ExplanationType.NESTED_HIT)) {
                        subExpl.addAll(detailExpl.details);
                    }
                }
            }
            explanations = subExpl;
        }
        return explanations;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Creates the map and the list for the field on first request and stores them, so positions
     * added to the returned list are kept.
     */
    public List<Integer> getSortHitPositions(String field) {
        if (sortHitPosition == null) {
            sortHitPosition = new HashMap<>();
        }
        return sortHitPosition.computeIfAbsent(field, list -> new ArrayList<>());
    }

    public TermInfo getTerm() {
        return term;
    }

    public String getType() {
        return this.type;
    }

    public Number getValue() {
        return this.value;
    }

    public boolean isHitField(String fieldName) {
        return this.getFieldHitFlatten().containsKey(fieldName);
    }

    /**
     * Checks the same seven names that getMultiFieldHit merges, stopping at the first one present.
     */
    public boolean isHitMultiField(String fieldName) {
        return this.getFieldHitFlatten().containsKey(fieldName) ||
                this.getFieldHitFlatten().containsKey(fieldName + "_phonetic") ||
                this.getFieldHitFlatten().containsKey(fieldName + "_phoneticFirstLetter") ||
                this.getFieldHitFlatten().containsKey(fieldName + "_synonym") ||
                this.getFieldHitFlatten().containsKey(fieldName + "_standard") ||
                this.getFieldHitFlatten().containsKey(fieldName + "_standard_phonetic") ||
                this.getFieldHitFlatten().containsKey(fieldName + "_standard_phoneticFirstLetter");
    }

    public boolean isMatch() {
        return this.match;
    }

    /**
     * Fills fieldHit from this node and then from each descendant, depth first. HIT nodes count
     * only when they have a TermInfo with a non-empty term.
     */
    public void recursiveBuildFieldHit(Map<String, Set<String>> fieldHit) {
        if (this.type.equals(ExplanationType.HIT)) {
            if (this.term != null && !TextUtils.isEmpty(this.term.getTerm())) {
                Set<String> fieldHitStr = fieldHit.computeIfAbsent(this.name, key -> new HashSet<>());
                String termStr = this.term.getTerm();
                String wildCardSymbol = "\\*";
                // Every '*' is removed from WildcardQuery terms, so "abc*" is recorded as "abc".
                if (this.term.getTermType() != null && this.term.getTermType().equals("WildcardQuery")) {
                    termStr = termStr.replaceAll(wildCardSymbol, "");
                }
                fieldHitStr.add(termStr);
                // A hit on "title_standard" is recorded under both "title_standard" and "title"; 9
                // is the length of "_standard".
                if (this.name.endsWith("_standard")) {
                    fieldHit.computeIfAbsent(this.name.substring(0, this.name.length() - 9),
                            key -> new HashSet<>()).add(termStr);
                }
            }
        }
        if (this.type.equals(ExplanationType.VECTOR_HIT)) {
            // VECTOR_HIT nodes record the node's value as text rather than a term.
            fieldHit.computeIfAbsent(this.name, key -> new HashSet<>()).add(this.value.toString());
        }
        for (Explanation child : this.details) {
            child.recursiveBuildFieldHit(fieldHit);
        }
    }

    /**
     * Follows the same walk as recursiveBuildFieldHit but stores the TermInfo objects in lists, so
     * repeated terms stay as separate entries and wildcard stars are kept. VECTOR_HIT nodes add
     * their term even when it is null.
     */
    public void recursiveBuildFieldHitTerm(Map<String, List<TermInfo>> fieldHitTerm) {
        if (this.type.equals(ExplanationType.HIT)) {
            if (this.term != null && !TextUtils.isEmpty(this.term.getTerm())) {
                fieldHitTerm.computeIfAbsent(this.name, key -> new ArrayList<>()).add(this.term);
                if (this.name.endsWith("_standard")) {
                    fieldHitTerm.computeIfAbsent(this.name.substring(0, this.name.length() - 9),
                            (key -> new ArrayList<>())).add(this.term);
                }
            }
        }
        if (this.type.equals(ExplanationType.VECTOR_HIT)) {
            fieldHitTerm.computeIfAbsent(this.name, key -> new ArrayList<>()).add(this.term);
        }
        for (Explanation child : this.details) {
            child.recursiveBuildFieldHitTerm(fieldHitTerm);
        }
    }

    /**
     * Collects the fromQueries of this node and of every descendant; a descendant that has already
     * cached its own union contributes that whole union.
     */
    public void recursiveFromQueries(Set<String> queries) {
        if (this.fromQueries != null) {
            queries.addAll(this.fromQueries);
        }
        for (Explanation detail : this.details) {
            detail.recursiveFromQueries(queries);
        }
    }

    /**
     * Stores the caller's list itself under the field and replaces any earlier list.
     */
    public void setSortHitPositions(String field, List<Integer> positions) {
        if (sortHitPosition == null) {
            sortHitPosition = new HashMap<>();
        }
        sortHitPosition.put(field, positions);
    }

    /**
     * Serialization hook: it builds fieldHitFlatten before the object is written so the derived
     * map goes out with it. fieldHitTermFlatten is written as it stands, which may be null.
     */
    private Object writeReplace() throws ObjectStreamException {
        this.getFieldHitFlatten();
        return this;
    }

    /**
     * These strings are compared with equals in the tree walks, so a type outside these constants
     * is never flattened.
     */
    public interface ExplanationType {

        String SCORE = "score";

        String HIT = "hit";

        String VECTOR_HIT = "vector_hit";

        String NESTED_HIT = "nested_hit";

        String BOOLEAN = "boolean";
    }

    private static final long serialVersionUID = 0L;
}
