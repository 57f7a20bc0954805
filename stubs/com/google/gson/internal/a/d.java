// Stand-in for a package-private part of the served Gson that the first-commit i.java (Gson's reflective adapter factory) calls as its sibling d.
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

/**
 * Gives the adapter a field's {@code @JsonAdapter} names, for i (Gson's own one is package-private
 * in another package). The named class must be a TypeAdapter or a TypeAdapterFactory.
 */
public final class d {

    TypeAdapter<?> a(ConstructorConstructor constructorConstructor, Gson gson, TypeToken<?> type,
                     JsonAdapter annotation) {
        Object instance = constructorConstructor.get(TypeToken.get(annotation.value())).construct();
        TypeAdapter<?> typeAdapter;
        if (instance instanceof TypeAdapter) {
            typeAdapter = (TypeAdapter<?>) instance;
        } else if (instance instanceof TypeAdapterFactory) {
            typeAdapter = ((TypeAdapterFactory) instance).create(gson, type);
        } else {
            throw new IllegalArgumentException("@JsonAdapter value must be a TypeAdapter or a TypeAdapterFactory: "
                    + annotation.value().getName());
        }
        return typeAdapter != null && annotation.nullSafe() ? typeAdapter.nullSafe() : typeAdapter;
    }
}
