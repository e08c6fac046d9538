/*
 * Turns the AARs found under a directory into inputs for a plain javac and aapt build, in the mode
 * named by the first argument. Both modes start from findAars, which walks the whole tree and
 * sorts the paths, so the same inputs are always visited in the same order. The classes mode
 * streams each embedded jar through unzipClasses into one shared output tree. The aapt mode
 * extracts each AAR's res and manifest into its own work directory, rewrites values and layout
 * XML, collects library package names, and then runs a single aapt process over everything.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * The build's Android steps, run with `java AndroidBuild.java MODE ...` since Maven has no AAR support.
 * <ul>
 * <li>{@code classes AARDIR OUT}: unzips the classes.jar and libs/*.jar of every AAR under AARDIR into OUT.</li>
 * <li>{@code aapt AARDIR WORK MANIFEST RES GEN APK}: unpacks each AAR's res into WORK, rewrites the few
 * things aapt v1 rejects in res written for aapt2, and runs aapt over the app's res and all of them, writing
 * the R classes of the app and of every library package into GEN and the compiled resources into APK.</li>
 * </ul>
 */
public class AndroidBuild {
    public static void main(String[] args) throws Exception {
        // args[1] is the AAR directory in both modes, so an empty argument list fails here with
        // ArrayIndexOutOfBoundsException before the mode is ever checked.
        List<Path> aars = findAars(Paths.get(args[1]));
        if (args[0].equals("classes")) {
            Path out = Paths.get(args[2]);
            for (Path aar : aars) {
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    // The ZipFile stays open for the whole loop, because each matching entry's
                    // stream is read to its end by unzipClasses before the next entry is taken.
                    for (ZipEntry entry : zip.stream().collect(Collectors.toList())) {
                        String name = entry.getName();
                        if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                            // The jar name is the AAR file name joined to the entry path with '/'
                            // turned into '-'. For example, libs/bar.jar in foo.aar gives
                            // foo.aar-libs-bar.jar, which keeps renamed kotlin_module files from
                            // different jars apart.
                            unzipClasses(zip.getInputStream(entry), out, aar.getFileName() + "-" + name.replace('/', '-'));
                        }
                    }
                }
            }
        } else if (args[0].equals("aapt")) {
            aapt(aars, Paths.get(args[2]), args[3], args[4], args[5], args[6]);
        } else {
            throw new IllegalArgumentException("unknown mode " + args[0]);
        }
    }

    static List<Path> findAars(Path dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            // The sort makes the order stable; in aapt mode it is also the order of the extra -S
            // directories and of the --extra-packages list.
            return files.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /** Kotlin finds top-level functions through META-INF/*.kotlin_module, so those are kept, renamed per jar. */
    static void unzipClasses(InputStream jar, Path out, String jarName) throws IOException {
        // The ZipInputStream is not closed here; the entry stream beneath it belongs to the
        // caller's ZipFile, and closing that ZipFile ends it.
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
            String name = entry.getName();
            // Example: META-INF/core.kotlin_module read with jarName x.aar-classes.jar becomes
            // META-INF/x.aar-classes.jar-core.kotlin_module, so module files from several jars do
            // not overwrite each other in OUT.
            if (name.startsWith("META-INF/") && name.endsWith(".kotlin_module")) {
                name = "META-INF/" + jarName + "-" + name.substring("META-INF/".length());
            } else if (entry.isDirectory() || name.startsWith("META-INF/") || name.equals("module-info.class")) {
                continue;
            }
            Path target = out.resolve(name);
            Files.createDirectories(target.getParent());
            // Files.copy reads only to the end of the current entry. A later entry with the same
            // path, from this jar or another, replaces the earlier file.
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void aapt(List<Path> aars, Path work, String manifest, String res, String gen, String apk) throws Exception {
        // -m together with -J makes aapt write R sources into package directories. The app's res
        // is given first, and each AAR's res is added later as another -S; --auto-add-overlay lets
        // resources that exist only in those later directories be added.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "--min-sdk-version", "21", "--target-sdk-version", "34",
                "-M", manifest, "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", res));
        List<String> packages = new ArrayList<>();
        for (Path aar : aars) {
            // Example: appcompat-1.6.1.aar is unpacked into WORK/appcompat-1.6.1.
            Path dir = work.resolve(aar.getFileName().toString().replace(".aar", ""));
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry entry : zip.stream().collect(Collectors.toList())) {
                    String name = entry.getName();
                    // Only res files and the manifest are extracted; the manifest is read only for
                    // its package name below.
                    if (entry.isDirectory() || !(name.startsWith("res/") || name.equals("AndroidManifest.xml"))) {
                        continue;
                    }
                    // The entry is read fully into memory so the XML can be rewritten before it is
                    // written out.
                    byte[] bytes = zip.getInputStream(entry).readAllBytes();
                    if (name.startsWith("res/values") && name.endsWith(".xml")) {
                        bytes = fixValues(new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    } else if (name.startsWith("res/layout") && name.endsWith(".xml")) {
                        // A layout may refer to an id with @id/ that no values file defines; @+id/
                        // makes aapt v1 create that id instead of rejecting the reference.
                        bytes = new String(bytes, StandardCharsets.UTF_8).replace("\"@id/", "\"@+id/")
                                .getBytes(StandardCharsets.UTF_8);
                    }
                    // An AAR that has a manifest but no res entries leaves this false, so it adds
                    // neither an -S nor a package.
                    hasRes |= name.startsWith("res/");
                    Path target = dir.resolve(name);
                    Files.createDirectories(target.getParent());
                    Files.copy(new ByteArrayInputStream(bytes), target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            if (hasRes) {
                command.add("-S");
                command.add(dir.resolve("res").toString());
                // Only the first package="..." match is used. A manifest without one adds no
                // package, a package already seen in an earlier AAR is not added twice, and a
                // missing manifest makes readString throw.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find() && !packages.contains(m.group(1))) {
                    packages.add(m.group(1));
                }
            }
        }
        Files.createDirectories(Paths.get(gen));
        // Example: packages a.b and c.d give --extra-packages a.b:c.d, and aapt writes an R class
        // for each of them besides the app's own.
        command.addAll(List.of("--extra-packages", String.join(":", packages), "-J", gen, "-F", apk));
        // inheritIO sends aapt's output to the build's console, and waitFor blocks until the
        // process exits.
        int code = new ProcessBuilder(command).inheritIO().start().waitFor();
        if (code != 0) {
            throw new IllegalStateException("aapt failed with " + code);
        }
    }

    /** aapt v1 wants ids as items, and no format on a framework attr inside a declare-styleable. */
    static String fixValues(String xml) {
        // Example: <id name="toolbar"/> becomes <item type="id" name="toolbar"/>. An id element
        // with other attributes or with a body does not match and is left as it is.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // (?s) lets . cross line breaks, and the lazy .*? stops at the first closing tag, so each
        // declare-styleable block is matched on its own.
        Matcher styleable = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(xml);
        StringBuilder out = new StringBuilder();
        while (styleable.find()) {
            // Both attribute orders are handled: <attr format="color" name="android:textColor"/>
            // and <attr name="android:textColor" format="color"/> both become <attr
            // name="android:textColor"/>. Attrs outside the android namespace keep their format.
            String block = styleable.group()
                    .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            // quoteReplacement stops a $ or a backslash in the XML from being read as a group
            // reference.
            styleable.appendReplacement(out, Matcher.quoteReplacement(block));
        }
        // appendTail copies the text after the last block; when no block matches, the input comes
        // back with only the id rewrite applied.
        styleable.appendTail(out);
        return out.toString();
    }
}
