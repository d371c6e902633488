/*
 * Passes each consumed object to one of two analyzer methods, picked by the kind fixed at
 * construction.
 */
package depend;

import java.util.function.Consumer;

import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.util.depend.DependencyAnalyzer;

public final class DependencyConsumer implements Consumer {

    public final int kind;

    public final DependencyAnalyzer analyzer;

    public DependencyConsumer(DependencyAnalyzer analyzer, int kind) {
        this.kind = kind;
        this.analyzer = analyzer;
    }

    @Override
    public final void accept(Object object) {
        // Kind 0 expects a Path and calls c; any other kind expects a String and calls b, and an
        // object of the wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                analyzer.c((Path)object);
                return;
            default:
                analyzer.b((String)object);
        }
    }
}
