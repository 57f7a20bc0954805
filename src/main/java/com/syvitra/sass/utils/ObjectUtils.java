/*
 * Gives one emptiness test for many kinds of values: null, empty strings, zero-length arrays of
 * any element type, empty collections and maps, and empty Android sparse arrays.
 */
package com.syvitra.sass.utils;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class  ObjectUtils {
    /**
     * Throwing here stops instantiation even through reflection; the class offers only static
     * methods.
     */
    private ObjectUtils(){
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isEmpty(Object obj){
        if(obj == null){
            return  true;
        }
        if(obj instanceof String && obj.toString().length() == 0){
            return  true;
        }
        // Array.getLength works for primitive and object arrays alike, so an int[0] and a
        // String[0] are both empty.
        if(obj.getClass().isArray() && Array.getLength(obj) == 0){
            return true;
        }
        if (obj instanceof Collection && ((Collection)obj).isEmpty()){
            return true;
        }
        if (obj instanceof Map && ((Map)obj).isEmpty()){
            return true;
        }
        if (obj instanceof SparseArray && ((SparseArray)obj).size()==0){
            return true;
        }
        if (obj instanceof SparseBooleanArray && ((SparseBooleanArray)obj).size()==0){
            return true;
        }
        if (obj instanceof SparseIntArray && ((SparseIntArray)obj).size()==0){
            return true;
        }
        // SparseLongArray is referenced only on API 18 and up, where the class exists.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
            if(obj instanceof SparseLongArray && ((SparseLongArray)obj).size() == 0){
                return true;
            }
        }
        // Any other object, including a non-empty one of the types above, counts as not empty.
        return false;
    }
    public static boolean isNotEmpty(Object obj){
        return !isEmpty(obj);
    }
}
