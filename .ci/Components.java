// Lists the app's activities, services and broadcast receivers among the compiled classes (used by .ci/manifest.py).
// Usage: java -cp <android-all jar> .ci/Components.java target/classes com/vellator com/sydevex com/dravodor
import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Prints one line "kind className" for each public, non-abstract, top-level class under the given
 * package folders that extends Activity, Service or BroadcastReceiver.
 */
public class Components {
    public static void main(String[] args) throws Exception {
        Path root = Path.of(args[0]);
        // The script's own loader is the parent, so the android-all jar on the classpath supplies
        // the framework types the compiled classes extend.
        ClassLoader loader = new URLClassLoader(new URL[] {root.toUri().toURL()}, Components.class.getClassLoader());
        String[] kinds = {"android.app.Activity", "android.app.Service", "android.content.BroadcastReceiver"};
        for (int a = 1; a < args.length; a++) {
            // A package folder that does not exist is skipped instead of failing the run.
            if (!Files.isDirectory(root.resolve(args[a]))) continue;
            List<Path> files = Files.walk(root.resolve(args[a])).filter(p -> p.toString().endsWith(".class")).sorted().collect(Collectors.toList());
            for (Path p : files) {
                // A file path becomes a binary name, e.g. com/vellator/A.class gives
                // com.vellator.A.
                String name = root.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                // Nested and anonymous classes, which have $ in their names, are skipped.
                if (name.contains("$")) continue;
                Class<?> c;
                // With false, static initializers are not run; a class that fails to load is
                // skipped.
                try { c = Class.forName(name, false, loader); } catch (Throwable t) { continue; }
                if (Modifier.isAbstract(c.getModifiers()) || !Modifier.isPublic(c.getModifiers())) continue;
                for (String k : kinds) {
                    try {
                        // A class can print under more than one kind, and a kind that fails to
                        // load prints nothing.
                        if (Class.forName(k, false, loader).isAssignableFrom(c)) System.out.println(k + " " + name);
                    } catch (Throwable t) { }
                }
            }
        }
    }
}
