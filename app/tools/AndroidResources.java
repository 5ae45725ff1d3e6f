/*
 * Prepares an Android app for a plain Maven build: it unpacks the resolved AAR files, copies their
 * jars into the class folders, merges the app's and the AARs' resource folders into one tree, runs
 * aapt over it and writes an R class for each AAR package. main runs these steps in that order.
 * The unpacked folders from unpackAll feed extractJars, the resource merge and the R.txt scan, and
 * the R.txt that aapt writes feeds writeR. Stamp files and time checks let an unchanged build redo
 * as little as possible. ResourceMerger keeps the merged resources in memory across add calls and
 * writes them out once.
 */
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Android build steps Maven has no plugin for (no Android SDK, no Gradle). Run with the JDK's
 * single-file source launcher from the pom (exec-maven-plugin, phase generate-sources):
 *
 * <pre>java tools/AndroidResources.java BASEDIR BUILDDIR FRAMEWORK_RES_APK</pre>
 *
 * Inputs: BUILDDIR/aar/main.classpath and BUILDDIR/aar/test.classpath, written by
 * dependency:build-classpath (includeTypes=aar), i.e. the resolved AAR files in Maven's order.
 *
 * <ol>
 *   <li>unpack each AAR to BUILDDIR/aar/unpacked/NAME (only when the .aar changed);
 *   <li>classes.jar + libs/*.jar of compile-scope AARs into BUILDDIR/classes, of test-only AARs
 *       (androidx.test:monitor, ...) into BUILDDIR/test-classes, so javac and surefire see them;
 *   <li>merge app res + every AAR's res into BUILDDIR/aapt/merged-res (first wins, app first;
 *       declare-styleables are unioned; duplicate attr definitions dropped; AAPT2-only syntax
 *       rewritten) because Debian's aapt (v1) rejects the duplicates that overlays would bring;
 *   <li>aapt package -> BUILDDIR/aapt/resources.ap_ (binary resources Robolectric loads),
 *       BUILDDIR/aapt/R.txt and R.java for the app package;
 *   <li>R.java for every AAR package, holding the symbols of that AAR's R.txt with the app's ids.
 * </ol>
 */
public class AndroidResources {

  /**
   * Finds the first package="..." in the raw manifest text, with spaces allowed around the equals
   * sign; the word boundary stops a name such as xpackage from matching.
   */
  static final Pattern PACKAGE_ATTR = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"");

  public static void main(String[] args) throws Exception {
    if (args.length < 3) {
      System.err.println("usage: AndroidResources BASEDIR BUILDDIR FRAMEWORK_RES_APK [AAPT]");
      System.exit(2);
    }
    Path base = Paths.get(args[0]).toAbsolutePath();
    Path build = Paths.get(args[1]).toAbsolutePath();
    Path framework = Paths.get(args[2]);
    // The optional fourth argument names the aapt binary; without it, ProcessBuilder looks up
    // "aapt" on the PATH.
    String aapt = args.length > 3 ? args[3] : "aapt";
    // fail exits the JVM with status 1, so nothing below runs when the framework resources are
    // missing.
    if (!Files.isRegularFile(framework)) {
      fail(framework + " missing: apt-get install -y aapt android-framework-res");
    }
    long t0 = System.nanoTime();

    // Both lists share one unpack folder, so an AAR on both classpaths maps to the same hashed
    // folder and is unpacked once; its stamp is already current for the second call.
    Path unpacked = build.resolve("aar/unpacked");
    List<Path> main = unpackAll(readClasspath(build.resolve("aar/main.classpath")), unpacked);
    List<Path> test = unpackAll(readClasspath(build.resolve("aar/test.classpath")), unpacked);

    // Counts only jars copied in this run, since extractJars returns 0 when its stamp shows the
    // work is done.
    int jars = 0;
    for (Path aar : main) jars += extractJars(aar, build.resolve("classes"));
    for (Path aar : test) jars += extractJars(aar, build.resolve("test-classes"));

    Path manifest = base.resolve("src/main/AndroidManifest.xml");
    // Null when the manifest has no package attribute; then no AAR package is skipped as the app's
    // at the check below.
    String appPackage = packageOf(manifest);
    Path out = build.resolve("aapt");
    Path gen = build.resolve("generated-sources/aapt");
    Path apk = out.resolve("resources.ap_");

    // Order matters: the merger keeps the first definition of each resource, so the app's res wins
    // over every AAR and earlier AARs in Maven's order win over later ones. Test-only AARs add no
    // resources.
    List<Path> resDirs = new ArrayList<>();
    resDirs.add(base.resolve("src/main/res"));
    for (Path aar : main) if (Files.isDirectory(aar.resolve("res"))) resDirs.add(aar.resolve("res"));

    // Resources are rebuilt when any res file or folder, the manifest, this script or the main AAR
    // list is newer than resources.ap_, or when the generated sources are gone.
    Path self = base.resolve("tools/AndroidResources.java");
    if (upToDate(apk, resDirs, List.of(manifest, self, build.resolve("aar/main.classpath")))
        && Files.isDirectory(gen)) {
      System.out.printf("[android] %d AARs (%d test-only), %d jars (re)extracted; resources up to date%n",
          main.size(), test.size(), jars);
      return;
    }

    // Both trees are cleared so that resources since removed, and R.java files of AAR packages no
    // longer on the classpath, do not carry over into this run.
    deleteTree(out);
    deleteTree(gen);
    Files.createDirectories(out);
    Files.createDirectories(gen);

    Path merged = out.resolve("merged-res");
    ResourceMerger merger = new ResourceMerger();
    for (Path res : resDirs) merger.add(res);
    merger.write(merged);

    // -J writes the app's R.java under gen, and --output-text-symbols puts R.txt into out, where
    // the R step below reads it.
    List<String> cmd = new ArrayList<>(List.of(
        aapt, "package", "-f", "-m",
        "-M", manifest.toString(),
        "-I", framework.toString(),
        "-S", merged.toString(),
        "-J", gen.toString(),
        "--output-text-symbols", out.toString(),
        "-F", apk.toString()));
    // Assets are optional; the -A pair is added only when the folder exists.
    Path assets = base.resolve("src/main/assets");
    if (Files.isDirectory(assets)) {
      cmd.add("-A");
      cmd.add(assets.toString());
    }
    run(cmd);

    // R.java per AAR package (symbols of its R.txt, values from the app's R.txt)
    Map<String, String[]> appSymbols = readRTxt(out.resolve("R.txt"));
    // The TreeMap sorts packages so files are written in a stable order; the LinkedHashSet merges
    // the symbols of AARs that share one package, keeping first-seen order and dropping
    // duplicates.
    Map<String, Set<String>> symbolsByPackage = new TreeMap<>();
    for (Path aar : main) {
      Path rtxt = aar.resolve("R.txt");
      Path aarManifest = aar.resolve("AndroidManifest.xml");
      // An AAR without resources has no R.txt or an empty one, and one without a manifest gives no
      // package, so neither gets an R class.
      if (!Files.isRegularFile(rtxt) || Files.size(rtxt) == 0 || !Files.isRegularFile(aarManifest)) continue;
      String pkg = packageOf(aarManifest);
      // aapt has already written the app package's R.java to the same path, and writing it here
      // would replace that file.
      if (pkg == null || pkg.equals(appPackage)) continue;
      symbolsByPackage.computeIfAbsent(pkg, k -> new LinkedHashSet<>()).addAll(readRTxt(rtxt).keySet());
    }
    // Sums the symbols AARs declare that the merged build did not produce; writeR sets each of
    // them to 0 or an empty array.
    int missing = 0;
    for (Map.Entry<String, Set<String>> e : symbolsByPackage.entrySet()) {
      missing += writeR(gen, e.getKey(), e.getValue(), appSymbols);
    }
    System.out.printf(
        "[android] %d AARs (%d test-only), %d jars (re)extracted, %d res dirs merged, R for %s + %d AAR packages%s, %.1fs%n",
        main.size(), test.size(), jars, resDirs.size(), appPackage, symbolsByPackage.size(),
        missing == 0 ? "" : " (" + missing + " symbols missing, set to 0)", (System.nanoTime() - t0) / 1e9);
  }

  // ---------------------------------------------------------------------------------------------

  static void fail(String msg) {
    // Exits at once with status 1; a return placed after a call to fail is there only for the
    // compiler.
    System.err.println("[android] ERROR: " + msg);
    System.exit(1);
  }

  /**
   * Returns an empty list for a missing or blank file. Entries are split on the platform path
   * separator and only .aar paths are kept, so "a.jar:b.aar" on Unix gives just b.aar.
   */
  static List<Path> readClasspath(Path file) throws IOException {
    List<Path> result = new ArrayList<>();
    if (!Files.isRegularFile(file)) return result;
    String text = Files.readString(file).trim();
    if (text.isEmpty()) return result;
    for (String p : text.split(java.io.File.pathSeparator)) {
      if (p.endsWith(".aar")) result.add(Paths.get(p));
    }
    return result;
  }

  /** Unpacks each .aar (except jni/) into dir/NAME; re-unpacks only when the .aar is newer. */
  static List<Path> unpackAll(List<Path> aars, Path dir) throws IOException {
    List<Path> result = new ArrayList<>();
    for (Path aar : aars) {
      // Strips only a trailing .aar, so core-1.9.0.aar becomes core-1.9.0.
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      // the path hash keeps same-named AARs of different groups (androidx vs support) apart
      Path target = dir.resolve(name + "-" + String.format("%08x", aar.toAbsolutePath().toString().hashCode()));
      Path stamp = target.resolve(".unpacked");
      // Re-unpacks when there is no stamp or the stamp is older than the .aar. The stamp is
      // written last, so an unpack that is cut short leaves no stamp and is redone in full on the
      // next run.
      if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
        // The old folder is deleted first so that entries dropped from a newer .aar do not linger.
        deleteTree(target);
        Files.createDirectories(target);
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
          for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // Entries under jni/ are never written; directory entries are skipped because each
            // file's parent folders are created as needed.
            if (e.getName().startsWith("jni/") || e.isDirectory()) continue;
            // An entry whose normalized path falls outside target, such as one containing ../, is
            // not written.
            Path f = target.resolve(e.getName()).normalize();
            if (!f.startsWith(target)) continue;
            Files.createDirectories(f.getParent());
            // Copies only up to the end of the current entry, because ZipInputStream ends each
            // entry's data there.
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
          }
        }
        // Only the stamp's modification time is compared; its text is the .aar path.
        Files.writeString(stamp, aar.toString());
      }
      result.add(target);
    }
    return result;
  }

  /**
   * classes.jar and libs/*.jar of an unpacked AAR into a class directory. Skipped when done
   * before for this unpack (stamp) and the first extracted file is still there, so unchanged
   * builds don't touch target/classes (which would make the compiler plugin recompile).
   */
  static int extractJars(Path aar, Path classesDir) throws IOException {
    // Each target folder has its own stamp (.extracted-classes or .extracted-test-classes), so an
    // AAR on both classpaths is tracked separately for each.
    Path stamp = aar.resolve(".extracted-" + classesDir.getFileName());
    // Skips the copy when the stamp is no older than the unpack stamp and either the last run
    // extracted nothing or its first extracted file still exists; a cleaned classes folder lacks
    // that file, which starts a fresh copy.
    if (Files.exists(stamp)
        && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar.resolve(".unpacked"))) >= 0) {
      String first = Files.readString(stamp).trim();
      if (first.isEmpty() || Files.exists(classesDir.resolve(first))) return 0;
    }
    String firstEntry = "";
    List<Path> jars = new ArrayList<>();
    // classes.jar is copied first, then the libs jars by name; because of REPLACE_EXISTING, a
    // later jar overwrites an entry with the same path.
    if (Files.isRegularFile(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
    if (Files.isDirectory(aar.resolve("libs"))) {
      try (Stream<Path> s = Files.list(aar.resolve("libs"))) {
        s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
      }
    }
    for (Path jar : jars) {
      try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
          String n = e.getName();
          // Each jar's own manifest and signature files are left out, since in the shared folder
          // they would only overwrite one another.
          if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
          // Entries that would resolve outside classesDir are dropped.
          Path f = classesDir.resolve(n).normalize();
          if (!f.startsWith(classesDir)) continue;
          Files.createDirectories(f.getParent());
          Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
          // Remembers the first file written, which is the file the stamp check above looks for.
          if (firstEntry.isEmpty()) firstEntry = n;
        }
      }
    }
    // An empty stamp means the AAR had no entries to copy, and that counts as done.
    Files.writeString(stamp, firstEntry);
    // Returns the number of jars copied, not the number of files.
    return jars.size();
  }

  /**
   * Reads the whole file as text and takes the first match, or null when there is none.
   */
  static String packageOf(Path manifest) throws IOException {
    Matcher m = PACKAGE_ATTR.matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static boolean upToDate(Path output, List<Path> dirs, List<Path> files) throws IOException {
    // No output yet means a full build.
    if (!Files.exists(output)) return false;
    long outTime = Files.getLastModifiedTime(output).toMillis();
    // Extra input files that don't exist are ignored rather than treated as changed.
    for (Path f : files) if (Files.exists(f) && Files.getLastModifiedTime(f).toMillis() > outTime) return false;
    for (Path d : dirs) {
      if (!Files.isDirectory(d)) continue;
      // Files.walk includes each folder itself, so adding or deleting a file, which updates its
      // folder's time, also counts as a change; a time that cannot be read counts as a change too.
      try (Stream<Path> s = Files.walk(d)) {
        if (s.anyMatch(p -> {
          try {
            return Files.getLastModifiedTime(p).toMillis() > outTime;
          } catch (IOException e) {
            return true;
          }
        })) return false;
      }
    }
    return true;
  }

  static void run(List<String> cmd) throws IOException, InterruptedException {
    Process p;
    try {
      // inheritIO sends aapt's output and errors straight to the build console.
      p = new ProcessBuilder(cmd).inheritIO().start();
    } catch (IOException e) {
      fail(cmd.get(0) + " not runnable (" + e.getMessage() + "): apt-get install -y aapt android-framework-res");
      // Never reached because fail exits; it lets the compiler see p as assigned below.
      return;
    }
    int rc = p.waitFor();
    // Any nonzero exit stops the build and prints the full command line.
    if (rc != 0) fail("aapt failed (exit " + rc + "): " + String.join(" ", cmd));
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Sorts the deepest paths first so every file and subfolder is deleted before its parent,
      // because Files.delete refuses non-empty folders. For a/b/c.txt the order is c.txt (3
      // names), then b (2), then a (1).
      for (Path x : s.sorted((a, b) -> b.getNameCount() - a.getNameCount()).collect(Collectors.toList())) {
        Files.delete(x);
      }
    }
  }

  /** R.txt: "int attr foo 0x7f010000" / "int[] styleable Foo { 0x.., 0x.. }" -> "type name" -> {javaType, value}. */
  static Map<String, String[]> readRTxt(Path file) throws IOException {
    Map<String, String[]> map = new LinkedHashMap<>();
    for (String line : Files.readAllLines(file)) {
      line = line.trim();
      if (line.isEmpty()) continue;
      // The limit of 4 keeps a styleable array's "{ 0x.., 0x.. }" whole in parts[3]; lines with
      // fewer fields are skipped. "int attr foo 0x7f010000" gives the key "attr foo" and the value
      // {"int", "0x7f010000"}.
      String[] parts = line.split(" ", 4);
      if (parts.length < 4) continue;
      // A later line with the same type and name replaces the earlier one.
      map.put(parts[1] + " " + parts[2], new String[] {parts[0], parts[3]});
    }
    return map;
  }

  static int writeR(Path gen, String pkg, Set<String> symbols, Map<String, String[]> appSymbols) throws IOException {
    // Types are sorted into nested classes; within one type, symbols keep the order of the set.
    Map<String, List<String>> byType = new TreeMap<>();
    int missing = 0;
    for (String key : symbols) {
      String type = key.substring(0, key.indexOf(' '));
      String name = key.substring(key.indexOf(' ') + 1);
      String[] v = appSymbols.get(key);
      String decl;
      if (v != null) {
        // A known symbol takes its Java type and value from the app's R.txt, so AAR code and the
        // app share one set of ids.
        decl = "public static final " + v[0] + " " + name + " = " + v[1] + ";";
      } else {
        missing++;
        // Without a value, a styleable name with no underscore is taken as the array and one with
        // an underscore as an index: "styleable Foo" becomes int[] Foo = {} and "styleable
        // Foo_bar" becomes int Foo_bar = 0.
        boolean array = type.equals("styleable") && !name.contains("_");
        decl = "public static final " + (array ? "int[] " + name + " = {}" : "int " + name + " = 0") + ";";
      }
      byType.computeIfAbsent(type, k -> new ArrayList<>()).add(decl);
    }
    // Package com.a.b is written to gen/com/a/b/R.java.
    Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(file.getParent());
    try (BufferedWriter w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
      w.write("/* Generated by tools/AndroidResources.java from the AAR's R.txt and the app's R.txt. */\n");
      w.write("package " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, List<String>> e : byType.entrySet()) {
        w.write("  public static final class " + e.getKey() + " {\n    private " + e.getKey() + "() {}\n");
        for (String d : e.getValue()) w.write("    " + d + "\n");
        w.write("  }\n");
      }
      w.write("}\n");
    }
    return missing;
  }

  // ---------------------------------------------------------------------------------------------

  /** A small stand-in for the Android Gradle Plugin's resource merger, enough for aapt v1. */
  static final class ResourceMerger {
    /**
     * Values tags that are never copied into the merged files, except public while the app's res
     * is being read.
     */
    static final Set<String> SKIP_TAGS = Set.of(
        "eat-comment", "skip", "public", "public-group", "java-symbol", "add-resource",
        "overlayable", "staging-public-group", "staging-public-group-final", "macro");

    /**
     * Namespace-aware, so xmlns declarations on a root come back with the prefix "xmlns" and the
     * declared prefix as their local name, which addValues relies on.
     */
    final DocumentBuilder parser;
    /** values folder -> key -> element (first wins). */
    final Map<String, LinkedHashMap<String, Element>> values = new TreeMap<>();
    /** values folder -> prefix -> namespace, for the merged file's root. */
    final Map<String, Map<String, String>> namespaces = new TreeMap<>();
    /** file folder -> resource name -> file (first wins). */
    final Map<String, LinkedHashMap<String, Path>> files = new TreeMap<>();

    /** true while the app's own res dir (added first) is read: its <public> id pins are kept. */
    boolean appRes = true;

    ResourceMerger() throws Exception {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      parser = f.newDocumentBuilder();
    }

    void add(Path resDir) throws Exception {
      // A missing res folder adds nothing.
      if (!Files.isDirectory(resDir)) return;
      List<Path> folders;
      try (Stream<Path> s = Files.list(resDir)) {
        // Folders and files are sorted so that within one res folder the first-wins choice is the
        // same on every run.
        folders = s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
      }
      for (Path folder : folders) {
        String fname = folder.getFileName().toString();
        List<Path> entries;
        try (Stream<Path> s = Files.list(folder)) {
          entries = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        for (Path file : entries) {
          String n = file.getFileName().toString();
          // Dot files are ignored.
          if (n.startsWith(".")) continue;
          if (fname.equals("values") || fname.startsWith("values-")) {
            if (n.endsWith(".xml")) addValues(fname, file);
          } else {
            // The resource name is the part before the first dot, so icon.png and icon.xml in one
            // folder clash as "icon", and foo.9.png becomes "foo"; putIfAbsent keeps the first
            // file seen.
            String resName = n.contains(".") ? n.substring(0, n.indexOf('.')) : n;
            files.computeIfAbsent(fname, k -> new LinkedHashMap<>()).putIfAbsent(resName, file);
          }
        }
      }
      appRes = false;
    }

    void addValues(String folder, Path file) throws Exception {
      Document doc = parser.parse(file.toFile());
      Element root = doc.getDocumentElement();
      NamedNodeMap rootAttrs = root.getAttributes();
      for (int i = 0; i < rootAttrs.getLength(); i++) {
        Attr a = (Attr) rootAttrs.item(i);
        // Each folder's namespace prefixes are collected from the root of every file in it; the
        // first URI seen for a prefix is kept.
        if ("xmlns".equals(a.getPrefix())) {
          namespaces.computeIfAbsent(folder, k -> new TreeMap<>()).putIfAbsent(a.getLocalName(), a.getValue());
        }
      }
      LinkedHashMap<String, Element> map = values.computeIfAbsent(folder, k -> new LinkedHashMap<>());
      for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n.getNodeType() != Node.ELEMENT_NODE) continue;
        Element e = (Element) n;
        String tag = e.getTagName();
        // Skipped tags are dropped, but the app's own public entries pass through.
        if (SKIP_TAGS.contains(tag) && !(appRes && tag.equals("public"))) continue;
        String type;
        switch (tag) {
          // item is keyed by its type attribute, so <item type="dimen" name="x"> and <dimen
          // name="x"> share the key "dimen/x" and only the first one survives.
          case "item": type = e.getAttribute("type"); break;
          // All three array tags share the type array and so clash on the same name.
          case "string-array": case "integer-array": case "array": type = "array"; break;
          case "declare-styleable": type = "styleable"; break;
          // The public: prefix keeps a pin from clashing with the resource it pins.
          case "public": type = "public:" + e.getAttribute("type"); break;
          default: type = tag;
        }
        String key = type + "/" + e.getAttribute("name");
        Element existing = map.get(key);
        // The first definition wins; a later duplicate is dropped unless both are
        // declare-styleables, whose attrs are then merged.
        if (existing == null) {
          map.put(key, e);
        } else if (type.equals("styleable")) {
          mergeStyleable(existing, e);
        }
      }
    }

    /** union of the child attrs of two declare-styleables with the same name. */
    static void mergeStyleable(Element into, Element from) {
      // have holds the name of every child element of into, attr or not, and only attr children of
      // from with a new name are copied. into {a, b} and from {b, c} give {a, b, c}.
      Set<String> have = new LinkedHashSet<>();
      for (Node c = into.getFirstChild(); c != null; c = c.getNextSibling()) {
        if (c instanceof Element) have.add(((Element) c).getAttribute("name"));
      }
      for (Node c = from.getFirstChild(); c != null; c = c.getNextSibling()) {
        if (c instanceof Element && "attr".equals(((Element) c).getTagName())
            && have.add(((Element) c).getAttribute("name"))) {
          // importNode makes a deep copy owned by into's document, since a node cannot be appended
          // to another document.
          into.appendChild(into.getOwnerDocument().importNode(c, true));
        }
      }
    }

    /**
     * An attr defines itself when it has a format or child elements; a bare <attr name="x"/> only
     * refers to a definition elsewhere.
     */
    static boolean definesAttr(Element attr) {
      if (attr.hasAttribute("format")) return true;
      for (Node c = attr.getFirstChild(); c != null; c = c.getNextSibling()) {
        if (c instanceof Element) return true; // <enum>/<flag>
      }
      return false;
    }

    void write(Path outDir) throws Exception {
      Files.createDirectories(outDir);
      // every attr name defined at top level anywhere: styleable children then only refer to it
      Set<String> definedAttrs = new LinkedHashSet<>();
      // Keys look like attr/name, so substring(5) leaves the name; attrs from every values folder
      // are included.
      for (Map<String, Element> m : values.values()) {
        for (String key : m.keySet()) if (key.startsWith("attr/")) definedAttrs.add(key.substring(5));
      }
      TransformerFactory tf = TransformerFactory.newInstance();
      for (Map.Entry<String, LinkedHashMap<String, Element>> folder : values.entrySet()) {
        // Each values folder gets a fresh document with one resources root holding all of that
        // folder's entries.
        Document out = parser.newDocument();
        Element root = out.createElement("resources");
        out.appendChild(root);
        for (Map.Entry<String, String> ns : namespaces.getOrDefault(folder.getKey(), Map.of()).entrySet()) {
          // xmlns attributes must be set in the XMLNS namespace URI for the DOM to treat them as
          // declarations.
          root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + ns.getKey(), ns.getValue());
        }
        for (Element e : folder.getValue().values()) {
          Element copy;
          if (e.getTagName().equals("id")) { // AAPT2 shorthand, unknown to aapt v1
            // The rewrite keeps only the name, so any other attribute or content of the id element
            // is dropped.
            copy = out.createElement("item");
            copy.setAttribute("type", "id");
            copy.setAttribute("name", e.getAttribute("name"));
          } else {
            // Elements are imported as deep copies, so the stripping below changes only the copy.
            copy = (Element) out.importNode(e, true);
          }
          if (copy.getTagName().equals("declare-styleable")) {
            for (Node c = copy.getFirstChild(); c != null; c = c.getNextSibling()) {
              if (!(c instanceof Element) || !"attr".equals(((Element) c).getTagName())) continue;
              Element a = (Element) c;
              String name = a.getAttribute("name");
              // Framework attrs and bare references are left as they are.
              if (name.startsWith("android:") || !definesAttr(a)) continue;
              // With attr/colorX defined at top level, <attr name="colorX" format="color"/> inside
              // a styleable becomes <attr name="colorX"/>; the first styleable to define a new
              // attr keeps its definition and later ones are stripped.
              if (!definedAttrs.add(name)) { // defined elsewhere already: keep a plain reference
                while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                a.removeAttribute("format");
              }
            }
          }
          root.appendChild(copy);
        }
        // All of a folder's values go into one values.xml, whichever files they came from.
        Path dir = outDir.resolve(folder.getKey());
        Files.createDirectories(dir);
        // A Transformer with no stylesheet copies the tree unchanged.
        Transformer t = tf.newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        try (OutputStream os = Files.newOutputStream(dir.resolve("values.xml"))) {
          t.transform(new DOMSource(out), new StreamResult(os));
        }
      }
      // Non-values files are copied under their own names into a folder of the same name; add has
      // already kept only the first file for each resource name.
      for (Map.Entry<String, LinkedHashMap<String, Path>> folder : files.entrySet()) {
        Path dir = outDir.resolve(folder.getKey());
        Files.createDirectories(dir);
        for (Path f : folder.getValue().values()) {
          Files.copy(f, dir.resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }
}
