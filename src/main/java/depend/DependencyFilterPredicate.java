/*
 * Tests a name with one of five checks chosen by kind, using the two stored objects as inputs:
 * kind 0 needs a DependScanner and a Set, and the other kinds need a file filter of the matching
 * class plus a String.
 */
package depend;

import java.io.File;
import java.util.Set;
import java.util.function.Predicate;

import org.apache.commons.io.filefilter.NameFileFilter;
import org.apache.commons.io.filefilter.PrefixFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.types.optional.depend.DependScanner;

public final class DependencyFilterPredicate implements Predicate {

    public final int kind;

    public final Object first;

    public final Object second;

    public DependencyFilterPredicate(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean test(Object object) {
        switch (kind) {
            case 0: // file exists under the scanner's directory and is in the set
                DirectoryScanner scanner = (DependScanner)first;
                Set<String> set = (Set)second;
                String name = (String)object;
                // The existence test runs first, so the set is consulted only for names that
                // exist; with set {"A.class"}, an existing "A.class" passes and an existing
                // "B.class" fails.
                return new File(scanner.a, name).exists() && set.contains(name);
            case 1: // NameFileFilter
                // Each filter case passes the filter, the stored String and the tested name to
                // that class's static a and returns its answer unchanged.
                return NameFileFilter.a((NameFileFilter)first, (String)second, (String)object);
            case 2: // PrefixFileFilter
                return PrefixFileFilter.a((PrefixFileFilter)first, (String)second, (String)object);
            case 3: // SuffixFileFilter
                return SuffixFileFilter.a((SuffixFileFilter)first, (String)second, (String)object);
            default: // WildcardFileFilter
                return WildcardFileFilter.a((WildcardFileFilter)first, (String)second, (String)object);
        }
    }
}
