/*
 * AndroidPrep: the Android part of a plain Maven build (no Android SDK, no Gradle). exec-maven-plugin runs it in
 * generate-sources as a single-file Java program:  java tools/AndroidPrep.java --option value ...
 * It needs only the JDK, Debian's aapt (v1, package "aapt") and framework-res.apk (package "android-framework-res").
 *
 *  1. Reads the AAR files listed by maven-dependency-plugin:build-classpath (includeTypes=aar), in pom order.
 *  2. Unpacks each AAR to WORK/aars/GROUP.ARTIFACT-VERSION/ and explodes its classes.jar and libs/*.jar into
 *     CLASSES (target/classes), so kotlinc, javac and surefire (Robolectric) find them on their class paths.
 *  3. Copies the app's res/ and each AAR's res/ to WORK/res/, rewriting what aapt v1 (Android 10) cannot read
 *     (see the comment above rewriteValues), then runs aapt package: -S app first (aapt v1 gives the first -S the
 *     highest priority), then the AARs in pom order; writes the app's R.java (-J), the resource APK (-F) and R.txt.
 *     Fixed ids: <public type name id> in the app's values (res/values/public.xml) are honoured, with aapt2-style
 *     type ids too (anim 0x01, attr 0x04 ...); see ResIdPins (before aapt) and ResTypeRemap (after aapt). The final
 *     type ids and every pin are checked and listed in WORK/res-ids.txt.
 *  4. Writes R.java for every library package whose R.txt is not empty, the way the Android Gradle plugin does:
 *     the fields named in that library's R.txt, with the final ids from the app's R.txt.
 *  0. Lays out the source tree that kotlinc and javac compile: a symbolic link for each .kt and .java file under
 *     the --sources roots, but for the files named in the --out-of-build list (the one place that holds the files
 *     not in the build yet; paths relative to the project's root, one a line, # starts a comment).
 *  5. Writes com/android/tools/test_config.properties (the file AGP writes for Robolectric) pointing at the APK,
 *     the manifest and the assets, with absolute paths.
 *
 * Options (relative paths are resolved against the current directory; the pom sets it to ${project.basedir}):
 *   --aar-list FILE      output file of dependency:build-classpath (AAR paths, path-separator separated)
 *   --local-repo DIR     ${settings.localRepository}; only used to name the unpack directories
 *   --work DIR           scratch directory, e.g. target/android
 *   --classes DIR        where the AAR classes go: ${project.build.outputDirectory}
 *   --manifest FILE      the app's AndroidManifest.xml
 *   --package PKG        the app's package/namespace; needed if the manifest has no package="" (AGP 8 style)
 *   --min-sdk N / --target-sdk N   put into the manifest if it has no <uses-sdk> (AGP takes them from Gradle)
 *   --res DIR            an app res directory (repeatable, first = highest priority; missing ones are skipped)
 *   --assets DIR         the app's assets directory (optional, may not exist)
 *   --framework FILE     framework-res.apk (aapt -I)
 *   --gen DIR            where the R.java files go (the pom adds it as a source root)
 *   --apk FILE           the resource APK to write
 *   --test-config FILE   test_config.properties to write (its directory is a test resource root)
 *   --sources DIR        a source root (repeatable); its files are linked into --source-tree
 *   --out-of-build FILE  the list of source files left out of the build
 *   --source-tree DIR    where the links go (the pom's sourceDirectory)
 *   --aapt EXE           aapt executable (default: aapt on the PATH)
 *   --max-res-api N      leave out res directories whose -vNN qualifier is above N (default 30, see below)
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AndroidPrep {
    static final Map<String, List<String>> opts = new LinkedHashMap<>();
    static final Set<String> frameworkAttrs = new HashSet<>();
    static final Set<String> missingAndroidAttrs = new TreeSet<>();
    static final StringBuilder report = new StringBuilder();   // WORK/aapt1-rewrites.txt
    static int rewrites, droppedDirs;

    public static void main(String[] args) throws Exception {
        for (int i = 0; i < args.length; i++) {
            if (!args[i].startsWith("--") || i + 1 >= args.length) die("bad argument: " + args[i]);
            opts.computeIfAbsent(args[i].substring(2), k -> new ArrayList<>()).add(args[++i]);
        }
        long t0 = System.currentTimeMillis();
        if (opts.containsKey("source-tree")) linkSources();
        String aapt = opt("aapt", "aapt");
        Path framework = path("framework");
        checkPrerequisites(aapt, framework);
        Path work = path("work").toAbsolutePath();
        Path classes = path("classes");
        Files.createDirectories(work.resolve("aars"));
        Files.createDirectories(classes);

        // 1 + 2: unpack the AARs, explode their classes into target/classes
        List<Path> aarFiles = new ArrayList<>();
        String list = Files.readString(path("aar-list"), StandardCharsets.UTF_8).trim();
        for (String s : list.split(Pattern.quote(File.pathSeparator))) if (!s.isBlank()) aarFiles.add(Paths.get(s.trim()));
        Path repo = opts.containsKey("local-repo") ? path("local-repo").toAbsolutePath().normalize() : null;
        List<Path> libDirs = new ArrayList<>();
        for (Path aar : aarFiles) {
            Path dir = work.resolve("aars").resolve(dirName(aar, repo));
            unpackIfStale(aar, dir);
            libDirs.add(dir);
            Path cj = dir.resolve("classes.jar");
            if (Files.isRegularFile(cj)) explode(cj, classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs))
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) { for (Path j : ds) explode(j, classes); }
        }

        // 3: resources for aapt v1, then aapt
        int maxApi = Integer.parseInt(opt("max-res-api", "30"));
        Path gen = path("gen");
        Path apk = path("apk").toAbsolutePath();
        Path symbols = work.resolve("symbols");
        Path resCopies = work.resolve("res");
        for (Path d : List.of(gen, symbols, resCopies)) { deleteTree(d); Files.createDirectories(d); }
        Files.createDirectories(apk.getParent());
        frameworkAttrs.addAll(publicFrameworkAttrs(aapt, framework));

        Path manifest = prepareManifest(path("manifest"), work.resolve("AndroidManifest.xml"));
        String appPackage = packageOf(manifest);
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework.toString(),
                "-J", gen.toString(), "-F", apk.toString(), "--output-text-symbols", symbols.toString()));

        List<Path> appRes = new ArrayList<>();
        for (String r : opts.getOrDefault("res", List.of())) if (Files.isDirectory(Paths.get(r))) appRes.add(Paths.get(r));
        Map<String, String> macros = new HashMap<>();
        for (Path r : appRes) collectMacros(r, macros);
        for (Path dir : libDirs) collectMacros(dir.resolve("res"), macros);
        int n = 0;
        List<Path> appCopies = new ArrayList<>();
        for (Path r : appRes) {
            Path copy = resCopies.resolve(n++ == 0 ? "app" : "app" + n);
            copyResForAaptV1(r, copy, maxApi, macros);
            appCopies.add(copy);
            cmd.add("-S"); cmd.add(copy.toString());
        }
        // fixed ids from the app's <public> declarations (res/values/public.xml), see ResIdPins
        ResIdPins pins = ResIdPins.prepare(appCopies);
        Map<String, Path> libraryR = new LinkedHashMap<>();   // package -> its R.txt (null: none, give it every symbol)
        for (Path dir : libDirs) {
            Path res = dir.resolve("res");
            boolean hasRes = Files.isDirectory(res) && !isEmptyTree(res);
            if (hasRes) {
                Path copy = resCopies.resolve(dir.getFileName());
                copyResForAaptV1(res, copy, maxApi, macros);
                cmd.add("-S"); cmd.add(copy.toString());
            }
            Path rtxt = dir.resolve("R.txt");   // what the library's code uses (its own and its dependencies' resources)
            boolean usesR = Files.isRegularFile(rtxt) ? Files.size(rtxt) > 0 : hasRes;
            String pkg = packageOf(dir.resolve("AndroidManifest.xml"));
            if (usesR && pkg != null && !pkg.equals(appPackage) && !libraryR.containsKey(pkg))
                libraryR.put(pkg, Files.isRegularFile(rtxt) ? rtxt : null);
        }
        if (!missingAndroidAttrs.isEmpty()) {   // definitions of the renamed android:X styleable entries (rewriteValues)
            Path compat = resCopies.resolve("_aapt1_compat");
            Files.createDirectories(compat.resolve("values"));
            StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String a : missingAndroidAttrs)
                x.append("    <attr name=\"android_").append(a)
                 .append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n");
            Files.writeString(compat.resolve("values/aapt1_missing_android_attrs.xml"), x.append("</resources>\n"));
            cmd.add("-S"); cmd.add(compat.toString());
        }
        Path assets = opts.containsKey("assets") ? path("assets").toAbsolutePath() : null;
        if (assets != null && Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        Files.writeString(work.resolve("aapt-output.txt"), out);
        if (rc != 0) die("aapt failed (exit " + rc + "); command in " + work.resolve("aapt-command.txt")
                + ", rewritten resources under " + resCopies + ":\n" + tail(out, 60));

        // 3b: pinned ids: undo the attr<->0x01 type swap in the APK, R.java and R.txt, then check every pin
        String pinReport = pins.finish(apk, gen, symbols.resolve("R.txt"), work.resolve("res-ids.txt"));

        // 4: library R classes from their R.txt, ids from the app's R.txt
        StringBuilder placeholders = new StringBuilder();
        Map<String, String> all = readSymbols(symbols.resolve("R.txt"));
        for (Map.Entry<String, Path> e : libraryR.entrySet())
            writeR(e.getKey(), all, e.getValue() == null ? null : readSymbols(e.getValue()), gen, placeholders);
        Files.writeString(work.resolve("r-placeholders.txt"), placeholders);
        Files.writeString(work.resolve("aapt1-rewrites.txt"), report);

        // 5: test_config.properties for Robolectric
        Properties props = new Properties();
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_merged_manifest", manifest.toString());
        if (assets != null) props.setProperty("android_merged_assets", assets.toString());
        if (appPackage != null) props.setProperty("android_custom_package", appPackage);
        Path tc = path("test-config");
        Files.createDirectories(tc.getParent());
        try (Writer w = Files.newBufferedWriter(tc)) { props.store(w, "written by tools/AndroidPrep.java"); }

        long nPlaceholders = placeholders.chars().filter(c -> c == '\n').count();
        System.out.println("[AndroidPrep] " + aarFiles.size() + " AARs; R for " + (libraryR.size() + 1) + " packages; "
                + rewrites + " aapt-v1 rewrites, " + droppedDirs + " -vNN>" + maxApi + " dirs left out (aapt1-rewrites.txt); "
                + pinReport
                + (nPlaceholders > 0 ? nPlaceholders + " library R fields without a resource, set to 0 (r-placeholders.txt); " : "")
                + apk.getFileName() + " " + Files.size(apk) / 1024 + " KiB; " + (System.currentTimeMillis() - t0) + " ms");
    }

    // ------------------------------------------------------------------------------------------------ sources
    static void linkSources() throws IOException {
        Path base = Paths.get("").toAbsolutePath();
        Set<String> out = new HashSet<>();
        Path list = path("out-of-build");
        if (Files.isRegularFile(list))
            for (String line : Files.readAllLines(list)) {
                String l = line.replaceAll("#.*", "").trim();
                if (!l.isEmpty()) out.add(l);
            }
        Path tree = path("source-tree").toAbsolutePath();
        deleteTree(tree);
        Files.createDirectories(tree);
        int linked = 0, left = 0;
        for (String root : opts.getOrDefault("sources", List.of())) {
            Path r = base.resolve(root).normalize();
            if (!Files.isDirectory(r)) continue;
            List<Path> files;
            try (var w = Files.walk(r, FileVisitOption.FOLLOW_LINKS)) { files = w.filter(Files::isRegularFile).sorted().toList(); }
            for (Path f : files) {
                String name = f.getFileName().toString();
                if (!name.endsWith(".kt") && !name.endsWith(".java")) continue;
                if (out.remove(base.relativize(f).toString().replace(File.separatorChar, '/'))) { left++; continue; }
                Path link = tree.resolve(r.relativize(f).toString());
                if (Files.exists(link, LinkOption.NOFOLLOW_LINKS)) die(r.relativize(f) + " stands in two source roots");
                Files.createDirectories(link.getParent());
                Files.createSymbolicLink(link, f);
                linked++;
            }
        }
        if (!out.isEmpty()) die(list + " names files that do not exist: " + out);
        System.out.println("[AndroidPrep] " + linked + " source files in the build, " + left + " out of it (" + list + ")");
    }

    static void checkPrerequisites(String aapt, Path framework) {
        String hint = "install Debian's packages: apt-get update && apt-get install -y aapt android-framework-res";
        if (!Files.isRegularFile(framework)) die(framework + " not found; " + hint);
        try {
            Process p = new ProcessBuilder(aapt, "version").redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) die(aapt + " version failed; " + hint);
        } catch (IOException | InterruptedException e) {
            die(aapt + " not found (" + e.getMessage() + "); " + hint);
        }
    }

    // ------------------------------------------------------------------------------------------------ manifest
    /**
     * Copy of the app manifest for aapt and Robolectric (no manifest merger here): adds package="" (--package) and
     * <uses-sdk> (--min-sdk/--target-sdk) when missing, replaces ${applicationId}, and drops android:X attributes
     * that framework-res.apk (API 29) does not know (e.g. android:dataExtractionRules, API 31), which aapt v1 rejects.
     * Library manifests are NOT merged: their providers/receivers/activities are not registered.
     */
    static Path prepareManifest(Path src, Path dst) throws Exception {
        String xml = Files.readString(src, StandardCharsets.UTF_8);
        String pkg = opt("package", null);
        Matcher m = Pattern.compile("<manifest\\b[^>]*>", Pattern.DOTALL).matcher(xml);
        if (!m.find()) die("no <manifest> element in " + src);
        String tag = m.group();
        if (!tag.matches("(?s).*\\spackage\\s*=.*")) {
            if (pkg == null) die(src + " has no package=\"\"; pass --package (the Gradle namespace)");
            xml = xml.substring(0, m.start()) + tag.replaceFirst("<manifest\\b", "<manifest package=\"" + pkg + "\"") + xml.substring(m.end());
        } else if (pkg == null) {
            pkg = packageOf(src);
        }
        xml = xml.replace("${applicationId}", pkg);
        if (!xml.replaceAll("(?s)<!--.*?-->", "").contains("<uses-sdk") && (opts.containsKey("min-sdk") || opts.containsKey("target-sdk"))) {
            String usesSdk = "<uses-sdk" + (opts.containsKey("min-sdk") ? " android:minSdkVersion=\"" + opt("min-sdk", "") + "\"" : "")
                    + (opts.containsKey("target-sdk") ? " android:targetSdkVersion=\"" + opt("target-sdk", "") + "\"" : "") + "/>";
            Matcher mm = Pattern.compile("<manifest\\b[^>]*>", Pattern.DOTALL).matcher(xml);
            mm.find();
            xml = xml.substring(0, mm.end()) + "\n    " + usesSdk + xml.substring(mm.end());
        }
        xml = dropUnknownAndroidAttributes(xml, "AndroidManifest.xml");
        Files.writeString(dst, xml, StandardCharsets.UTF_8);
        return dst;
    }

    // ------------------------------------------------------------------------------------------------ resources
    // The AARs' resources (and modern app resources) are written for aapt2. For aapt v1 of Android 10, each res dir
    // is copied to WORK/res/NAME/ with these textual, generic rewrites (each counted in WORK/aapt1-rewrites.txt):
    //  - directories whose API qualifier (-vNN, always the last qualifier) is above --max-res-api are left out:
    //    they use what framework-res.apk (API 29) lacks (android:lStar, @android:color/system_*, ...). In
    //    material 1.11.0 this drops color-v31, values-v31, values-v34 (dynamic colour / Material You resources).
    //  - values: <macro name="m">v</macro> removed, every @macro/m (in any file) replaced by v (aapt2 macros);
    //            <id name="x"/>                 -> <item type="id" name="x"/>         (v1: "Found tag id")
    //            <dimen name="x">30%</dimen>    -> <item name="x" type="dimen" format="fraction">30%</item>
    //            <attr name="android:foo" format=".."/> -> no format        (v1: "has already been defined")
    //            <attr name="android:X"/> in a declare-styleable, X unknown to API 29 (android:lStar)
    //                                            -> <attr name="android_X"/>, defined once in _aapt1_compat/: the
    //               R.styleable field keeps its name (Foo_android_X) so library code links; it is never set.
    //            <item name="android:X">, X unknown to API 29 -> removed
    //  - other XML (layout, drawable, color, menu, xml...): "@id/x" -> "@+id/x" (v1 cannot resolve forward
    //            references); android:X="..." attributes with X unknown to API 29 -> removed.
    static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)$");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern ID_TAG = Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*(/>|>\\s*</id>)");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen(\\s+name=\"[^\"]+\")\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile(
            "(<attr\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*?name=\"android:[^\"]+\"[^>]*>)|(<attr\\b[^>]*?name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"");
    static final Pattern ANDROID_ATTR_REF = Pattern.compile("(<attr\\s+name=\")android:([A-Za-z0-9_]+)\"\\s*/>");
    static final Pattern ANDROID_STYLE_ITEM = Pattern.compile(
            "\\s*<item\\s+name=\"android:([A-Za-z0-9_]+)\"(?:\\s+[\\w:]+=\"[^\"]*\")*\\s*(?:/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"[^\"]*\"");

    static void copyResForAaptV1(Path res, Path copy, int maxApi, Map<String, String> macros) throws IOException {
        try (DirectoryStream<Path> types = Files.newDirectoryStream(res)) {
            for (Path t : types) {
                String dn = t.getFileName().toString();
                if (!Files.isDirectory(t) || dn.startsWith(".")) continue;
                Matcher q = API_QUALIFIER.matcher(dn);
                if (q.find() && Integer.parseInt(q.group(1)) > maxApi) {
                    droppedDirs++;
                    report.append("left out ").append(t).append('\n');
                    continue;
                }
                Path outDir = copy.resolve(dn);
                Files.createDirectories(outDir);
                try (DirectoryStream<Path> files = Files.newDirectoryStream(t)) {
                    for (Path f : files) {
                        if (!Files.isRegularFile(f)) continue;
                        Path out = outDir.resolve(f.getFileName().toString());
                        if (f.toString().endsWith(".xml")) {
                            String where = res.getParent().getFileName() + "/" + dn + "/" + f.getFileName();
                            String xml = Files.readString(f, StandardCharsets.UTF_8);
                            xml = dn.startsWith("values") ? rewriteValues(xml, macros, where) : rewriteXmlFile(xml, macros, where);
                            Files.writeString(out, xml, StandardCharsets.UTF_8);
                        } else {
                            Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }

    static String rewriteXmlFile(String xml, Map<String, String> macros, String where) {
        xml = inlineMacros(xml, macros, where);
        int forward = count(xml, "\"@id/");
        if (forward > 0) { xml = xml.replace("\"@id/", "\"@+id/"); note(where, forward + " x \"@id/\" -> \"@+id/\""); }
        return dropUnknownAndroidAttributes(xml, where);
    }

    static String rewriteValues(String xml, Map<String, String> macros, String where) {
        Matcher mc = MACRO.matcher(xml);
        int macrosHere = 0;
        while (mc.find()) macrosHere++;
        if (macrosHere > 0) { xml = MACRO.matcher(xml).replaceAll(""); note(where, macrosHere + " <macro> removed"); }
        xml = inlineMacros(xml, macros, where);
        xml = replaceCounted(ID_TAG, xml, m -> "<item type=\"id\"" + m.group(1) + "/>", where, "<id> -> <item type=\"id\">");
        xml = replaceCounted(FRACTION_DIMEN, xml, m -> "<item" + m.group(1) + " type=\"dimen\" format=\"fraction\">" + m.group(2) + "</item>",
                where, "fraction <dimen> -> <item type=\"dimen\" format=\"fraction\">");
        xml = replaceCounted(ANDROID_ATTR_FORMAT, xml, m -> m.group(1) != null ? m.group(1) + m.group(2) : m.group(3),
                where, "format removed from <attr name=\"android:...\">");
        xml = replaceCounted(ANDROID_ATTR_REF, xml, m -> {
            if (frameworkAttrs.contains(m.group(2))) return null;
            missingAndroidAttrs.add(m.group(2));
            return m.group(1) + "android_" + m.group(2) + "\"/>";
        }, where, "styleable <attr name=\"android:X\"/> unknown to API 29 -> android_X");
        xml = replaceCounted(ANDROID_STYLE_ITEM, xml, m -> frameworkAttrs.contains(m.group(1)) ? null : "",
                where, "<item name=\"android:X\"> unknown to API 29 removed");
        return xml;
    }

    static String dropUnknownAndroidAttributes(String xml, String where) {
        return replaceCounted(ANDROID_XML_ATTR, xml, m -> frameworkAttrs.contains(m.group(1)) ? null : "",
                where, "android:X=\"\" unknown to API 29 removed");
    }

    static String inlineMacros(String xml, Map<String, String> macros, String where) {
        if (!xml.contains("@macro/")) return xml;
        return replaceCounted(MACRO_REF, xml, m -> macros.get(m.group(1)), where, "@macro/ inlined");
    }

    interface Replacer { String apply(Matcher m); }   // null = keep the match as it is

    static String replaceCounted(Pattern p, String s, Replacer r, String where, String what) {
        Matcher m = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        int count = 0;
        while (m.find()) {
            String rep = r.apply(m);
            if (rep == null) continue;
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
            count++;
        }
        if (count == 0) return s;
        m.appendTail(sb);
        note(where, count + " x " + what);
        return sb.toString();
    }

    static void note(String where, String what) { rewrites++; report.append(where).append(": ").append(what).append('\n'); }

    static int count(String s, String sub) { int c = 0; for (int i = s.indexOf(sub); i >= 0; i = s.indexOf(sub, i + 1)) c++; return c; }

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (DirectoryStream<Path> types = Files.newDirectoryStream(res, "values*")) {
            for (Path t : types) try (DirectoryStream<Path> xs = Files.newDirectoryStream(t, "*.xml")) {
                for (Path x : xs) {
                    Matcher m = MACRO.matcher(Files.readString(x, StandardCharsets.UTF_8));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
    }

    /** Public attribute names of framework-res.apk, from "aapt dump resources". */
    static Set<String> publicFrameworkAttrs(String aapt, Path framework) throws Exception {
        Process p = new ProcessBuilder(aapt, "dump", "resources", framework.toString()).redirectErrorStream(true).start();
        Set<String> attrs = new HashSet<>();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+): flags=0x40000000");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) { Matcher m = spec.matcher(line); if (m.find()) attrs.add(m.group(1)); }
        }
        if (p.waitFor() != 0 || attrs.size() < 1000) die("could not read the attributes of " + framework + " with " + aapt);
        return attrs;
    }

    // ------------------------------------------------------------------------------------------------ R classes
    /** R.txt lines "int[]? TYPE NAME VALUE" -> map "TYPE NAME" -> "JAVATYPE VALUE", in file order. */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rtxt, StandardCharsets.UTF_8)) {
            String[] f = line.trim().split(" ", 4);
            if (f.length == 4) m.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        return m;
    }

    /** Writes PKG/R.java with the fields in wanted (every symbol if null), values from all. */
    static void writeR(String pkg, Map<String, String> all, Map<String, String> wanted, Path gen, StringBuilder placeholders) throws IOException {
        Map<String, StringBuilder> classes = new TreeMap<>();
        for (Map.Entry<String, String> w : (wanted != null ? wanted : all).entrySet()) {
            String[] tn = w.getKey().split(" ");
            String v = all.get(w.getKey());
            if (v == null) {   // named by the library, absent here: e.g. only in a left-out -v31 dir, or from an older dependency
                placeholders.append(pkg).append(".R.").append(tn[0]).append('.').append(tn[1]).append('\n');
                v = w.getValue().startsWith("int[]") ? "int[] { }" : "int 0";
            }
            boolean array = v.startsWith("int[]");
            String val = v.substring(array ? 5 : 3).trim();
            classes.computeIfAbsent(tn[0], k -> new StringBuilder()).append("    public static final ")
                   .append(array ? "int[] " : "int ").append(tn[1]).append(" = ").append(array ? "new int[] " + val : val).append(";\n");
        }
        StringBuilder src = new StringBuilder("/* generated by tools/AndroidPrep.java from R.txt */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
        for (Map.Entry<String, StringBuilder> c : classes.entrySet())
            src.append("  public static final class ").append(c.getKey()).append(" {\n    private ").append(c.getKey())
               .append("() {}\n").append(c.getValue()).append("  }\n");
        Path f = gen.resolve(pkg.replace('.', File.separatorChar)).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, src.append("}\n"), StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------------------------------------ files
    static String dirName(Path aar, Path repo) {
        Path abs = aar.toAbsolutePath().normalize();
        if (repo != null && abs.startsWith(repo)) {
            Path rel = repo.relativize(abs);               // g/r/o/u/p/ARTIFACT/VERSION/file.aar
            int n = rel.getNameCount();
            if (n >= 4) return rel.subpath(0, n - 3).toString().replace(File.separatorChar, '.')
                    + "." + rel.getName(n - 3) + "-" + rel.getName(n - 2);
        }
        String f = abs.getFileName().toString();
        return f.endsWith(".aar") ? f.substring(0, f.length() - 4) : f;
    }

    static void unpackIfStale(Path aar, Path dir) throws IOException {
        Path stamp = dir.resolve(".unpacked");
        String want = Files.size(aar) + " " + Files.getLastModifiedTime(aar).toMillis();
        if (Files.isRegularFile(stamp) && Files.readString(stamp).equals(want)) return;
        deleteTree(dir);
        unzip(aar, dir, null);
        Files.writeString(stamp, want);
    }

    /** Explodes a jar into the classes directory, without its manifest, signatures and module-info. */
    static void explode(Path jar, Path classes) throws IOException {
        unzip(jar, classes, name -> !(name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")
                || name.startsWith("META-INF/versions/") || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")));
    }

    interface NameFilter { boolean accept(String name); }

    static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
        Path root = dest.toAbsolutePath().normalize();
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                if (filter != null && !filter.accept(e.getName())) continue;
                Path out = root.resolve(e.getName()).normalize();
                if (!out.startsWith(root)) throw new IOException("bad zip entry " + e.getName() + " in " + zip);
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                if (e.getName().startsWith("META-INF/services/") && Files.isRegularFile(out)) {   // merge, don't clobber
                    LinkedHashSet<String> lines = new LinkedHashSet<>(Files.readAllLines(out, StandardCharsets.UTF_8));
                    lines.addAll(Arrays.asList(new String(zin.readAllBytes(), StandardCharsets.UTF_8).split("\\R")));
                    Files.write(out, lines, StandardCharsets.UTF_8);
                    continue;
                }
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                // keep the entry's time: re-exploding must not look like a change to incremental compilers
                if (e.getLastModifiedTime() != null) Files.setLastModifiedTime(out, e.getLastModifiedTime());
            }
        }
    }

    static String packageOf(Path manifest) throws Exception {
        if (!Files.isRegularFile(manifest)) return null;
        String pkg = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest.toFile())
                .getDocumentElement().getAttribute("package");
        return pkg.isEmpty() ? null : pkg;
    }

    static boolean isEmptyTree(Path dir) throws IOException {
        try (var s = Files.walk(dir)) { return s.noneMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }

    static String tail(String s, int lines) {
        String[] l = s.split("\n");
        return String.join("\n", Arrays.copyOfRange(l, Math.max(0, l.length - lines), l.length));
    }

    static Path path(String name) {
        if (!opts.containsKey(name)) die("missing --" + name);
        return Paths.get(opts.get(name).get(0));
    }

    static String opt(String name, String dflt) { return opts.containsKey(name) ? opts.get(name).get(0) : dflt; }

    static void die(String msg) { System.err.println("[AndroidPrep] ERROR: " + msg); System.exit(1); }
}

/**
 * Fixed resource ids, for code that holds resource ids as numbers (R8 inlined them: inflate(2131558581, parent)).
 * The app declares each one in res/values/public.xml, with the number the code uses:
 *     <public type="layout" name="activity_main" id="0x7f0d002c"/>
 * (any XML file in a values* directory of an app --res directory; names from the AARs may be pinned there too).
 * aapt v1 honours these for every type, type ids included, in the same run that merges the AARs; unpinned resources
 * and unpinned types fill the free slots.
 * Two things need help, both done here on the copies under WORK/res/app*:
 *  - an id that only "@+id/x" creates is made after aapt has applied the <public> order, so aapt reports
 *    "Public symbol id/x declared here is not defined": a <item type="id" name="x"/> is added for every pinned id.
 *  - aapt v1 aborts ("First type is not attr!", exit 134) unless attr is type 0x01, while aapt2 numbers types
 *    alphabetically (anim 0x01, attr 0x04 when animator and array exist). If another type is pinned to 0x01 (or attr
 *    is pinned elsewhere), aapt gets attr at 0x01 and that type at attr's slot T; finish() then swaps 0x01 and T in
 *    resources.ap_, R.java and R.txt (ResTypeRemap), before the library R classes are written from R.txt.
 * finish() checks every pin against the final R.txt and writes WORK/res-ids.txt.
 */
class ResIdPins {
    static final Pattern PUBLIC = Pattern.compile("<public\\b([^>]*?)(?:/>|>\\s*</public>)", Pattern.DOTALL);
    static final Pattern XML_ATTR = Pattern.compile("([\\w:]+)\\s*=\\s*\"([^\"]*)\"");
    static final Pattern ID_ATTR = Pattern.compile("(\\bid\\s*=\\s*\")(0x7f[0-9a-fA-F]{6})(\")");

    record Pin(String type, String name, int id, String file) {}

    final List<Pin> pins = new ArrayList<>();
    final Map<String, Integer> typeIds = new TreeMap<>();   // type -> wanted type id
    int swapWith;   // 0: no swap; T: aapt builds with type ids 0x01 and T exchanged (attr at 0x01), finish() swaps back

    static ResIdPins prepare(List<Path> appCopies) throws IOException {
        ResIdPins p = new ResIdPins();
        List<Path> files = new ArrayList<>();
        for (Path copy : appCopies) {
            if (!Files.isDirectory(copy)) continue;
            try (DirectoryStream<Path> vs = Files.newDirectoryStream(copy, "values*")) {
                for (Path v : vs) try (DirectoryStream<Path> xs = Files.newDirectoryStream(v, "*.xml")) {
                    for (Path x : xs) if (Files.readString(x, StandardCharsets.UTF_8).contains("<public")) files.add(x);
                }
            }
        }
        Collections.sort(files);
        Map<Integer, String> typeOfId = new TreeMap<>();
        for (Path f : files) {
            Matcher m = PUBLIC.matcher(Files.readString(f, StandardCharsets.UTF_8));
            while (m.find()) {
                Map<String, String> a = new HashMap<>();
                Matcher am = XML_ATTR.matcher(m.group(1));
                while (am.find()) a.put(am.group(1), am.group(2));
                String type = a.get("type"), name = a.get("name"), id = a.get("id");
                String where = f + ": " + m.group().trim();
                if (type == null || name == null || id == null || !id.matches("0x7f[0-9a-fA-F]{6}"))
                    AndroidPrep.die("need type, name and id=\"0x7fTTEEEE\" in " + where);
                int v = Integer.parseUnsignedInt(id.substring(2), 16), t = (v >>> 16) & 0xff;
                if (t == 0) AndroidPrep.die("type id 0x00 in " + where);
                Integer had = p.typeIds.putIfAbsent(type, t);
                if (had != null && had != t) AndroidPrep.die("type " + type + " pinned to two type ids (0x" + Integer.toHexString(had) + ", 0x" + Integer.toHexString(t) + "): " + where);
                String other = typeOfId.putIfAbsent(t, type);
                if (other != null && !other.equals(type)) AndroidPrep.die("type id 0x" + Integer.toHexString(t) + " pinned for " + other + " and " + type + ": " + where);
                p.pins.add(new Pin(type, name, v, f.toString()));
            }
        }
        if (p.pins.isEmpty()) return p;
        // aapt v1 needs attr at type 0x01
        String at1 = typeOfId.get(1);
        Integer attrT = p.typeIds.get("attr");
        if (at1 != null && !at1.equals("attr")) {
            if (attrT != null) p.swapWith = attrT;
            else for (int t = 2; t < 0x80 && p.swapWith == 0; t++) if (!typeOfId.containsKey(t)) p.swapWith = t;
        } else if (attrT != null && attrT != 1) {
            p.swapWith = attrT;   // attr wanted elsewhere, 0x01 free: an unpinned type ends up at 0x01
        }
        // rewrite the copies: aapt-side type ids, and <item type="id"> for pinned ids
        for (Path f : files) {
            String xml = Files.readString(f, StandardCharsets.UTF_8);
            StringBuilder sb = new StringBuilder();
            Matcher m = PUBLIC.matcher(xml);
            while (m.find()) {
                Matcher im = ID_ATTR.matcher(m.group());
                im.find();
                int v = Integer.parseUnsignedInt(im.group(2).substring(2), 16);
                String el = m.group().substring(0, im.start(2)) + String.format("0x%08x", p.aaptSide(v)) + m.group().substring(im.end(2));
                m.appendReplacement(sb, Matcher.quoteReplacement(el));
            }
            m.appendTail(sb);
            xml = sb.toString();
            StringBuilder ids = new StringBuilder();
            for (Pin pin : p.pins)
                if (pin.file().equals(f.toString()) && pin.type().equals("id"))
                    ids.append("    <item type=\"id\" name=\"").append(pin.name()).append("\"/>\n");
            int end = xml.lastIndexOf("</resources>");
            if (end < 0) AndroidPrep.die("no </resources> in " + f);
            xml = xml.substring(0, end) + ids + xml.substring(end);
            Files.writeString(f, xml, StandardCharsets.UTF_8);
            AndroidPrep.note(f.toString(), "<public> ids for aapt v1" + (p.swapWith != 0 ? String.format(" (type ids 0x01 <-> 0x%02x)", p.swapWith) : "")
                    + (ids.length() > 0 ? ", <item type=\"id\"> added for pinned ids" : ""));
        }
        return p;
    }

    int aaptSide(int id) {
        if (swapWith == 0) return id;
        int t = (id >>> 16) & 0xff;
        int nt = t == 1 ? swapWith : t == swapWith ? 1 : t;
        return (id & 0xff00ffff) | (nt << 16);
    }

    /** After aapt: swap the type ids back, then check every pin in R.txt. Returns a note for the summary line. */
    String finish(Path apk, Path gen, Path rtxt, Path reportFile) throws IOException {
        StringBuilder rep = new StringBuilder();
        if (pins.isEmpty()) { Files.writeString(reportFile, "no <public> pins\n"); return ""; }
        if (swapWith != 0) {
            ResTypeRemap r = new ResTypeRemap(Map.of(1, swapWith, swapWith, 1));
            try {
                r.apk(apk);
            } catch (IllegalStateException e) {   // e.g. attr pinned to 0x30 while aapt made only 17 types
                AndroidPrep.die("cannot move attr from type 0x01 to 0x" + Integer.toHexString(swapWith) + ": " + e.getMessage()
                        + ". Pin attr to a type id that exists, or pin another type to 0x01 as well.");
            }
            try (var s = Files.walk(gen)) {
                for (Path f : (Iterable<Path>) s.filter(x -> x.getFileName().toString().equals("R.java"))::iterator) r.textFile(f);
            }
            r.textFile(rtxt);
            rep.append(String.format("type ids 0x01 and 0x%02x", swapWith)).append(" swapped after aapt (aapt v1 needs attr at 0x01): ")
               .append(r.refs).append(" ids rewritten in ").append(apk.getFileName()).append('\n');
        }
        Map<String, String> sym = AndroidPrep.readSymbols(rtxt);
        Map<String, Integer> finalTypeIds = new TreeMap<>();
        for (Map.Entry<String, String> e : sym.entrySet())
            if (e.getValue().startsWith("int ") && !e.getKey().startsWith("styleable "))
                finalTypeIds.putIfAbsent(e.getKey().split(" ")[0], (Integer.parseUnsignedInt(e.getValue().substring(6), 16) >>> 16) & 0xff);
        List<String> bad = new ArrayList<>();
        for (Pin p : pins) {
            String v = sym.get(p.type() + " " + p.name().replaceAll("[.:-]", "_"));
            String want = String.format("0x%08x", p.id());
            if (v == null || !v.equals("int " + want)) bad.add(p.type() + "/" + p.name() + ": want " + want + ", R.txt has " + v);
        }
        rep.append(pins.size()).append(" pinned ids, ").append(bad.size()).append(" wrong\n").append("type ids:");
        finalTypeIds.entrySet().stream().sorted(Map.Entry.comparingByValue())
                .forEach(e -> rep.append(String.format(" 0x%02x=%s%s", e.getValue(), e.getKey(), typeIds.containsKey(e.getKey()) ? "(pinned)" : "")));
        rep.append('\n');
        for (String b : bad) rep.append("WRONG ").append(b).append('\n');
        Files.writeString(reportFile, rep);
        if (!bad.isEmpty()) AndroidPrep.die("pinned resource ids not honoured (" + reportFile + "):\n" + String.join("\n", bad));
        return pins.size() + " pinned ids OK" + (swapWith != 0 ? String.format(" (types 0x01/0x%02x swapped)", swapWith) : "") + "; ";
    }
}

/**
 * Renumbers the resource TYPE ids of package 0x7f in aapt's outputs after aapt has run: 0x7fTTEEEE -> 0x7f(map[TT])EEEE.
 * aapt v1 aborts ("First type is not attr!") unless attr is type 0x01, so an app whose code holds numbers like
 * 0x7f01xxxx for anim and 0x7f04xxxx for attr (aapt2's numbering) is built with the two type ids swapped and then
 * swapped back here. The map must be a permutation of the type ids present. Entry indexes (EEEE) are untouched.
 * Rewritten: resources.arsc (type-string order, typeSpec/type ids and chunk order, every reference, attribute
 * reference, bag key and bag parent), every compiled XML in the APK (resource map, attribute and text values),
 * R.java files and R.txt (hex literals 0x7fTTEEEE). Nothing changes size.
 */
class ResTypeRemap {
    final int[] map = new int[256];
    int refs;   // rewritten ids, for the log

    ResTypeRemap(Map<Integer, Integer> m) {
        for (int i = 0; i < 256; i++) map[i] = i;
        m.forEach((a, b) -> map[a] = b);
    }

    int id(int resId) {
        if ((resId >>> 24) != 0x7f) return resId;
        int t = (resId >>> 16) & 0xff, nt = map[t];
        if (nt == t) return resId;
        refs++;
        return (resId & 0xff00ffff) | (nt << 16);
    }

    // -------------------------------------------------------------------------------- APK (zip) of aapt
    void apk(Path apk) throws IOException {
        Path tmp = apk.resolveSibling(apk.getFileName() + ".remap");
        try (ZipFile zf = new ZipFile(apk.toFile());
             ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(tmp)))) {
            for (Enumeration<? extends ZipEntry> en = zf.entries(); en.hasMoreElements(); ) {
                ZipEntry e = en.nextElement();
                byte[] b;
                try (InputStream in = zf.getInputStream(e)) { b = in.readAllBytes(); }
                if (e.getName().equals("resources.arsc")) b = arsc(b);
                else if (isBinaryXml(e.getName(), b)) b = xml(b);
                ZipEntry o = new ZipEntry(e.getName());
                o.setTime(e.getTime());
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(b);
                    o.setMethod(ZipEntry.STORED);
                    o.setSize(b.length);
                    o.setCompressedSize(b.length);
                    o.setCrc(crc.getValue());
                }
                zos.putNextEntry(o);
                zos.write(b);
                zos.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static boolean isBinaryXml(String name, byte[] b) {
        return (name.equals("AndroidManifest.xml") || name.startsWith("res/") && !name.startsWith("res/raw"))
                && b.length >= 8 && (b[0] & 0xff) == 0x03 && b[1] == 0 && (b[2] & 0xff) == 0x08 && b[3] == 0;
    }

    // -------------------------------------------------------------------------------- resources.arsc
    static final int RES_TABLE = 0x0002, RES_STRING_POOL = 0x0001, RES_PACKAGE = 0x0200, RES_TYPE = 0x0201, RES_TYPE_SPEC = 0x0202;

    byte[] arsc(byte[] in) {
        ByteBuffer b = ByteBuffer.wrap(in.clone()).order(ByteOrder.LITTLE_ENDIAN);
        if (u16(b, 0) != RES_TABLE) throw new IllegalStateException("resources.arsc: not a resource table");
        int pos = u16(b, 2), end = b.getInt(4);
        while (pos < end) {
            int size = b.getInt(pos + 4);
            if (u16(b, pos) == RES_PACKAGE && b.getInt(pos + 8) == 0x7f) pkg(b, pos, size);
            pos += size;
        }
        return b.array();
    }

    void pkg(ByteBuffer b, int p, int size) {
        int hs = u16(b, p + 2);
        int typeStrings = b.getInt(p + 268), keyStrings = b.getInt(p + 276);
        permuteTypeStrings(b, p + typeStrings);
        // chunks after the header: the two string pools, then typeSpec + its types per type (and maybe a library chunk)
        List<int[]> lead = new ArrayList<>();                  // {start, size} kept in front, in order
        TreeMap<Integer, List<int[]>> groups = new TreeMap<>(); // new type id -> its typeSpec and type chunks
        int pos = p + hs, end = p + size;
        while (pos < end) {
            int type = u16(b, pos), csize = b.getInt(pos + 4);
            if (type == RES_TYPE_SPEC || type == RES_TYPE) {
                int nt = map[b.get(pos + 8) & 0xff];
                b.put(pos + 8, (byte) nt);
                if (type == RES_TYPE) typeChunk(b, pos);
                groups.computeIfAbsent(nt, k -> new ArrayList<>()).add(new int[] {pos, csize});
            } else {
                lead.add(new int[] {pos, csize});
            }
            pos += csize;
        }
        // write the chunks back sorted by (new) type id, each typeSpec before its types, as aapt writes them
        byte[] body = new byte[size - hs];
        int o = 0;
        List<int[]> all = new ArrayList<>(lead);
        groups.values().forEach(all::addAll);
        for (int[] c : all) { System.arraycopy(b.array(), c[0], body, o, c[1]); o += c[1]; }
        if (o != body.length) throw new IllegalStateException("package chunk: sizes do not add up");
        System.arraycopy(body, 0, b.array(), p + hs, body.length);
    }

    /** Reorders the type-name string pool so that string i names the type whose new id is i + 1. */
    void permuteTypeStrings(ByteBuffer b, int sp) {
        if (u16(b, sp) != RES_STRING_POOL) throw new IllegalStateException("type strings: not a string pool");
        int hs = u16(b, sp + 2), n = b.getInt(sp + 8);
        int[] old = new int[n];
        for (int i = 0; i < n; i++) old[i] = b.getInt(sp + hs + 4 * i);
        boolean[] seen = new boolean[n];
        for (int i = 0; i < n; i++) {
            int nt = map[i + 1];
            if (nt < 1 || nt > n || seen[nt - 1])
                throw new IllegalStateException("type id map is not a permutation of the " + n + " type ids present (type 0x"
                        + Integer.toHexString(i + 1) + " -> 0x" + Integer.toHexString(nt) + ")");
            seen[nt - 1] = true;
            b.putInt(sp + hs + 4 * (nt - 1), old[i]);
        }
        for (int t = n + 1; t < 256; t++)
            if (map[t] != t) throw new IllegalStateException("type 0x" + Integer.toHexString(t) + " is mapped but not present");
        b.putInt(sp + 16, b.getInt(sp + 16) & ~1);   // SORTED_FLAG no longer true (never set by aapt for type names)
    }

    void typeChunk(ByteBuffer b, int t) {
        int hs = u16(b, t + 2), flags = b.get(t + 9) & 0xff;
        if (flags != 0) throw new IllegalStateException("sparse/offset16 type chunks are not supported (aapt v1 writes none)");
        int n = b.getInt(t + 12), entries = t + b.getInt(t + 16);
        Set<Integer> done = new HashSet<>();
        for (int i = 0; i < n; i++) {
            int eo = b.getInt(t + hs + 4 * i);
            if (eo == -1 || !done.add(eo)) continue;
            int e = entries + eo, esize = u16(b, e), eflags = u16(b, e + 2);
            if ((eflags & 0x0001) != 0) {                       // FLAG_COMPLEX: ResTable_map_entry + ResTable_map[count]
                b.putInt(e + 8, id(b.getInt(e + 8)));           // parent
                int count = b.getInt(e + 12), m = e + esize;
                boolean sorted = true;
                long prev = -1;
                for (int j = 0; j < count; j++) {
                    int mp = m + 12 * j;
                    b.putInt(mp, id(b.getInt(mp)));             // key: attr (or id for enum/flag values)
                    value(b, mp + 4);
                    long k = b.getInt(mp) & 0xffffffffL;
                    if (k < prev) sorted = false;
                    prev = k;
                }
                if (!sorted) sortMap(b, m, count);              // the runtime merges bags with their parents by key order
            } else {
                value(b, e + esize);
            }
        }
    }

    void value(ByteBuffer b, int v) {   // Res_value: size(2) res0(1) dataType(1) data(4)
        int dt = b.get(v + 3) & 0xff;
        if (dt == 0x01 || dt == 0x02 || dt == 0x07 || dt == 0x08)   // reference, attribute, dynamic reference/attribute
            b.putInt(v + 4, id(b.getInt(v + 4)));
    }

    static void sortMap(ByteBuffer b, int m, int count) {
        byte[][] items = new byte[count][12];
        for (int j = 0; j < count; j++) b.get(m + 12 * j, items[j]);
        Arrays.sort(items, Comparator.comparingLong(x -> ByteBuffer.wrap(x).order(ByteOrder.LITTLE_ENDIAN).getInt(0) & 0xffffffffL));
        for (int j = 0; j < count; j++) b.put(m + 12 * j, items[j]);
    }

    // -------------------------------------------------------------------------------- compiled XML
    byte[] xml(byte[] in) {
        ByteBuffer b = ByteBuffer.wrap(in.clone()).order(ByteOrder.LITTLE_ENDIAN);
        int pos = u16(b, 2), end = Math.min(b.getInt(4), in.length);
        while (pos + 8 <= end) {
            int type = u16(b, pos), hs = u16(b, pos + 2), size = b.getInt(pos + 4);
            if (size <= 0) break;
            if (type == 0x0180) {                                // RES_XML_RESOURCE_MAP_TYPE: attribute resource ids
                for (int q = pos + hs; q + 4 <= pos + size; q += 4) b.putInt(q, id(b.getInt(q)));
            } else if (type == 0x0102) {                         // RES_XML_START_ELEMENT_TYPE
                int ext = pos + hs, aStart = u16(b, ext + 8), aSize = u16(b, ext + 10), aCount = u16(b, ext + 12);
                for (int k = 0; k < aCount; k++) value(b, ext + aStart + k * aSize + 12);
            } else if (type == 0x0104) {                         // RES_XML_CDATA_TYPE
                value(b, pos + hs + 4);
            }
            pos += size;
        }
        return b.array();
    }

    // -------------------------------------------------------------------------------- R.java, R.txt
    static final Pattern HEX_ID = Pattern.compile("0x7f([0-9a-fA-F]{2})([0-9a-fA-F]{4})\\b");

    String text(String s) {
        Matcher m = HEX_ID.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            int nt = map[Integer.parseInt(m.group(1), 16)];
            m.appendReplacement(sb, String.format("0x7f%02x%s", nt, m.group(2)));
        }
        return m.appendTail(sb).toString();
    }

    void textFile(Path f) throws IOException {
        Files.writeString(f, text(Files.readString(f, StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    static int u16(ByteBuffer b, int p) { return b.getShort(p) & 0xffff; }

}
