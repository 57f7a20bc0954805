package com.google.gson.internal.a;

import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.s;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.t;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds an adapter for object types from their reflected fields, superclass fields included, each
 * bound under one or more JSON names.
 */
public final class i implements t {

    private final com.google.gson.internal.b_2 a;
    private final com.google.gson.d b;
    private final com.google.gson.internal.c c;
    private final d d;


    public i(com.google.gson.internal.b_2 constructorConstructor, com.google.gson.d fieldNamingPolicy,
             com.google.gson.internal.c excluder, d jsonAdapterFactory) {
        this.a = constructorConstructor;
        this.b = fieldNamingPolicy;
        this.c = excluder;
        this.d = jsonAdapterFactory;
    }


    /**
     * A field is kept for one direction only if the excluder rejects neither its declared type nor
     * the field itself; serialize and deserialize are checked separately.
     */
    public boolean a(Field f, boolean serialize) {
        return a(f, serialize, c);
    }

    static boolean a(Field f, boolean serialize, com.google.gson.internal.c excluder) {
        return !excluder.a(f.getType(), serialize) && !excluder.a(f, serialize);
    }

    /**
     * Without the annotation the naming policy gives one name. With it, a() comes first and the
     * b() alternates follow, so index 0 is the only name written on output.
     */
    private List<String> a(Field f) {
        com.google.gson.a.c annotation = f.getAnnotation(com.google.gson.a.c.class);
        if (annotation == null) {
            return Collections.singletonList(b.translateName(f));
        }

        String serializedName = annotation.a();
        String[] alternates = annotation.b();
        if (alternates.length == 0) {
            return Collections.singletonList(serializedName);
        }

        List<String> fieldNames = new ArrayList<String>(alternates.length + 1);
        fieldNames.add(serializedName);
        for (String alternate : alternates) {
            fieldNames.add(alternate);
        }
        return fieldNames;
    }

    @Override
    public <T> s<T> a(final com.google.gson.e context, final com.google.gson.b.a_2<T> type) {
        Class<? super T> raw = type.a();

        // Returning null lets other factories handle primitive types.
        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        com.google.gson.internal.e<T> constructor = a.a(type);

        return new a_2<T>(constructor, a(context, type, raw));
    }

    public static final class a_2<T> extends s<T> {

        private final com.google.gson.internal.e<T> a;
        private final Map<String, b_2> b;

        a_2(com.google.gson.internal.e<T> valueConstructor, Map<String, b_2> boundFields) {
            this.a = valueConstructor;
            this.b = boundFields;
        }

        @Override
        public T b(JsonReader in) throws IOException {
            // A JSON null yields null without calling the constructor.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            T instance = a.a();

            try {
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    b_2 field = b.get(name);
                    // Unknown names and fields not marked for reading are skipped, so extra keys
                    // in the input are ignored.
                    if (field == null || !field.j) {
                        in.skipValue();
                    } else {
                        field.a(in, instance);
                    }
                }
            } catch (IllegalStateException e) {
                // Reader state errors come from malformed input, so they surface as syntax errors;
                // access errors cannot happen after setAccessible(true).
                throw new JsonSyntaxException(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            in.endObject();
            return instance;
        }


        @Override
        public void a(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginObject();
            try {
                for (b_2 boundField : b.values()) {
                    // Skips fields not marked for writing and fields holding the object itself,
                    // which would otherwise recurse without end.
                    if (boundField.a(value)) {
                        out.name(boundField.h);
                        boundField.a(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            out.endObject();
        }
    }


    abstract static class b_2 {
        final String h;
        final boolean i;
        final boolean j;

        protected b_2(String name, boolean serialized, boolean deserialized) {
            this.h = name;
            this.i = serialized;
            this.j = deserialized;
        }

        abstract boolean a(Object value) throws IOException, IllegalAccessException;

        abstract void a(JsonWriter writer, Object value) throws IOException, IllegalAccessException;

        abstract void a(JsonReader reader, Object target) throws IOException, IllegalAccessException;
    }

    private b_2 a( final com.google.gson.e context, final Field field, final String name,
                                        final com.google.gson.b.a_2<?> fieldType, boolean serialized, boolean deserialized) {
        // For primitive fields a null read is ignored, leaving the constructor's value in place.
        final boolean isPrimitive = com.google.gson.internal.f.a((Type) fieldType.a());

        com.google.gson.a.b_2 annotation = field.getAnnotation(com.google.gson.a.b_2.class);
        s<?> typeAdapter = null;
        if (annotation != null) {
            typeAdapter = d.a(a, context, fieldType, annotation);
        }
        final boolean jsonAdapterPresent = typeAdapter != null;
        // A field-level adapter from the annotation wins; otherwise the context supplies one for
        // the declared type.
        if (typeAdapter == null) typeAdapter = context.a(fieldType);

        final s<?> fieldAdapter = typeAdapter;
        return new b_2(name, serialized, deserialized) {
            @SuppressWarnings({"unchecked", "rawtypes"}) // the type adapter and field type always agree
            @Override void a(JsonWriter writer, Object value) throws IOException, IllegalAccessException {
                Object fieldValue = field.get(value);
                // An annotation adapter is used as is; otherwise the adapter is wrapped in m with
                // the field's declared type.
                s t = jsonAdapterPresent ? fieldAdapter
                        : new m(context, fieldAdapter, fieldType.b());
                t.a(writer, fieldValue);
            }

            @Override void a(JsonReader reader, Object target) throws IOException, IllegalAccessException {
                Object fieldValue = fieldAdapter.b(reader);
                if (fieldValue != null || !isPrimitive) {
                    field.set(target, fieldValue);
                }
            }

            @Override
            public boolean a(Object value) throws IOException, IllegalAccessException {
                return i && field.get(value) != value;
            }
        };
    }

    /**
     * Walks from raw up to, but not including, Object, so the LinkedHashMap keeps subclass fields
     * before superclass fields. Interfaces give an empty map.
     */
    private Map<String, b_2> a(com.google.gson.e context, com.google.gson.b.a_2<?> type, Class<?> raw) {
        Map<String, b_2> result = new LinkedHashMap<String, b_2>();
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.b();
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = a(field, true);
                boolean deserialize = a(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }
                field.setAccessible(true);
                // Resolves type variables against the type being walked, e.g. a field of type T in
                // a class seen as Box<String> becomes String.
                Type fieldType = $Gson$Types.a(type.b(), raw, field.getGenericType());
                List<String> fieldNames = a(field);
                b_2 previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    if (i != 0) serialize = false; // only serialize the default name
                    b_2 boundField = a(context, field, name,
                            com.google.gson.b.a_2.b(fieldType), serialize, deserialize);
                    // put returns any binding already under this name. The first such collision is
                    // kept and causes the exception below, whether it comes from a superclass
                    // field or from two names of the same field.
                    b_2 replaced = result.put(name, boundField);
                    if (previous == null) previous = replaced;
                }
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.h);
                }
            }
            // Moves to the superclass, resolving its generic parameters against the current type.
            type = com.google.gson.b.a_2.b($Gson$Types.a(type.b(), raw, raw.getGenericSuperclass()));
            raw = type.a();
        }
        return result;
    }
}
