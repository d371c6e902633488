/*
 * Supplies a value built from the bound name by kind: kind 0 reads the system property of that
 * name and instantiates the CommandLauncher class it names. Other kinds build an
 * IllegalArgumentException that reports the name as an illegal IOCase name.
 */
package app.launch;

import app.device.TextAndConfigUtils;

import java.util.function.Supplier;

import org.apache.commons.io.IOCase;
import org.apache.tools.ant.taskdefs.launcher.CommandLauncher;
import org.apache.tools.ant.util.FileUtils;

public final class LauncherSupplier implements Supplier {
    public final int kind;
    public final String name;

    public LauncherSupplier(String str, int i) {
        this.kind = i;
        this.name = str;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                FileUtils fileUtils = CommandLauncher.a;
                String property = System.getProperty(this.name);
                // An unset property, or a failure to load, access or instantiate the class, makes
                // the supplier return null; failures are also printed to standard error.
                if (property != null) {
                    try {
                        // asSubclass throws ClassCastException for a class that is not a
                        // CommandLauncher, and this catch does not cover it.
                        return (CommandLauncher) Class.forName(property).asSubclass(CommandLauncher.class).newInstance();
                    } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                        System.err.println(TextAndConfigUtils.builderOf("Could not instantiate launcher class ", property, ": ").append(e.getMessage()).toString());
                    }
                }
                return null;
            default:
                IOCase ioCase = IOCase.SENSITIVE;
                // The exception is returned rather than thrown, leaving the caller to throw it.
                return new IllegalArgumentException(TextAndConfigUtils.concat("Illegal IOCase name: ", this.name));
        }
    }
}
