/*
 * Tests one object with a check selected by the kind fixed at construction, so one Predicate class
 * serves many filters. Several kinds are null tests on a cast argument. Others check a sparse tar
 * struct's a and b fields, an open channel, a non-zero Integer, a delete option, a token pattern's
 * last token or a helper's class, or defer to Condition.c or ClusterState.c.
 */
package app.function;

import chip.devicecontroller.model.ClusterState;

import java.io.InputStream;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.OpenOption;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveStructSparse;
import org.apache.commons.io.file.DeleteOption;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.file.StandardDeleteOption;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.ProjectHelper;
import org.apache.tools.ant.ProjectHelperRepository;
import org.apache.tools.ant.helper.ProjectHelper2;
import org.apache.tools.ant.taskdefs.condition.Condition;
import org.apache.tools.ant.types.Resource;
import org.apache.tools.ant.types.selectors.TokenizedPattern;
import org.apache.tools.ant.util.FileNameMapper;
import org.json.JSONObject;

public final class CheckPredicate implements Predicate {
    public final int kind;

    public CheckPredicate(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        // Starts true so kind 2 only has to clear it in its one failing case.
        boolean result = true;
        switch (this.kind) {
            case 0:
                return Objects.nonNull((String) obj);
            case 1:
                return Objects.nonNull((SevenZArchiveEntry) obj);
            case 2:
                TarArchiveStructSparse tarArchiveStructSparse = (TarArchiveStructSparse) obj;
                Pattern entryPattern = TarArchiveEntry.m;
                // False only when both a and b are zero or below; a = 0, b = 512 gives true, while
                // a = 0, b = 0 gives false.
                if (!(tarArchiveStructSparse.a > 0L || tarArchiveStructSparse.b > 0L)) {
                    result = false;
                }
                return result;
            case 3:
                return ((SeekableByteChannel) obj).isOpen();
            case 4:
                // A null Integer makes intValue throw NullPointerException instead of returning
                // false.
                return ((Integer) obj).intValue() != 0;
            case 5:
                OpenOption[] openOptions = PathUtils.a;
                return (DeleteOption) obj == StandardDeleteOption.OVERRIDE_READ_ONLY;
            case 6:
                // Same test as kind 5 with the operands swapped; both compare enum constants by
                // identity.
                return StandardDeleteOption.OVERRIDE_READ_ONLY == (DeleteOption) obj;
            case 7:
                return Objects.nonNull(obj);
            case 8:
                return Objects.nonNull((InputStream) obj);
            case 9:
                boolean scannerFlag = DirectoryScanner.B;
                // An empty token array gives false before any index is read, so length - 1 never
                // reaches -1.
                String[] tokens = ((TokenizedPattern) obj).b;
                // matches patterns ending in "**"
                return tokens.length > 0 && tokens[tokens.length - 1].equals("**");
            case 10: {
                boolean repositoryFlag = ProjectHelperRepository.b;
                // Kind 10 accepts every object, null included.
                return true;
            }
            case 11: {
                ProjectHelper helper = (ProjectHelper) obj;
                boolean repositoryFlag = ProjectHelperRepository.b;
                // instanceof is false for null, so a null helper fails this test.
                return helper instanceof ProjectHelper2;
            }
            case 12:
                return ((Condition) obj).c();
            case 13:
                return Objects.nonNull((FileNameMapper) obj);
            case 14:
                return Objects.nonNull((String[]) obj);
            // Kind 15 and any kind outside 0 to 14 cast to JSONObject and defer to ClusterState.c.
            default:
                return ClusterState.c((JSONObject) obj);
        }
    }

    /**
     * The Resource is not kept; only the kind is stored, so this acts like the one-argument
     * constructor.
     */
    public CheckPredicate(Resource resource, int i) {
        this.kind = i;
    }
}
