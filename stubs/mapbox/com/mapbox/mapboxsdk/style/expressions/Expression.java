// Stand-in for com.mapbox.mapboxsdk.style.expressions.Expression (Mapbox Maps SDK for Android 9.x):
// the Mapbox map draws through native code that cannot load on a JVM, so expressions are only built
// and kept (operator and arguments, toArray/toString as in the SDK); nothing evaluates them.
package com.mapbox.mapboxsdk.style.expressions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Expressions become nested arrays in toArray, which toString, equals and hashCode all use: each
 * argument that is a non-expression constant goes in bare, an array constant goes in as
 * ["literal", array], and any other argument nests as its own array. For example, eq(get("name"),
 * "x") gives ["==", ["get", "name"], "x"], which prints the same way with its strings quoted.
 */
public class Expression {

    private final String operator;
    private final Expression[] arguments;

    Expression() {
        this.operator = null;
        this.arguments = null;
    }

    public Expression(String operator, Expression... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression literal(Number number) {
        return new ExpressionLiteral(number);
    }

    public static Expression literal(String string) {
        return new ExpressionLiteral(string);
    }

    public static Expression literal(boolean bool) {
        return new ExpressionLiteral(bool);
    }

    public static Expression literal(Object[] array) {
        return new ExpressionLiteral(array);
    }

    public static Expression get(String key) {
        return new Expression("get", literal(key));
    }

    public static Expression zoom() {
        return new Expression("zoom");
    }

    public static Expression all(Expression... input) {
        return new Expression("all", input);
    }

    public static Expression any(Expression... input) {
        return new Expression("any", input);
    }

    public static Expression eq(Expression compareOne, Expression compareTwo) {
        return new Expression("==", compareOne, compareTwo);
    }

    public static Expression eq(Expression compareOne, String compareTwo) {
        return eq(compareOne, literal(compareTwo));
    }

    public static Expression in(Expression needle, Expression haystack) {
        return new Expression("in", needle, haystack);
    }

    public static Expression switchCase(Expression... input) {
        return new Expression("case", input);
    }

    public static Interpolator exponential(Number base) {
        return new Interpolator("exponential", literal(base));
    }

    public static Expression interpolate(Interpolator interpolation, Expression number, Stop... stops) {
        List<Expression> arguments = new ArrayList<>();
        arguments.add(interpolation);
        arguments.add(number);
        for (Stop stop : stops) {
            arguments.add(stop.value instanceof Expression ? (Expression) stop.value : new ExpressionLiteral(stop.value));
            arguments.add(stop.output instanceof Expression ? (Expression) stop.output : new ExpressionLiteral(stop.output));
        }
        return new Expression("interpolate", arguments.toArray(new Expression[0]));
    }

    public Object[] toArray() {
        List<Object> array = new ArrayList<>();
        array.add(operator);
        if (arguments != null) {
            for (Expression argument : arguments) {
                if (argument instanceof ExpressionLiteral) {
                    Object value = ((ExpressionLiteral) argument).toValue();
                    array.add(value instanceof Object[] ? argument.toArray() : value);
                } else {
                    array.add(argument.toArray());
                }
            }
        }
        return array.toArray();
    }

    @Override
    public String toString() {
        return json(toArray());
    }

    static String json(Object value) {
        if (value instanceof Object[]) {
            StringBuilder builder = new StringBuilder("[");
            Object[] array = (Object[]) value;
            for (int i = 0; i < array.length; i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                builder.append(json(array[i]));
            }
            return builder.append(']').toString();
        } else if (value instanceof String) {
            return "\"" + value + "\"";
        }
        return String.valueOf(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Expression && Arrays.deepEquals(toArray(), ((Expression) o).toArray());
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(toArray());
    }

    /** A constant: a string, number, boolean or array. */
    public static class ExpressionLiteral extends Expression {

        protected Object literal;

        public ExpressionLiteral(Object object) {
            this.literal = object;
        }

        public Object toValue() {
            return literal;
        }

        @Override
        public Object[] toArray() {
            return new Object[] {"literal", literal};
        }

        @Override
        public String toString() {
            return json(literal);
        }
    }

    /** How interpolate blends between stops. */
    public static class Interpolator extends Expression {

        Interpolator(String operator, Expression... arguments) {
            super(operator, arguments);
        }
    }

    /** One input/output pair of interpolate. */
    public static class Stop {

        private final Object value;
        private final Object output;

        public Stop(Object value, Object output) {
            this.value = value;
            this.output = output;
        }
    }
}
