// Android resources and AAR classes for a plain Maven build, run at generate-sources by exec-maven-plugin with Java's
// source launcher:  java buildtools/AndroidRes.java <basedir> <build directory> <R package>
// The manifest's package is the application id (what Robolectric runs as: package and process name); the R package
// (Gradle's namespace) is given apart, as aapt's --custom-package.
// 1. unpacks the AARs that maven-dependency-plugin copied to target/aar (and target/aar-test): classes.jar and libs/*.jar
//    into target/classes (target/test-classes), res/, R.txt and AndroidManifest.xml into target/aapt/aar
// 2. links the app's res + every AAR's res/ with Debian's aapt (v1) against the API-29 framework-res.apk into
//    target/resources.ap_, in two passes: pass 1 lists every resource (-P); pass 2 links with a generated values/public.xml
//    that pins every resource named by a committed R.java (src/main/java/**/R.java) to the committed id
// 3. writes an R class for each AAR package (its R.txt symbols, final ids) into target/generated-sources/aapt
// 4. writes com/android/tools/test_config.properties, which points Robolectric to the manifest and the apk
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidRes {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static String rPackage;

    public static void main(String[] args) throws Exception {
        long t0 = System.nanoTime();
        Path base = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
        Path srcManifest = base.resolve("src/main/AndroidManifest.xml"), srcRes = base.resolve("src/main/res");
        Path javaSrc = base.resolve("src/main/java"), work = target.resolve("aapt");
        Path genSrc = target.resolve("generated-sources/aapt");
        deleteTree(work); deleteTree(genSrc);
        Files.createDirectories(work); Files.createDirectories(genSrc);
        String appPackage = manifestPackage(srcManifest);
        rPackage = args.length > 2 ? args[2] : appPackage;

        // the app's manifest with Gradle's ${applicationId} placeholder filled in, and its res with the aapt v1 fixes below
        Path manifest = work.resolve("AndroidManifest.xml"), appRes = work.resolve("app-res");
        Files.writeString(manifest, Files.readString(srcManifest).replace("${applicationId}", appPackage));
        try (Stream<Path> s = Files.walk(srcRes)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path to = appRes.resolve(srcRes.relativize(p).toString());
                Files.createDirectories(to.getParent());
                if (p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml"))
                    Files.writeString(to, aapt1Values(Files.readString(p)));
                else Files.copy(p, to);
            }
        }

        // 1. unpack the AARs copied by maven-dependency-plugin: classes.jar and libs/*.jar into target/classes
        //    (or target/test-classes for test-scoped AARs), which are on javac's and surefire's class path; res/ and manifest to work/
        List<Path> aars = new ArrayList<>();
        for (Path aar : files(target.resolve("aar"))) aars.add(unpackAar(aar, work.resolve("aar"), target.resolve("classes")));
        for (Path aar : files(target.resolve("aar-test")))   // copy-dependencies with includeScope=test copies all AARs again
            if (!Files.exists(target.resolve("aar").resolve(aar.getFileName()))) unpackAar(aar, work.resolve("aar-test"), target.resolve("test-classes"));

        long tUnpack = System.nanoTime();
        // 2. aapt: the app's res first (it overrides libraries), then each AAR's res/ as an overlay
        List<String> resArgs = new ArrayList<>();
        Set<String> libPackages = new TreeSet<>();
        for (Path d : aars) if (Files.isDirectory(d.resolve("res"))) { resArgs.add("-S"); resArgs.add(d.resolve("res").toString()); }

        // committed R classes: type/field -> id
        Map<String, Integer> committed = new HashMap<>();
        List<Path> committedR = new ArrayList<>();
        try (Stream<Path> s = Files.walk(javaSrc)) {
            for (Path p : s.filter(p -> p.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                committedR.add(javaSrc.relativize(p)); readR(p, committed);
            }
        }

        // pass 1: which resources exist (name as in res, with dots) -> public definitions of everything
        long tPass1 = System.nanoTime();
        Path allPublic = work.resolve("all-public.xml");
        Files.createDirectories(work.resolve("r1"));
        Path pubRes = work.resolve("public-res"), pubValues = pubRes.resolve("values");
        Files.createDirectories(pubValues);
        Files.writeString(pubValues.resolve("public.xml"), "<resources/>\n");
        // aapt v1 rejects forward references (@id/x before @+id/x) that aapt2 allows: declare every @+id up front
        Set<String> ids = new TreeSet<>();
        List<Path> allRes = new ArrayList<>(List.of(appRes));
        for (Path d : aars) allRes.add(d.resolve("res"));
        Pattern plusId = Pattern.compile("@\\+id/([\\w.]+)");
        for (Path r : allRes) if (Files.isDirectory(r)) try (Stream<Path> s = Files.walk(r)) {
            for (Path x : s.filter(x -> x.toString().endsWith(".xml") && !x.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                Matcher i = plusId.matcher(Files.readString(x));
                while (i.find()) ids.add(i.group(1));
            }
        }
        Files.writeString(pubValues.resolve("ids.xml"), ids.stream().map(i -> "  <item type=\"id\" name=\"" + i + "\"/>\n")
                .collect(Collectors.joining("", "<resources>\n", "</resources>\n")));
        aapt(manifest, appRes, pubRes, resArgs, List.of("-P", allPublic.toString(), "-J", work.resolve("r1").toString()));

        Map<String, Integer> typeIds = new HashMap<>();   // committed type -> type id
        for (Map.Entry<String, Integer> e : committed.entrySet()) typeIds.put(e.getKey().split("/")[0], (e.getValue() >>> 16) & 0xff);
        Set<Integer> usedTypeIds = new HashSet<>(typeIds.values());
        int nextTypeId = Math.max(1, usedTypeIds.stream().max(Integer::compare).orElse(1)) + 1;
        // aapt v1 aborts ("First type is not attr!") unless type 0x01 is attr or empty, but aapt2 (which made the committed
        // R) puts anim there: such a type is linked at a spare type id, and swapped with 0x01 in the apk afterwards
        int spare = typeIds.entrySet().stream().anyMatch(e -> e.getValue() == 1 && !e.getKey().equals("attr")) ? nextTypeId++ : 0;
        if (spare != 0 && !typeIds.containsKey("attr")) throw new IllegalStateException("no committed R.attr: attr needs type 0x7f01");

        // pin every resource that exists AND is named by a committed R class to the committed id
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Matcher m = Pattern.compile("Declared at (\\S+):(\\d+) -->\\s*<public type=\"([^\"]+)\" name=\"([^\"]+)\"").matcher(Files.readString(allPublic));
        Map<String, String> firstOfType = new LinkedHashMap<>();   // type -> a resource name of that type
        Set<String> pinnedTypes = new HashSet<>(), unpinned = new TreeSet<>(committed.keySet());
        int pinned = 0;
        while (m.find()) {
            // resources that aapt makes from inline <aapt:attr> XML (declared inside a non-values file) can't be pinned
            if (!m.group(1).contains("/values") && !m.group(2).equals("0")) continue;
            String type = m.group(3), name = m.group(4);
            firstOfType.putIfAbsent(type, name);
            Integer id = committed.get(type + "/" + name.replaceAll("[.:-]", "_"));
            if (id == null) continue;
            if (spare != 0) id = swapType(id, 1, spare);
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
            pinnedTypes.add(type); pinned++;
            unpinned.remove(type + "/" + name.replaceAll("[.:-]", "_"));
        }
        // aapt v1 aborts ("First type is not attr!") when an unpinned type lands in the first type slot (0x7f01) while attr is
        // pinned elsewhere: give every type that has no pinned resource a type id of its own (the committed one if free)
        for (Map.Entry<String, String> e : firstOfType.entrySet()) {
            String type = e.getKey();
            if (pinnedTypes.contains(type)) continue;
            Integer t = typeIds.get(type);
            if (t == null) t = type.equals("attr") ? 1 : nextTypeId++;
            else if (t == 1 && spare != 0) t = spare;
            if (type.equals("attr") && t != 1 && !typeIds.containsKey("attr")) throw new IllegalStateException("attr must be type 0x7f01");
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>\n", type, e.getValue(), t));
        }
        Files.writeString(pubValues.resolve("public.xml"), pub.append("</resources>\n").toString());
        Files.write(work.resolve("unpinned.txt"), unpinned);   // committed R fields with no such resource in res/ or the AARs

        long tPass2 = System.nanoTime();
        // pass 2: the real link; aapt's R.txt has the final id of every symbol
        Files.createDirectories(work.resolve("r2"));
        aapt(manifest, appRes, pubRes, resArgs, List.of("-F", target.resolve("resources.ap_").toString(),
                "-J", work.resolve("r2").toString(), "--output-text-symbols", work.toString()));

        Path rTxtAll = work.resolve("R.txt");
        if (spare != 0) {
            SwapTypes.swap(target.resolve("resources.ap_"), 1, spare);
            Files.writeString(rTxtAll, Pattern.compile(String.format("0x7f%02x([0-9a-f]{4})\\b", spare))
                    .matcher(Files.readString(rTxtAll)).replaceAll("0x7f01$1"));
        }

        // 3. an R class per library, with the symbols of the library's own R.txt and their final values (as the Android Gradle
        // plugin does; aapt's --extra-packages would also work, but puts every symbol in every R class and is slow)
        Map<String, String[]> all = new HashMap<>();
        for (String line : Files.readAllLines(rTxtAll)) { String[] p = line.split(" ", 4); all.put(p[1] + " " + p[2], p); }
        for (Path d : aars) {
            Path rTxt = d.resolve("R.txt");
            if (!Files.exists(rTxt) || Files.size(rTxt) == 0) continue;
            String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
            if (committedR.contains(Paths.get(pkg.replace('.', '/'), "R.java"))) continue;   // never replace a committed R
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(rTxt)) {
                String[] p = line.split(" ", 4), f = p.length == 4 ? all.get(p[1] + " " + p[2]) : null;
                if (f == null) continue;
                types.computeIfAbsent(p[1], t -> new StringBuilder()).append("    public static final ").append(f[0]).append(' ')
                        .append(f[2]).append(" = ").append(f[3]).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            types.forEach((t, b) -> java.append("  public static final class ").append(t).append(" {\n").append(b).append("  }\n"));
            Path out = genSrc.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.append("}\n").toString());
            libPackages.add(pkg);
        }
        long tEnd = System.nanoTime();
        System.out.printf("[AndroidRes] times: unpack %d ms, scan %d ms, pass1 %d ms, pass2 %d ms%n", (tUnpack - t0) / 1000000,
                (tPass1 - tUnpack) / 1000000, (tPass2 - tPass1) / 1000000, (tEnd - tPass2) / 1000000);
        System.out.println("[AndroidRes] " + aars.size() + " AARs, " + libPackages.size() + " library R classes, "
                + pinned + " of " + committed.size() + " committed R ids pinned (the others: target/aapt/unpinned.txt)");

        // 4. Robolectric: load resources, manifest and package from what aapt made (android_custom_package becomes the
        //    app's package name there, so it is the application id, not the R package)
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest.toUri() + "\nandroid_resource_apk="
                + target.resolve("resources.ap_").toUri() + "\nandroid_custom_package=" + appPackage + "\n");
    }

    static int swapType(int id, int a, int b) {
        int t = (id >>> 16) & 0xff;
        return (id >>> 24) != 0x7f || t != a && t != b ? id : (id & 0xff00ffff) | ((t == a ? b : a) << 16);
    }

    static void aapt(Path manifest, Path appRes, Path pubRes, List<String> libRes, List<String> extra) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "--custom-package", rPackage, "-I", FRAMEWORK, "-S", appRes.toString(), "-S", pubRes.toString()));
        cmd.addAll(libRes); cmd.addAll(extra);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
    }

    // "public static [final] int name = 2131558428;" (decimal or hex) inside "class <type>"; styleable is not a resource type
    static void readR(Path file, Map<String, Integer> out) throws IOException {
        String type = null;
        Pattern cls = Pattern.compile("class\\s+(\\w+)"), fld = Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
        for (String line : Files.readAllLines(file)) {
            Matcher c = cls.matcher(line);
            if (c.find() && !c.group(1).equals("R")) type = c.group(1);
            Matcher f = fld.matcher(line);
            if (type != null && !type.equals("styleable") && f.find()) {
                String v = f.group(2);
                int id = v.startsWith("0x") ? Integer.parseUnsignedInt(v.substring(2), 16) : Integer.parseInt(v);
                Integer old = out.put(type + "/" + f.group(1), id);
                if (old != null && old != id) throw new IllegalStateException(file + ": " + type + "/" + f.group(1) + " has two ids");
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    // AAR = zip of AndroidManifest.xml, res/, classes.jar, libs/*.jar (+ R.txt, proguard.txt, ...)
    static Path unpackAar(Path aar, Path workDir, Path classes) throws IOException {
        Path out = workDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar")) unzip(new ZipInputStream(z), classes);
                else if (n.matches("res/values[^/]*/[^/]+\\.xml")) write(aapt1Values(new String(z.readAllBytes(), "UTF-8")), out.resolve(n), out);
                else if (n.equals("AndroidManifest.xml") || n.equals("R.txt") || n.startsWith("res/")) copy(z, out.resolve(n), out);
            }
        }
        return out;
    }

    // res written for aapt2, fixed for aapt v1: <id> -> <item type="id">; no format on android: attrs in a styleable;
    // formatted="false" on strings with several non-positional substitutions ("%d of %s": an aapt2 warning, an aapt v1 error)
    static String aapt1Values(String xml) {
        xml = xml.replaceAll("<id(\\s)", "<item type=\"id\"$1").replace("</id>", "</item>");
        xml = replace(xml, "<attr\\b[^>]*name=\"android:[^>]*>", t -> t.replaceAll("\\sformat=\"[^\"]*\"", ""));
        Pattern nonPositional = Pattern.compile("%(?!\\d+\\$)[-#+ 0,(]*\\d*(\\.\\d+)?[a-zA-Z]");
        return replace(xml, "<(string|item)\\b([^>]*)>([^<]*)</\\1>", t -> {
            String text = t.substring(t.indexOf('>') + 1).replace("%%", "");
            return !t.contains("formatted=") && nonPositional.matcher(text).results().count() > 1 ? t.replaceFirst("^<(string|item)\\b", "$0 formatted=\"false\"") : t;
        });
    }

    static String replace(String s, String regex, java.util.function.UnaryOperator<String> f) {
        Matcher m = Pattern.compile(regex).matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m.group())));
        return m.appendTail(sb).toString();
    }

    static void write(String text, Path f, Path root) throws IOException {
        copy(new ByteArrayInputStream(text.getBytes("UTF-8")), f, root);
    }

    static void unzip(ZipInputStream z, Path dest) throws IOException {   // does not close z (it may be nested)
        for (ZipEntry e; (e = z.getNextEntry()) != null; )
            if (!e.isDirectory() && !e.getName().equals("META-INF/MANIFEST.MF")) copy(z, dest.resolve(e.getName()), dest);
    }

    static void copy(InputStream in, Path f, Path root) throws IOException {
        f = f.normalize();
        if (!f.startsWith(root)) throw new IOException("bad zip entry " + f);
        Files.createDirectories(f.getParent());
        Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
    }

    static List<Path> files(Path d) throws IOException {
        if (!Files.isDirectory(d)) return List.of();
        try (Stream<Path> s = Files.list(d)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) { for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p); }
    }
}

// Swaps two type ids of package 0x7f in an apk made by aapt: resources.arsc (type chunks, type names, references in values and
// bags) and every compiled XML file (resource map and attribute values)
class SwapTypes {
    static int a, b;

    static void swap(Path apk, int typeA, int typeB) throws IOException {
        a = typeA; b = typeB;
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile zip = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                byte[] data = zip.getInputStream(e).readAllBytes();
                ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) table(buf);
                else if (e.getName().endsWith(".xml") && data.length > 8 && buf.getShort(0) == 0x0003) xml(buf);
                ZipEntry o = new ZipEntry(e.getName());
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32(); crc.update(data);
                    o.setMethod(ZipEntry.STORED); o.setSize(data.length); o.setCompressedSize(data.length); o.setCrc(crc.getValue());
                }
                out.putNextEntry(o); out.write(data); out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static int ref(int id) { return AndroidRes.swapType(id, a, b); }

    static void value(ByteBuffer buf, int p) {   // Res_value: size, res0, dataType, data
        int type = buf.get(p + 3) & 0xff;        // reference, attribute, dynamic reference, dynamic attribute
        if (type == 1 || type == 2 || type == 7 || type == 8) buf.putInt(p + 4, ref(buf.getInt(p + 4)));
    }

    static void table(ByteBuffer buf) {
        for (int p = buf.getShort(2); p < buf.getInt(4); p += buf.getInt(p + 4))
            if (buf.getShort(p) == 0x0200 && buf.getInt(p + 8) == 0x7f) pkg(buf, p);
    }

    static void pkg(ByteBuffer buf, int start) {
        int typeStrings = start + buf.getInt(start + 268), offsets = typeStrings + buf.getShort(typeStrings + 2);
        int ia = offsets + 4 * (a - 1), ib = offsets + 4 * (b - 1), t = buf.getInt(ia);   // swap the type names
        buf.putInt(ia, buf.getInt(ib)); buf.putInt(ib, t);
        for (int p = start + buf.getShort(start + 2); p < start + buf.getInt(start + 4); p += buf.getInt(p + 4)) {
            int chunk = buf.getShort(p) & 0xffff;
            if (chunk != 0x0201 && chunk != 0x0202) continue;
            int id = buf.get(p + 8) & 0xff;
            if (id == a || id == b) buf.put(p + 8, (byte) (id == a ? b : a));
            if (chunk != 0x0201) continue;
            if (buf.get(p + 9) != 0) throw new IllegalStateException("sparse type chunk");
            int header = buf.getShort(p + 2), count = buf.getInt(p + 12), entries = p + buf.getInt(p + 16);
            for (int k = 0; k < count; k++) {
                int off = buf.getInt(p + header + 4 * k);
                if (off == -1) continue;
                int e = entries + off, size = buf.getShort(e) & 0xffff;
                if ((buf.getShort(e + 2) & 1) == 0) { value(buf, e + size); continue; }
                buf.putInt(e + 8, ref(buf.getInt(e + 8)));                  // bag: parent, then count x (name, value)
                for (int m = 0, n = buf.getInt(e + 12); m < n; m++) {
                    int map = e + size + 12 * m;
                    buf.putInt(map, ref(buf.getInt(map)));
                    value(buf, map + 4);
                }
            }
        }
    }

    static void xml(ByteBuffer buf) {
        for (int p = buf.getShort(2); p < buf.getInt(4); p += buf.getInt(p + 4)) {
            int chunk = buf.getShort(p) & 0xffff, header = buf.getShort(p + 2), end = p + buf.getInt(p + 4);
            if (chunk == 0x0180) for (int q = p + header; q < end; q += 4) buf.putInt(q, ref(buf.getInt(q)));   // resource map
            else if (chunk == 0x0104) value(buf, p + header + 4);                                               // CDATA
            else if (chunk == 0x0102) {                                                                          // start tag
                int ext = p + header, first = buf.getShort(ext + 8), size = buf.getShort(ext + 10), n = buf.getShort(ext + 12);
                for (int k = 0; k < n; k++) value(buf, ext + first + k * size + 12);
            }
        }
    }
}
