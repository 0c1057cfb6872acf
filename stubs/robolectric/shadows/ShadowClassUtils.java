// Host part for ARouter under Robolectric (not part of the app). On a device ARouter's
// ClassUtils.getFileNameByPackageName lists the classes of a package by scanning the APK's dex
// files; Robolectric has no dex. This shadow lists them from the test JVM's class path instead
// (folders and jars, following a jar manifest's Class-Path), so the app's own ARouter.init finds
// the route tables in com.alibaba.android.arouter.routes. Named in robolectric.properties.
package shadows;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ClassUtils.class, isInAndroidSdk = false)
public class ShadowClassUtils {

    /**
     * Names of the classes whose name starts with packageName (the package and the ones below it),
     * as the dex scan reports them.
     */
    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        String folder = packageName.replace('.', '/');
        Set<String> classNames = new HashSet<>();
        for (File entry : classPath()) {
            if (entry.isDirectory()) {
                addFromFolder(new File(entry, folder), packageName, classNames);
            } else if (entry.isFile()) {
                try (JarFile jar = new JarFile(entry)) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(folder + "/") && name.endsWith(".class")) {
                            classNames.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
                        }
                    }
                }
            }
        }
        return classNames;
    }

    private static void addFromFolder(File dir, String packageName, Set<String> classNames) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                addFromFolder(file, packageName + "." + name, classNames);
            } else if (name.endsWith(".class")) {
                classNames.add(packageName + "." + name.substring(0, name.length() - ".class".length()));
            }
        }
    }

    /** The entries of java.class.path, plus those named by the Class-Path of their jars' manifests. */
    private static Set<File> classPath() throws IOException {
        Set<File> result = new LinkedHashSet<>();
        Deque<File> pending = new ArrayDeque<>();
        for (String path : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!path.isEmpty()) {
                pending.add(new File(path).getAbsoluteFile());
            }
        }
        while (!pending.isEmpty()) {
            File file = pending.poll();
            if (!file.exists() || !result.add(file) || !file.isFile()) {
                continue;
            }
            try (JarFile jar = new JarFile(file)) {
                Manifest manifest = jar.getManifest();
                String classPath = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
                if (classPath == null) {
                    continue;
                }
                URI base = file.getParentFile().toURI();
                for (String ref : classPath.trim().split("\\s+")) {
                    if (ref.isEmpty()) {
                        continue;
                    }
                    URI uri = base.resolve(ref);
                    if ("file".equals(uri.getScheme())) {
                        pending.add(new File(uri));
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                // Not a jar (or an unreadable one): it names no further entries.
            }
        }
        return result;
    }
}
