// Stand-in for com.google.firebase.firestore.Query of Cloud Firestore (not served): a query over the
// in-memory store. It really filters (==, <, <=, >, >=, array-contains, array-contains-any, in) and
// orders the stored documents as Firestore does: documents without an ordered field are left out,
// ties are ordered by document path, an inequality field with no orderBy orders the result; then
// the startAt/endAt bounds and the limit are applied.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This stub has no whereLessThan, whereLessThanOrEqualTo, startAfter, endBefore or limitToLast,
 * which the real Query has, so LESS_THAN filters and exclusive cursors are never built here.
 */
public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    enum Operator { EQUAL, LESS_THAN, LESS_THAN_OR_EQUAL, GREATER_THAN, GREATER_THAN_OR_EQUAL, ARRAY_CONTAINS, ARRAY_CONTAINS_ANY, IN }

    private static final class Filter {
        final FieldPath field;
        final Operator operator;
        final Object value;

        Filter(FieldPath field, Operator operator, Object value) {
            this.field = field;
            this.operator = operator;
            this.value = value;
        }
    }

    private static final class Order {
        final FieldPath field;
        final Direction direction;

        Order(FieldPath field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    private static final class Bound {
        final List<Object> values;
        final boolean inclusive;

        Bound(List<Object> values, boolean inclusive) {
            this.values = values;
            this.inclusive = inclusive;
        }
    }

    private final FirebaseFirestore firestore;
    /** The collection queried, or null for a collection group query. */
    private final String collectionPath;
    private final String collectionGroup;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit;
    private final Bound start;
    private final Bound end;

    Query(FirebaseFirestore firestore, String collectionPath, String collectionGroup) {
        this(firestore, collectionPath, collectionGroup, Collections.<Filter>emptyList(), Collections.<Order>emptyList(), -1, null, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, String collectionGroup, List<Filter> filters,
                  List<Order> orders, long limit, Bound start, Bound end) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.collectionGroup = collectionGroup;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.start = start;
        this.end = end;
    }

    FirebaseFirestore firestore() {
        return firestore;
    }

    // ---- building ------------------------------------------------------------------------------

    private Query where(FieldPath field, Operator operator, Object value) {
        Object parsed;
        if (field.isDocumentId()) {
            // The value is kept as given and later compared with the document's id alone; the real
            // Query accepts only a String or a DocumentReference here and turns it into a document
            // reference.
            parsed = value;
        } else {
            parsed = CustomClassMapper.serialize(value);
        }
        // Only checks that a list was given; the real Query also rejects an empty list, too many
        // values and invalid combinations of filters.
        if ((operator == Operator.IN || operator == Operator.ARRAY_CONTAINS_ANY) && !(parsed instanceof List)) {
            throw new IllegalArgumentException("Invalid Query. A non-empty array is required for '" + operator + "' filters.");
        }
        List<Filter> newFilters = new ArrayList<>(filters);
        newFilters.add(new Filter(field, operator, parsed));
        return new Query(firestore, collectionPath, collectionGroup, newFilters, orders, limit, start, end);
    }

    public Query whereEqualTo(String field, Object value) {
        return where(FieldPath.fromDotSeparatedPath(field), Operator.EQUAL, value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(FieldPath.fromDotSeparatedPath(field), Operator.GREATER_THAN, value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(FieldPath.fromDotSeparatedPath(field), Operator.GREATER_THAN_OR_EQUAL, value);
    }

    public Query whereArrayContains(String field, Object value) {
        return where(FieldPath.fromDotSeparatedPath(field), Operator.ARRAY_CONTAINS, value);
    }

    public Query whereArrayContainsAny(String field, List<? extends Object> values) {
        return where(FieldPath.fromDotSeparatedPath(field), Operator.ARRAY_CONTAINS_ANY, values);
    }

    public Query whereArrayContainsAny(FieldPath fieldPath, List<? extends Object> values) {
        return where(fieldPath, Operator.ARRAY_CONTAINS_ANY, values);
    }

    public Query whereIn(String field, List<? extends Object> values) {
        return where(FieldPath.fromDotSeparatedPath(field), Operator.IN, values);
    }

    public Query whereIn(FieldPath fieldPath, List<? extends Object> values) {
        return where(fieldPath, Operator.IN, values);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Order> newOrders = new ArrayList<>(orders);
        newOrders.add(new Order(FieldPath.fromDotSeparatedPath(field), direction));
        return new Query(firestore, collectionPath, collectionGroup, filters, newOrders, limit, start, end);
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        return new Query(firestore, collectionPath, collectionGroup, filters, orders, limit, start, end);
    }

    public Query startAt(Object... fieldValues) {
        return new Query(firestore, collectionPath, collectionGroup, filters, orders, limit, bound(fieldValues, true), end);
    }

    public Query endAt(Object... fieldValues) {
        return new Query(firestore, collectionPath, collectionGroup, filters, orders, limit, start, bound(fieldValues, true));
    }

    private Bound bound(Object[] fieldValues, boolean inclusive) {
        if (fieldValues.length > orders.size()) {
            throw new IllegalArgumentException("Too many arguments provided to a cursor. The number of arguments must be less than or equal to the number of orderBy() clauses.");
        }
        List<Object> values = new ArrayList<>();
        for (Object value : fieldValues) {
            values.add(CustomClassMapper.serialize(value));
        }
        return new Bound(values, inclusive);
    }

    // ---- running -------------------------------------------------------------------------------

    public Task<QuerySnapshot> get() {
        // The result is computed from memory and the task is complete on return; the real get()
        // answers asynchronously.
        return Tasks.forResult(new QuerySnapshot(this, firestore.runQuery(this)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(null, this, listener);
    }

    /** Whether the document at this path belongs to the queried collection (group). */
    boolean holds(String documentPath) {
        int slash = documentPath.lastIndexOf('/');
        String parent = documentPath.substring(0, slash);
        if (collectionPath != null) {
            return parent.equals(collectionPath);
        }
        return parent.substring(parent.lastIndexOf('/') + 1).equals(collectionGroup);
    }

    List<QueryDocumentSnapshot> apply(List<QueryDocumentSnapshot> candidates) {
        List<Order> effectiveOrders = new ArrayList<>(orders);
        if (effectiveOrders.isEmpty()) {
            for (Filter filter : filters) {
                if (filter.operator == Operator.LESS_THAN || filter.operator == Operator.LESS_THAN_OR_EQUAL
                        || filter.operator == Operator.GREATER_THAN || filter.operator == Operator.GREATER_THAN_OR_EQUAL) {
                    effectiveOrders.add(new Order(filter.field, Direction.ASCENDING));
                    break;
                }
            }
        }
        final List<Order> sortOrders = effectiveOrders;
        final Direction keyDirection = sortOrders.isEmpty() ? Direction.ASCENDING : sortOrders.get(sortOrders.size() - 1).direction;

        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (QueryDocumentSnapshot document : candidates) {
            if (matchesFilters(document) && hasOrderFields(document, sortOrders)) {
                result.add(document);
            }
        }
        Collections.sort(result, (a, b) -> {
            for (Order order : sortOrders) {
                int c = Values.compare(valueOf(a, order.field), valueOf(b, order.field));
                if (c != 0) {
                    return order.direction == Direction.ASCENDING ? c : -c;
                }
            }
            int c = Values.comparePaths(a.getReference().getPath(), b.getReference().getPath());
            return keyDirection == Direction.ASCENDING ? c : -c;
        });
        List<QueryDocumentSnapshot> bounded = new ArrayList<>();
        for (QueryDocumentSnapshot document : result) {
            if (start != null) {
                int c = compareToBound(document, start, sortOrders);
                if (c < 0 || (c == 0 && !start.inclusive)) {
                    continue;
                }
            }
            if (end != null) {
                int c = compareToBound(document, end, sortOrders);
                if (c > 0 || (c == 0 && !end.inclusive)) {
                    continue;
                }
            }
            bounded.add(document);
        }
        if (limit >= 0 && bounded.size() > limit) {
            return new ArrayList<>(bounded.subList(0, (int) limit));
        }
        return bounded;
    }

    /** Where the document stands against a cursor, in the query's order. */
    private static int compareToBound(QueryDocumentSnapshot document, Bound bound, List<Order> sortOrders) {
        for (int i = 0; i < bound.values.size() && i < sortOrders.size(); i++) {
            Order order = sortOrders.get(i);
            int c = Values.compare(valueOf(document, order.field), bound.values.get(i));
            if (c != 0) {
                return order.direction == Direction.ASCENDING ? c : -c;
            }
        }
        return 0;
    }

    private static boolean hasOrderFields(QueryDocumentSnapshot document, List<Order> sortOrders) {
        for (Order order : sortOrders) {
            if (valueOf(document, order.field) == Values.MISSING) {
                return false;
            }
        }
        return true;
    }

    private static Object valueOf(QueryDocumentSnapshot document, FieldPath field) {
        if (field.isDocumentId()) {
            return document.getId();
        }
        return Values.getField(document.data, field.segments);
    }

    private boolean matchesFilters(QueryDocumentSnapshot document) {
        for (Filter filter : filters) {
            if (!matches(document, filter)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(QueryDocumentSnapshot document, Filter filter) {
        Object value = valueOf(document, filter.field);
        if (value == Values.MISSING) {
            return false;
        }
        switch (filter.operator) {
            case EQUAL:
                return Values.equal(value, filter.value);
            case ARRAY_CONTAINS:
                return value instanceof List && containsEqual((List<Object>) value, filter.value);
            case ARRAY_CONTAINS_ANY:
                if (!(value instanceof List)) {
                    return false;
                }
                for (Object wanted : (List<Object>) filter.value) {
                    if (containsEqual((List<Object>) value, wanted)) {
                        return true;
                    }
                }
                return false;
            case IN:
                return containsEqual((List<Object>) filter.value, value);
            default:
                if (Values.typeOrder(value) != Values.typeOrder(filter.value)) {
                    return false;
                }
                int c = Values.compare(value, filter.value);
                switch (filter.operator) {
                    case LESS_THAN:
                        return c < 0;
                    case LESS_THAN_OR_EQUAL:
                        return c <= 0;
                    case GREATER_THAN:
                        return c > 0;
                    default:
                        return c >= 0;
                }
        }
    }

    private static boolean containsEqual(List<Object> list, Object wanted) {
        for (Object item : list) {
            if (Values.equal(item, wanted)) {
                return true;
            }
        }
        return false;
    }
}
