/*
 * Prepares an Android project for a plain JVM build by driving external tools in a fixed order.
 * main parses the key=value arguments and unpacks each AAR once into a numbered folder under
 * out/aar, copying its jar classes into a classes folder. It also collects each AAR's resource
 * folder and R package, then compiles the stub C files with gcc. Next it runs aapt once over every
 * resource folder, and only after aapt has written R.java does it derive the R2 copies. Every tool
 * goes through run, so a failing command stops the whole step.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step (Maven generate-sources): unpacks the AAR dependencies, puts their classes on the class paths,
 * builds the empty native libraries of stubs/native, and runs Debian's aapt once to make R and the resources file.
 * Arguments: aars=..., testAars=... (path lists), out=build folder, packages=R packages of the app (colon separated),
 * r2=packages that also get butterknife's R2, assets=assets folder (default src/main/assets).
 */
public class AndroidPrep {
    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Captures the value of the first package="..." attribute and allows spaces around the equals
     * sign.
     */
    private static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Map<String, String> arg = new HashMap<>();
        for (String a : args) {
            int eq = a.indexOf('=');
            // Each argument needs an '='. The key is the text before the first one and the value
            // is everything after it, so values may hold more '=' signs; a repeated key keeps its
            // last value.
            arg.put(a.substring(0, eq), a.substring(eq + 1));
        }
        Path out = Path.of(arg.get("out"));
        Path aarRoot = out.resolve("aar");
        List<String> resDirs = new ArrayList<>();
        // The app's own packages come first and duplicates are dropped, so an AAR that declares
        // one of them adds nothing to --extra-packages.
        Set<String> packages = new LinkedHashSet<>(List.of(arg.get("packages").split(":")));
        int n = 0;
        for (String aar : split(arg.get("aars"))) {
            // The two-digit counter keeps folders distinct when two AARs share a file name, for
            // example 00-core.aar and 01-core.aar, and it fixes their order. It keeps counting
            // through the test AARs, so their folders never collide with these.
            Path dir = unpack(Path.of(aar), aarRoot.resolve(String.format("%02d-%s", n++, Path.of(aar).getFileName())),
                    out.resolve("classes"));
            Path res = dir.resolve("res");
            Path rTxt = dir.resolve("R.txt");
            // A res folder that exists but is empty counts as having no resources and is not
            // passed to aapt.
            boolean hasRes = Files.isDirectory(res) && Files.list(res).findAny().isPresent();
            if (hasRes) {
                resDirs.add(res.toString());
            }
            // An AAR gets its own R class only when it has resources or a non-empty R.txt. Its
            // AndroidManifest.xml must then exist, or readString throws.
            if (hasRes || (Files.exists(rTxt) && Files.size(rTxt) > 0)) {
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
        // Test AARs contribute classes only; their resources and packages never reach aapt.
        for (String aar : split(arg.get("testAars"))) {
            unpack(Path.of(aar), aarRoot.resolve(String.format("%02d-%s", n++, Path.of(aar).getFileName())),
                    out.resolve("test-classes"));
        }
        buildNative(out.resolve("native"));

        Path gen = out.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m writes R.java under package folders inside -J, -f overwrites earlier output, and
        // --auto-add-overlay lets AAR folders add resources the app lacks. aapt gives the first -S
        // folder priority, so src/main/res overrides the AAR folders, which follow in argument
        // order.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-J", gen.toString(),
                "-F", out.resolve("resources.ap_").toString(), "-S", "src/main/res"));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        // --extra-packages makes aapt write an R.java for each listed package with the same ids as
        // the app's R.
        cmd.addAll(List.of("-A", arg.getOrDefault("assets", "src/main/assets"), "--extra-packages", String.join(":", packages)));
        run(cmd);
        // butterknife's R2: a copy of R with the same constants, for the packages that use it
        for (String pkg : split(arg.get("r2"))) {
            // Dots become folders, so com.example.app maps to gen/com/example/app, where aapt -m
            // placed R.java.
            Path dir = gen.resolve(pkg.replace('.', '/'));
            // Only the exact class header text is renamed, so every constant keeps the value it
            // has in R.
            Files.writeString(dir.resolve("R2.java"),
                    Files.readString(dir.resolve("R.java")).replace("public final class R {", "public final class R2 {"));
        }
    }

    /**
     * Splits on the platform path separator (':' on Linux) and drops blank entries and entries
     * starting with "${", which is the literal form an undefined Maven property keeps. A null list
     * yields an empty result.
     */
    private static List<String> split(String list) {
        List<String> result = new ArrayList<>();
        if (list != null) {
            for (String s : list.split(File.pathSeparator)) {
                if (!s.isBlank() && !s.startsWith("${")) {
                    result.add(s);
                }
            }
        }
        return result;
    }

    /** Unzips an AAR once and copies its classes.jar and libs/*.jar contents into the classes folder. */
    private static Path unpack(Path aar, Path dir, Path classes) throws IOException {
        // The .done marker is written only after every entry is extracted, so an interrupted
        // extraction runs again on the next build. Copying the classes below happens on every
        // call.
        if (!Files.exists(dir.resolve(".done"))) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    Path target = dir.resolve(e.getName()).normalize();
                    // Entries whose normalized path lands outside dir, such as "../x", are
                    // skipped.
                    if (e.isDirectory() || !target.startsWith(dir)) {
                        continue;
                    }
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            // Makes sure dir exists even for an archive with no file entries, so the marker can
            // still be written.
            Files.createDirectories(dir);
            Files.writeString(dir.resolve(".done"), "");
        }
        List<Path> jars = new ArrayList<>();
        // classes.jar is copied first, so a libs jar holding the same class path overwrites it;
        // jars that don't exist are skipped below.
        jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (var s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            if (!Files.exists(jar)) {
                continue;
            }
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    Path target = classes.resolve(e.getName()).normalize();
                    // META-INF entries are left out, so the manifests and signature files of
                    // different jars do not overwrite each other in one folder.
                    if (e.isDirectory() || !target.startsWith(classes) || e.getName().startsWith("META-INF/")) {
                        continue;
                    }
                    Files.createDirectories(target.getParent());
                    // Copies from the current entry's position to its end, because ZipInputStream
                    // reports end of stream at each entry boundary.
                    Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return dir;
    }

    /** Builds each stubs/native/NAME.c into NAME's shared library, for System.loadLibrary on the JVM host. */
    private static void buildNative(Path target) throws Exception {
        Path src = Path.of("stubs/native");
        // Without a stubs/native folder no libraries are built. The relative path resolves against
        // the working directory.
        if (!Files.isDirectory(src)) {
            return;
        }
        Files.createDirectories(target);
        try (var s = Files.list(src)) {
            for (Path c : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".c"))::iterator) {
                // Every ".c" in the name is removed, so foo.c becomes foo, and mapLibraryName
                // turns that into libfoo.so on Linux.
                String name = c.getFileName().toString().replace(".c", "");
                run(List.of("gcc", "-shared", "-fPIC", "-o", target.resolve(System.mapLibraryName(name)).toString(),
                        c.toString()));
            }
        }
    }

    /**
     * Runs the command and waits for it; a non-zero exit prints the combined output and throws
     * with the command line.
     */
    private static void run(List<String> cmd) throws Exception {
        // Merging stderr into stdout means reading one stream drains both, so the child cannot
        // stall on a full error pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor is called.
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(output);
            throw new IllegalStateException("failed: " + String.join(" ", cmd));
        }
    }
}
