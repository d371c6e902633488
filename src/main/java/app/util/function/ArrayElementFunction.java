/*
 * Returns element index of a source object boxed, with kind telling which array type to cast
 * source to; kind 0 instead formats a constant pool entry as a labelled string.
 */
package app.util.function;

import java.util.function.IntFunction;

import org.apache.tools.ant.taskdefs.optional.depend.constantpool.ConstantPool;

public final class ArrayElementFunction implements IntFunction {

    public final int kind;

    public final Object source;

    public ArrayElementFunction(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(int index) {
        // Kind must match the real type of source or the cast throws ClassCastException, and any
        // kind outside 0 to 7 reads a double array; for example int[]{7, 9} with kind 6 and index
        // 1 yields Integer 9.
        switch (kind) {
            case 0: // constant pool entry
                // With index 3 the result is "[3] = " followed by the string form of a(3).
                return String.format(
                        "[%d] = %s",
                        index,
                        ((ConstantPool)source).a(index)
                );
            case 1: // long
                return ((long[])source)[index];
            case 2: // short
                return ((short[])source)[index];
            case 3: // byte
                return ((byte[])source)[index];
            case 4: // float
                return ((float[])source)[index];
            case 5: // char
                return ((char[])source)[index];
            case 6: // int
                return ((int[])source)[index];
            case 7: // boolean
                return ((boolean[])source)[index] ? Boolean.TRUE : Boolean.FALSE;
            default: // double
                return ((double[])source)[index];
        }
    }
}
