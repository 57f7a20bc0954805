// Stand-in for a package-private part of the served Gson that the first-commit i.java (Gson's reflective adapter factory) calls as its sibling m.
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Field adapter wrapper for i (Gson's own one is package-private in another package): reads with
 * the field's adapter; a value of a field declared as Object or as a type variable is written with
 * the adapter for its own class.
 */
final class m<T> extends TypeAdapter<T> {

    private final Gson a;
    private final TypeAdapter<T> b;
    private final Type c;

    m(Gson context, TypeAdapter<T> delegate, Type type) {
        this.a = context;
        this.b = delegate;
        this.c = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return b.read(in);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> chosen = b;
        if (value != null && (c == Object.class || c instanceof TypeVariable)) {
            chosen = (TypeAdapter<T>) a.getAdapter(TypeToken.get(value.getClass()));
        }
        chosen.write(out, value);
    }
}
