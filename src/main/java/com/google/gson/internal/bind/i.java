/*
 * Builds a reflective JSON adapter for ordinary objects by binding each field that the excluder
 * allows in at least one direction. create fetches an object constructor and calls the field-map
 * builder. That builder walks the class and then each superclass up to Object, resolves generic
 * field types, and asks the per-field binder for one bound field per JSON name. a_2 shares the
 * resulting LinkedHashMap, keyed by primary and alternate names, to read a JSON object into a
 * freshly constructed instance and to write an instance back out, with a class's own fields before
 * its superclasses'.
 */
package com.google.gson.internal.bind;

import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class i implements TypeAdapterFactory {

    /**
     * Supplies the ObjectConstructor that a_2 uses to create each instance before it reads fields
     * into it.
     */
    private final com.google.gson.internal.ConstructorConstructor a;
    /**
     * Derives the JSON name for fields that carry no SerializedName annotation.
     */
    private final com.google.gson.FieldNamingStrategy b;
    private final com.google.gson.internal.Excluder c;
    private final JsonAdapterAnnotationTypeAdapterFactory d;


    public i(com.google.gson.internal.ConstructorConstructor constructorConstructor, com.google.gson.FieldNamingStrategy fieldNamingPolicy,
             com.google.gson.internal.Excluder excluder, JsonAdapterAnnotationTypeAdapterFactory jsonAdapterFactory) {
        this.a = constructorConstructor;
        this.b = fieldNamingPolicy;
        this.c = excluder;
        this.d = jsonAdapterFactory;
    }


    /**
     * Tests a field against this factory's own excluder; serialize chooses the direction, so each
     * field is checked once for writing and once for reading.
     */
    public boolean a(Field f, boolean serialize) {
        return a(f, serialize, c);
    }

    static boolean a(Field f, boolean serialize, com.google.gson.internal.Excluder excluder) {
        // A field takes part in a direction only if neither the class of its declared type nor the
        // field itself is excluded for that direction.
        return !excluder.excludeClass(f.getType(), serialize) && !excluder.excludeField(f, serialize);
    }

    /**
     * Returns a field's JSON names with the primary name first: for SerializedName(value = "x",
     * alternate = {"y"}) the list is [x, y], and without the annotation it is the single
     * translated name.
     */
    private List<String> a(Field f) {
        com.google.gson.annotations.SerializedName annotation = f.getAnnotation(com.google.gson.annotations.SerializedName.class);
        if (annotation == null) {
            return Collections.singletonList(b.translateName(f));
        }

        String serializedName = annotation.value();
        String[] alternates = annotation.alternate();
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
    public <T> TypeAdapter<T> create(final com.google.gson.Gson context, final com.google.gson.reflect.TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();

        // Primitive raw types such as int.class are not assignable to Object, so returning null
        // tells the caller this factory does not handle them.
        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        com.google.gson.internal.ObjectConstructor<T> constructor = a.get(type);

        return new a_2<T>(constructor, a(context, type, raw));
    }

    public static final class a_2<T> extends TypeAdapter<T> {

        private final com.google.gson.internal.ObjectConstructor<T> a;
        /**
         * Keyed by every JSON name, including alternates, so reading accepts any of them;
         * iteration follows the order in which the fields were bound.
         */
        private final Map<String, b_2> b;

        a_2(com.google.gson.internal.ObjectConstructor<T> valueConstructor, Map<String, b_2> boundFields) {
            this.a = valueConstructor;
            this.b = boundFields;
        }

        @Override
        public T read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            T instance = a.construct();

            try {
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    b_2 field = b.get(name);
                    // Unknown names and fields that are bound only for serialization are skipped,
                    // which keeps the reader in step with the stream.
                    if (field == null || !field.j) {
                        in.skipValue();
                    } else {
                        field.a(in, instance);
                    }
                }
            } catch (IllegalStateException e) {
                // Reader state errors caused by malformed input are reported as
                // JsonSyntaxException.
                throw new JsonSyntaxException(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            in.endObject();
            return instance;
        }


        @Override
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginObject();
            try {
                // Alternate names are bound with serialized set to false, so only the primary name
                // of each field is written.
                for (b_2 boundField : b.values()) {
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
        /**
         * h holds the JSON name, i says whether the field is written and j whether it is read,
         * exactly as passed to the constructor.
         */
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

    private b_2 a( final com.google.gson.Gson context, final Field field, final String name,
                                        final com.google.gson.reflect.TypeToken<?> fieldType, boolean serialized, boolean deserialized) {
        final boolean isPrimitive = com.google.gson.internal.Primitives.isPrimitive((Type) fieldType.getRawType());

        com.google.gson.annotations.JsonAdapter annotation = field.getAnnotation(com.google.gson.annotations.JsonAdapter.class);
        TypeAdapter<?> typeAdapter = null;
        if (annotation != null) {
            typeAdapter = d.getTypeAdapter(a, context, fieldType, annotation);
        }
        final boolean jsonAdapterPresent = typeAdapter != null;
        if (typeAdapter == null) typeAdapter = context.getAdapter(fieldType);

        final TypeAdapter<?> fieldAdapter = typeAdapter;
        return new b_2(name, serialized, deserialized) {
            @SuppressWarnings({"unchecked", "rawtypes"}) // the type adapter and field type always agree
            @Override void a(JsonWriter writer, Object value) throws IOException, IllegalAccessException {
                Object fieldValue = field.get(value);
                // An annotation adapter is used as is; otherwise the adapter is wrapped in
                // TypeAdapterRuntimeTypeWrapper with the field's declared type.
                TypeAdapter t = jsonAdapterPresent ? fieldAdapter
                        : new TypeAdapterRuntimeTypeWrapper(context, fieldAdapter, fieldType.getType());
                t.write(writer, fieldValue);
            }

            @Override void a(JsonReader reader, Object target) throws IOException, IllegalAccessException {
                Object fieldValue = fieldAdapter.read(reader);
                // A null read for a primitive field leaves its existing value, since Field.set
                // rejects null for primitive fields with an IllegalArgumentException.
                if (fieldValue != null || !isPrimitive) {
                    field.set(target, fieldValue);
                }
            }

            @Override
            public boolean a(Object value) throws IOException, IllegalAccessException {
                // Only fields bound for serialization are written, and only when their value is
                // not the object itself, so a field that points back at its owner is left out
                // rather than written inside itself.
                return i && field.get(value) != value;
            }
        };
    }

    private Map<String, b_2> a(com.google.gson.Gson context, com.google.gson.reflect.TypeToken<?> type, Class<?> raw) {
        Map<String, b_2> result = new LinkedHashMap<String, b_2>();
        // Interfaces have no instance fields to bind, so an empty map is returned.
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.getType();
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = a(field, true);
                boolean deserialize = a(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }
                field.setAccessible(true);
                // Resolves type variables against the current type, so a field of type T inside
                // Box<String> becomes String.
                Type fieldType = $Gson$Types.resolve(type.getType(), raw, field.getGenericType());
                List<String> fieldNames = a(field);
                b_2 previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    if (i != 0) serialize = false; // only serialize the default name
                    b_2 boundField = a(context, field, name,
                            com.google.gson.reflect.TypeToken.get(fieldType), serialize, deserialize);
                    b_2 replaced = result.put(name, boundField);
                    // previous keeps the first binding displaced by this field's names, whether it
                    // came from an earlier field, a superclass field or a repeat of the primary
                    // name among its own alternates.
                    if (previous == null) previous = replaced;
                }
                if (previous != null) {
                    // Any such collision fails the whole adapter rather than letting one field
                    // silently shadow another.
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.h);
                }
            }
            // Moves to the superclass, resolving its generic form against the current type so that
            // inherited fields see the bound type arguments; the loop ends at Object.
            type = com.google.gson.reflect.TypeToken.get($Gson$Types.resolve(type.getType(), raw, raw.getGenericSuperclass()));
            raw = type.getRawType();
        }
        return result;
    }
}
