package app.launch;

import java.io.File;
import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.commons.lang3.Streams;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.launcher.CommandLauncher;
import org.apache.tools.ant.types.selectors.FileSelector;
import org.apache.tools.ant.util.FileUtils;

public final class KeyedFunction implements Function {
    public final Object value;
    public final int kind;

    public KeyedFunction(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                FileUtils launcherFileUtils = CommandLauncher.a;
                // The cast throws ClassCastException if s returns something other than a
                // CommandLauncher; null passes through.
                return (CommandLauncher) ((Project) obj).s((String) this.value);
            case 1:
                Map.Entry entry = (Map.Entry) this.value;
                // The argument is ignored here, so every call returns the same key.
                return (String) entry.getKey();
            case 2:
                Streams.ArrayCollector arrayCollector = (Streams.ArrayCollector) this.value;
                // Sizing the array to list.size() lets toArray fill it in place; a 3-element list
                // yields a 3-length array of element type b.
                List list = (List) obj;
                Set characteristics = Streams.ArrayCollector.a;
                // Cases 2 and 3 differ only in which Streams package's ArrayCollector they name;
                // each makes the array of the collector's element type, its field b.
                return list.toArray((Object[]) Array.newInstance(arrayCollector.b, list.size()));
            case 3:
                org.apache.commons.lang3.stream.Streams.ArrayCollector streamArrayCollector = (org.apache.commons.lang3.stream.Streams.ArrayCollector) this.value;
                List streamList = (List) obj;
                Set streamCharacteristics = org.apache.commons.lang3.stream.Streams.ArrayCollector.a;
                return streamList.toArray((Object[]) Array.newInstance(streamArrayCollector.b, streamList.size()));
            case 4:
                return FileUtils.l((String) obj);
            default:
                // Every kind from 5 up, and any negative kind, lands here and needs value to be a
                // FileSelector.
                return ((FileSelector) this.value).I((File) obj);
        }
    }
}
