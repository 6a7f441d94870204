// Part of the Cloud Firestore stand-in (firebase-firestore is not served): maps the app's model
// objects to stored values and back as the real client does. Public fields and public getters
// (getX/isX) are the properties; @Exclude leaves one out; @PropertyName names a setter's property;
// setters and fields (of any visibility) of known properties are written on reading;
// @ServerTimestamp properties left null are written as the time of the write; numbers are stored as
// Long or Double; Date is stored as Timestamp; enums as their names; nested objects as maps; lists
// and maps element by element.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class CustomClassMapper {
    private static final int MAX_DEPTH = 500;
    private static final Map<Class<?>, BeanMapper<?>> MAPPERS = new ConcurrentHashMap<>();

    private CustomClassMapper() {
    }

    // ---- writing -------------------------------------------------------------------------------

    /** Converts a value given to set/update into the stored form (FieldValue sentinels kept). */
    static Object serialize(Object o) {
        return serialize(o, 0);
    }

    @SuppressWarnings("unchecked")
    private static Object serialize(Object o, int depth) {
        if (depth > MAX_DEPTH) {
            throw new IllegalArgumentException("Exceeded maximum depth of " + MAX_DEPTH + ", which likely indicates there's an object cycle");
        }
        if (o == null) {
            return null;
        }
        // Short and Byte are widened to Long here, and Integer too; Firestore's mapper rejects
        // Short and Byte with the unsupported-number error and keeps an Integer as it is.
        if (o instanceof Long || o instanceof Integer || o instanceof Short || o instanceof Byte) {
            return ((Number) o).longValue();
        }
        if (o instanceof Double || o instanceof Float) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof Number) {
            throw new IllegalArgumentException("Numbers of type " + o.getClass().getSimpleName() + " are not supported, please use an int, long, float or double");
        }
        if (o instanceof String || o instanceof Boolean || o instanceof Timestamp || o instanceof DocumentReference
                || o instanceof FieldValue || o instanceof byte[]) {
            return o;
        }
        if (o instanceof Character) {
            throw new IllegalArgumentException("Characters are not supported, please use Strings");
        }
        if (o instanceof Date) {
            return new Timestamp((Date) o);
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        if (o instanceof Map) {
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) o).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                result.put((String) entry.getKey(), serialize(entry.getValue(), depth + 1));
            }
            return result;
        }
        if (o instanceof Collection) {
            if (!(o instanceof List)) {
                throw new IllegalArgumentException("Serializing Collections is not supported, please use Lists instead");
            }
            List<Object> result = new ArrayList<>();
            for (Object item : (List<Object>) o) {
                result.add(serialize(item, depth + 1));
            }
            return result;
        }
        if (o.getClass().isArray()) {
            throw new IllegalArgumentException("Serializing Arrays is not supported, please use Lists instead");
        }
        return ((BeanMapper<Object>) mapperFor(o.getClass())).serialize(o, depth);
    }

    // ---- reading -------------------------------------------------------------------------------

    static <T> T convertToCustomClass(Object o, Class<T> clazz, DocumentReference reference) {
        // The reference is passed down but nothing reads it, so @DocumentId members stay unset;
        // Firestore's mapper fills them with the document's ID or reference.
        return deserializeToClass(o, clazz, reference);
    }

    @SuppressWarnings("unchecked")
    private static <T> T deserializeToType(Object o, Type type, DocumentReference reference) {
        if (o == null) {
            return null;
        }
        if (type instanceof Class) {
            return deserializeToClass(o, (Class<T>) type, reference);
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            if (List.class.isAssignableFrom(raw) || Collection.class.equals(raw)) {
                if (!(o instanceof List)) {
                    throw new RuntimeException("Expected a List while deserializing, but got a " + o.getClass());
                }
                Type itemType = parameterized.getActualTypeArguments()[0];
                List<Object> result = new ArrayList<>();
                for (Object item : (List<Object>) o) {
                    result.add(deserializeToType(item, itemType, reference));
                }
                return (T) result;
            }
            if (Set.class.isAssignableFrom(raw)) {
                if (!(o instanceof List)) {
                    throw new RuntimeException("Expected a List while deserializing, but got a " + o.getClass());
                }
                Type itemType = parameterized.getActualTypeArguments()[0];
                Set<Object> result = new HashSet<>();
                for (Object item : (List<Object>) o) {
                    result.add(deserializeToType(item, itemType, reference));
                }
                return (T) result;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (!(o instanceof Map)) {
                    throw new RuntimeException("Expected a Map while deserializing, but got a " + o.getClass());
                }
                // Only the value type is read; Firestore's mapper throws unless the Map's key type
                // is String.
                Type valueType = parameterized.getActualTypeArguments()[1];
                Map<String, Object> result = new HashMap<>();
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) o).entrySet()) {
                    result.put(entry.getKey(), deserializeToType(entry.getValue(), valueType, reference));
                }
                return (T) result;
            }
            return deserializeToClass(o, (Class<T>) raw, reference);
        }
        if (type instanceof WildcardType) {
            return deserializeToType(o, ((WildcardType) type).getUpperBounds()[0], reference);
        }
        if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return deserializeToType(o, bounds.length > 0 ? bounds[0] : Object.class, reference);
        }
        if (type instanceof GenericArrayType) {
            throw new RuntimeException("Generic Arrays are not supported, please use Lists instead");
        }
        throw new IllegalStateException("Unknown type encountered: " + type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T deserializeToClass(Object o, Class<T> clazz, DocumentReference reference) {
        if (o == null) {
            return null;
        }
        if (clazz.isPrimitive() || Number.class.isAssignableFrom(clazz) || Boolean.class.equals(clazz)
                || Character.class.equals(clazz)) {
            return (T) deserializeToPrimitive(o, clazz);
        }
        if (String.class.equals(clazz)) {
            if (o instanceof String) {
                return (T) o;
            }
            throw new RuntimeException("Failed to convert value of type " + o.getClass().getName() + " to String");
        }
        if (Date.class.equals(clazz)) {
            if (o instanceof Timestamp) {
                return (T) ((Timestamp) o).toDate();
            }
            if (o instanceof Date) {
                return (T) o;
            }
            throw new RuntimeException("Failed to convert value of type " + o.getClass().getName() + " to Date");
        }
        if (Timestamp.class.equals(clazz)) {
            if (o instanceof Timestamp) {
                return (T) o;
            }
            if (o instanceof Date) {
                return (T) new Timestamp((Date) o);
            }
            throw new RuntimeException("Failed to convert value of type " + o.getClass().getName() + " to Timestamp");
        }
        if (DocumentReference.class.equals(clazz) || byte[].class.equals(clazz)) {
            if (clazz.isInstance(o)) {
                return (T) o;
            }
            throw new RuntimeException("Failed to convert value of type " + o.getClass().getName() + " to " + clazz.getSimpleName());
        }
        if (clazz.isArray()) {
            throw new RuntimeException("Converting to Arrays is not supported, please use Lists instead");
        }
        if (clazz.isEnum()) {
            if (o instanceof String) {
                try {
                    return (T) Enum.valueOf((Class) clazz, (String) o);
                } catch (IllegalArgumentException e) {
                    throw new RuntimeException("Could not find enum value of " + clazz.getName() + " for value \"" + o + "\"");
                }
            }
            throw new RuntimeException("Expected a String while deserializing to enum " + clazz + " but got a " + o.getClass());
        }
        if (Object.class.equals(clazz)) {
            return (T) o;
        }
        if (List.class.isAssignableFrom(clazz) || Collection.class.equals(clazz)) {
            if (o instanceof List) {
                return (T) new ArrayList<>((List<Object>) o);
            }
            throw new RuntimeException("Expected a List while deserializing, but got a " + o.getClass());
        }
        if (Map.class.isAssignableFrom(clazz)) {
            if (o instanceof Map) {
                return (T) new HashMap<>((Map<String, Object>) o);
            }
            throw new RuntimeException("Expected a Map while deserializing, but got a " + o.getClass());
        }
        if (o instanceof Map) {
            return mapperFor(clazz).deserialize((Map<String, Object>) o, reference);
        }
        throw new RuntimeException("Can't convert object of type " + o.getClass().getName() + " to type " + clazz.getName());
    }

    private static Object deserializeToPrimitive(Object o, Class<?> clazz) {
        if (Integer.class.equals(clazz) || int.class.equals(clazz)) {
            if (o instanceof Number) {
                Number n = (Number) o;
                double d = n.doubleValue();
                if (d < Integer.MIN_VALUE || d > Integer.MAX_VALUE) {
                    throw new RuntimeException("Numeric value out of 32-bit integer range: " + n);
                }
                return n.intValue();
            }
        } else if (Long.class.equals(clazz) || long.class.equals(clazz)) {
            if (o instanceof Number) {
                // A Double beyond the long range saturates through longValue; Firestore's mapper
                // throws a range error instead.
                return ((Number) o).longValue();
            }
        } else if (Double.class.equals(clazz) || double.class.equals(clazz)) {
            if (o instanceof Number) {
                return ((Number) o).doubleValue();
            }
        } else if (Float.class.equals(clazz) || float.class.equals(clazz)) {
            if (o instanceof Number) {
                return ((Number) o).floatValue();
            }
        } else if (Boolean.class.equals(clazz) || boolean.class.equals(clazz)) {
            if (o instanceof Boolean) {
                return o;
            }
        } else if (Number.class.equals(clazz)) {
            if (o instanceof Number) {
                return o;
            }
        } else {
            throw new RuntimeException("Deserializing values to " + clazz.getSimpleName() + " is not supported");
        }
        throw new RuntimeException("Failed to convert a value of type " + o.getClass().getName() + " to " + clazz.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static <T> BeanMapper<T> mapperFor(Class<T> clazz) {
        BeanMapper<?> mapper = MAPPERS.get(clazz);
        if (mapper == null) {
            mapper = new BeanMapper<>(clazz);
            MAPPERS.put(clazz, mapper);
        }
        return (BeanMapper<T>) mapper;
    }

    // ---- one class -----------------------------------------------------------------------------

    private static final class BeanMapper<T> {
        private final Class<T> clazz;
        private final Constructor<T> constructor;
        /** Lower-cased property name to property name. */
        private final Map<String, String> properties = new LinkedHashMap<>();
        private final Map<String, Method> getters = new HashMap<>();
        private final Map<String, Method> setters = new HashMap<>();
        private final Map<String, Field> fields = new HashMap<>();
        private final Set<String> serverTimestamps = new HashSet<>();

        BeanMapper(Class<T> clazz) {
            this.clazz = clazz;
            Constructor<T> noArgs = null;
            try {
                noArgs = clazz.getDeclaredConstructor();
                noArgs.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // Such a class can be written but not read.
            }
            this.constructor = noArgs;

            for (Method method : clazz.getMethods()) {
                if (isGetter(method)) {
                    // @PropertyName on a getter is ignored here, so the name comes from the method
                    // alone; Firestore's mapper honours @PropertyName on getters and public fields
                    // too.
                    String name = propertyName(method.getName());
                    addProperty(name);
                    method.setAccessible(true);
                    if (!getters.containsKey(name)) {
                        getters.put(name, method);
                    }
                    // Any property type is taken with @ServerTimestamp; Firestore's mapper throws
                    // unless the property is a Date or Timestamp.
                    if (method.isAnnotationPresent(ServerTimestamp.class)) {
                        serverTimestamps.add(name);
                    }
                }
            }
            for (Field field : clazz.getFields()) {
                if (isIncludedField(field)) {
                    String name = field.getName();
                    addProperty(name);
                    if (field.isAnnotationPresent(ServerTimestamp.class)) {
                        serverTimestamps.add(name);
                    }
                }
            }
            Class<?> current = clazz;
            while (current != null && !Object.class.equals(current)) {
                for (Method method : current.getDeclaredMethods()) {
                    if (isSetter(method)) {
                        String name = method.isAnnotationPresent(PropertyName.class)
                                ? method.getAnnotation(PropertyName.class).value() : propertyName(method.getName());
                        String known = properties.get(name.toLowerCase(Locale.US));
                        if (name.equals(known) && !setters.containsKey(name)) {
                            method.setAccessible(true);
                            setters.put(name, method);
                        }
                    }
                }
                for (Field field : current.getDeclaredFields()) {
                    String name = field.getName();
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    if (name.equals(properties.get(name.toLowerCase(Locale.US))) && !fields.containsKey(name)) {
                        field.setAccessible(true);
                        fields.put(name, field);
                    }
                }
                current = current.getSuperclass();
            }
        }

        private void addProperty(String name) {
            // A later name that differs only in case overwrites the earlier one; Firestore's
            // mapper throws for properties with conflicting case.
            properties.put(name.toLowerCase(Locale.US), name);
        }

        Map<String, Object> serialize(T object, int depth) {
            if (!clazz.isAssignableFrom(object.getClass())) {
                throw new IllegalArgumentException("Can't serialize object of class " + object.getClass() + " with BeanMapper for class " + clazz);
            }
            // A class with no properties gives an empty map here; Firestore's mapper throws "No
            // properties to serialize found" for it.
            Map<String, Object> result = new LinkedHashMap<>();
            for (String name : properties.values()) {
                Object value;
                try {
                    Method getter = getters.get(name);
                    if (getter != null) {
                        value = getter.invoke(object);
                    } else {
                        value = fields.get(name).get(object);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
                if (value == null && serverTimestamps.contains(name)) {
                    result.put(name, FieldValue.serverTimestamp());
                } else {
                    result.put(name, CustomClassMapper.serialize(value, depth + 1));
                }
            }
            return result;
        }

        T deserialize(Map<String, Object> values, DocumentReference reference) {
            if (constructor == null) {
                throw new RuntimeException("Class " + clazz.getName() + " does not define a no-argument constructor. If you are using ProGuard, make sure these constructors are not stripped");
            }
            T instance;
            try {
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            // Keys with no setter or field are skipped silently; Firestore's mapper logs a warning
            // for them, throws under @ThrowOnExtraProperties, and stays quiet under
            // @IgnoreExtraProperties.
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                String name = entry.getKey();
                try {
                    Method setter = setters.get(name);
                    if (setter != null) {
                        Type type = setter.getGenericParameterTypes()[0];
                        Object value = deserializeToType(entry.getValue(), type, reference);
                        if (value != null || !setter.getParameterTypes()[0].isPrimitive()) {
                            setter.invoke(instance, value);
                        }
                        continue;
                    }
                    Field field = fields.get(name);
                    if (field != null) {
                        Object value = deserializeToType(entry.getValue(), field.getGenericType(), reference);
                        if (value != null || !field.getType().isPrimitive()) {
                            field.set(instance, value);
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
            return instance;
        }

        private static boolean isGetter(Method method) {
            String name = method.getName();
            if (!name.startsWith("get") && !name.startsWith("is")) return false;
            if (name.equals("get") || name.equals("is")) return false;
            if (method.getDeclaringClass().equals(Object.class)) return false;
            if (!Modifier.isPublic(method.getModifiers()) || Modifier.isStatic(method.getModifiers())) return false;
            if (method.getReturnType().equals(Void.TYPE) || method.getParameterTypes().length != 0) return false;
            if (method.isBridge() || method.isSynthetic()) return false;
            return !method.isAnnotationPresent(Exclude.class);
        }

        private static boolean isSetter(Method method) {
            if (!method.getName().startsWith("set")) return false;
            if (method.getDeclaringClass().equals(Object.class)) return false;
            if (Modifier.isStatic(method.getModifiers())) return false;
            if (!method.getReturnType().equals(Void.TYPE) || method.getParameterTypes().length != 1) return false;
            if (method.isBridge() || method.isSynthetic()) return false;
            return !method.isAnnotationPresent(Exclude.class);
        }

        private static boolean isIncludedField(Field field) {
            if (field.getDeclaringClass().equals(Object.class)) return false;
            int modifiers = field.getModifiers();
            if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) return false;
            return !field.isAnnotationPresent(Exclude.class);
        }

        /** getURL -> url, getName -> name, isViewed -> viewed. */
        private static String propertyName(String methodName) {
            String prefix = methodName.startsWith("is") ? "is" : methodName.substring(0, 3);
            char[] chars = methodName.substring(prefix.length()).toCharArray();
            int pos = 0;
            while (pos < chars.length && Character.isUpperCase(chars[pos])) {
                chars[pos] = Character.toLowerCase(chars[pos]);
                pos++;
            }
            return new String(chars);
        }
    }
}
