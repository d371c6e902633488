/*
 * Binds two arguments at construction and applies a call to the object passed to apply, with each
 * constructor setting the kind that picks the call. Kind 0 calls a on the given PropertyExpander
 * with the bound String and ParsePosition, and kind 1 compares the two bound Files with the given
 * Comparator.
 */
package app.function;

import java.io.File;
import java.text.ParsePosition;
import java.util.Comparator;
import java.util.function.Function;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.property.ParseProperties;
import org.apache.tools.ant.property.PropertyExpander;
import org.apache.tools.ant.util.FileUtils;

public final class ArgBoundFunction implements Function {
    public final Object first;
    public final int kind;
    public final Object second;

    public ArgBoundFunction(File first, File second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    /**
     * The loader comes first here but is stored in second, and the String goes to first.
     */
    public ArgBoundFunction(AntClassLoader second, String first) {
        this.kind = 2;
        this.second = second;
        this.first = first;
    }

    public ArgBoundFunction(ParseProperties properties, String first, ParsePosition second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object obj) {
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (this.kind) {
            case 0:
                return ((PropertyExpander) obj).a((String) firstValue, (ParsePosition) secondValue);
            case 1:
                // The int that compare returns is boxed to an Integer as the function result.
                return ((Comparator) obj).compare((File) firstValue, (File) secondValue);
            // Kind 2 calls v on the bound loader with the given File and the bound String.
            default:
                FileUtils fileUtils = AntClassLoader.k;
                return ((AntClassLoader) secondValue).v((File) obj, (String) firstValue);
        }
    }
}
