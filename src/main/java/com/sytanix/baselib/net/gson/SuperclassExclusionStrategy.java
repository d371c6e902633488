package com.sytanix.baselib.net.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.reflect.Field;

/**
 * 解决字段重复映射问题
 */
public class SuperclassExclusionStrategy implements ExclusionStrategy {
    /**
     * Called to push control to a delegate to determine if we should skip a
     * specific {@link FieldAttributes}. The skip decision made my this
     * delegate will be enforced by the caller (i.e. it is not a suggestion).
     *
     * @param fieldAttributes the meta-data that will be stored in Json (such as field
     *                        modifiers, name, and annotations)
     * @return true if this field should be skipped; otherwise false
     */
    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        String fieldName = fieldAttributes.getName();
        Class<?> theClass = fieldAttributes.getDeclaringClass();

        return this.isFieldInSuperclass(theClass, fieldName);
    }

    /**
     * Called to push control to a delegate to determine if we should skip the entire class
     * or not. The skip decision made my this delegate will be enforced by the caller (i.e. it
     * is not a suggestion).
     *
     * @param clazz the class whose stored structure is in question
     * @return true if this field should be skipped; otherwise false
     */
    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }



    private boolean isFieldInSuperclass(Class<?> subclass, String fieldName) {
        Class<?> superclass = subclass.getSuperclass();
        Field field;

        while(superclass != null) {
            field = getField(superclass, fieldName);

            if (field != null)
                return true;

            superclass = superclass.getSuperclass();
        }

        return false;
    }

    private Field getField(Class<?> theClass, String fieldName) {
        try {
            return theClass.getDeclaredField(fieldName);
        } catch (Exception e) {
            return null;
        }
    }

}
