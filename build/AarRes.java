import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step for an Android app built with Maven and Debian's aapt (v1), run before compile as
 * {@code java build/AarRes.java KEY=VALUE ...} (single-file source launch, JDK 11+).
 *
 * 1. Unzips every AAR named in aars= (a path list written by dependency:build-classpath):
 *    classes.jar and libs/*.jar go into classes= (target/classes, so javac, kotlinc and surefire see them),
 *    res/ goes into work=/aar/NN-NAME/res after the rewrites that aapt v1 needs (see fixTree).
 * 2. Makes work=/framework-supplement.apk: a package "android" with the public resources that android-all
 *    (API 35) has and the framework= apk (Debian's, API 29) lacks, at their real ids (android:lStar,
 *    @android:color/system_*, ...), to be passed as a second -I.
 * 3. Runs aapt package: R.java for the app, every library package and extraPackages= (colon list) into gen=,
 *    resources.ap_ into work=.
 */
public class AarRes {
  static Map<String, String> a = new HashMap<>();

  public static void main(String[] args) throws Exception {
    for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    Path work = Paths.get(a.get("work")), gen = Paths.get(a.get("gen")), classes = Paths.get(a.get("classes"));
    Path manifest = Paths.get(a.get("manifest")), appRes = Paths.get(a.get("res"));
    String aapt = a.getOrDefault("aapt", "aapt");
    List<Path> aars = new ArrayList<>();
    for (String p : new String(Files.readAllBytes(Paths.get(a.get("aars"))), StandardCharsets.UTF_8).trim().split(File.pathSeparator))
      if (!p.isBlank()) aars.add(Paths.get(p.trim()));

    // up-to-date check: same AARs, same app res/manifest, same tool => nothing to do
    StringBuilder stamp = new StringBuilder(String.join(" ", args)).append('\n');
    for (Path p : aars) stamp.append(p).append('@').append(Files.getLastModifiedTime(p)).append('\n');
    stamp.append(manifest).append('@').append(Files.getLastModifiedTime(manifest)).append('\n');
    if (Files.isDirectory(appRes)) try (var s = Files.walk(appRes)) {
      s.sorted().forEach(p -> { try { stamp.append(p).append('@').append(Files.getLastModifiedTime(p)).append('\n'); } catch (IOException e) { throw new UncheckedIOException(e); } });
    }
    Path stampFile = work.resolve("stamp"), apk = work.resolve("resources.ap_");
    if (Files.exists(stampFile) && Files.exists(apk) && Files.exists(classes.resolve(".aar-classes"))
        && new String(Files.readAllBytes(stampFile), StandardCharsets.UTF_8).equals(stamp.toString())) {
      System.out.println("[AarRes] up to date");
      return;
    }

    Files.createDirectories(work); Files.createDirectories(gen); Files.createDirectories(classes);
    deleteTree(work.resolve("aar")); deleteTree(gen); Files.createDirectories(gen);
    // class files put into classes= by an earlier run (the AAR set may have changed since)
    Path extracted = work.resolve("extracted-classes.txt");
    if (Files.exists(extracted)) for (String f : Files.readAllLines(extracted)) Files.deleteIfExists(classes.resolve(f));

    // 1. unzip AARs
    List<Path> libRes = new ArrayList<>();
    LinkedHashSet<String> pkgs = new LinkedHashSet<>();
    Map<String, String> macros = new HashMap<>();
    Set<String> kotlinModules = new HashSet<>();
    Map<String, String> owner = new HashMap<>();   // class file -> AAR that gave it (first wins, like a class path)
    List<String> dups = new ArrayList<>();
    for (Path aar : aars) {
      String name = String.format("%02d-%s", aars.indexOf(aar), aar.getFileName().toString().replaceFirst("\\.aar$", ""));
      Path dir = work.resolve("aar").resolve(name);
      String pkg = null;
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          if (n.equals("AndroidManifest.xml")) {
            Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
            if (m.find()) pkg = m.group(1);
          } else if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            unjar(z.getInputStream(e), classes, kotlinModules, owner, name, dups);
          } else if (n.startsWith("res/")) {
            Path out = dir.resolve(n);
            Files.createDirectories(out.getParent());
            Files.copy(z.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
      Path res = dir.resolve("res");
      if (Files.isDirectory(res)) {
        libRes.add(res);
        if (pkg != null) pkgs.add(pkg);
        collectMacros(res, macros);
      }
    }
    Files.write(classes.resolve(".aar-classes"), new byte[0]);
    Files.write(extracted, owner.keySet());
    if (!dups.isEmpty()) {
      System.out.println("[AarRes] WARNING: " + dups.size() + " class files in more than one AAR (first kept), e.g.:");
      dups.stream().limit(5).forEach(d -> System.out.println("[AarRes]   " + d));
    }
    // app res may hold macros too (aapt v1 knows none): copy it through the same rewrites
    Path appResOut = work.resolve("app-res");
    deleteTree(appResOut);
    if (Files.isDirectory(appRes)) { copyTree(appRes, appResOut); collectMacros(appResOut, macros); }
    for (Path res : libRes) fixTree(res, macros);
    if (Files.isDirectory(appResOut)) fixTree(appResOut, macros);

    // 2. framework supplement
    Path supplement = work.resolve("framework-supplement.apk");
    if (!Files.exists(supplement)) makeSupplement(work.resolve("supplement"), supplement, aapt);

    // 3. aapt
    String appPkg = null;
    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
    if (m.find()) appPkg = m.group(1);
    for (String x : a.getOrDefault("extraPackages", "").split("[:,]")) if (!x.isBlank()) pkgs.add(x.trim()); // more R copies, e.g. res
    pkgs.remove(appPkg);
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "--min-sdk-version", a.getOrDefault("minSdk", "21"), "--target-sdk-version", a.getOrDefault("targetSdk", "35"),
        "-M", manifest.toString()));
    if (Files.isDirectory(appResOut)) { cmd.add("-S"); cmd.add(appResOut.toString()); }
    for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
    if (Files.isDirectory(Paths.get(a.getOrDefault("assets", "-")))) { cmd.add("-A"); cmd.add(a.get("assets")); }
    cmd.addAll(List.of("-I", a.get("framework"), "-I", supplement.toString()));
    if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
    cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));
    Files.write(work.resolve("aapt-command.txt"), String.join(" ", cmd).getBytes(StandardCharsets.UTF_8));
    int rc = run(cmd, work.resolve("aapt.log"), true);
    if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "), see " + work.resolve("aapt.log"));
    Files.write(stampFile, stamp.toString().getBytes(StandardCharsets.UTF_8));
    System.out.println("[AarRes] " + aars.size() + " AARs, " + libRes.size() + " with res, " + macros.size() + " macros -> " + apk);
  }

  // ---- classes --------------------------------------------------------------------------------
  static void unjar(InputStream in, Path dest, Set<String> kotlinModules, Map<String, String> owner, String from, List<String> dups) throws IOException {
    ZipInputStream z = new ZipInputStream(in);
    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
      String n = e.getName();
      if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
      if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module")) {
        // kotlinc reads every META-INF/*.kotlin_module of a class dir; keep clashing names apart
        String base = n; int k = 2;
        while (!kotlinModules.add(n)) n = base.replace(".kotlin_module", "_" + (k++) + ".kotlin_module");
      }
      String had = owner.putIfAbsent(n, from);
      if (had != null) { if (!had.equals(from)) dups.add(n + " (" + had + ", " + from + ")"); continue; }
      Path out = dest.resolve(n);
      Files.createDirectories(out.getParent());
      Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  // ---- res rewrites for aapt v1 ---------------------------------------------------------------
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);

  static void collectMacros(Path res, Map<String, String> macros) throws IOException {
    try (var s = Files.walk(res)) {
      for (Path p : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values"))::iterator) {
        Matcher m = MACRO.matcher(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
  }

  static void fixTree(Path res, Map<String, String> macros) throws IOException {
    try (var s = Files.walk(res)) {
      for (Path p : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml"))::iterator) {
        String t = new String(Files.readAllBytes(p), StandardCharsets.UTF_8), o = t;
        boolean values = p.getParent().getFileName().toString().startsWith("values");
        if (values) {
          // <macro> is unknown to aapt v1: drop the definitions, inline the references below
          t = MACRO.matcher(t).replaceAll("");
          // <id name="x"/> shorthand (AGP 4+) -> <item type="id" name="x"/>
          t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
          t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
          // a percentage in <dimen> is a fraction; aapt v1 wants it said
          t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
          // format= on an android: attr inside declare-styleable is a redefinition for aapt v1
          t = t.replaceAll("(<attr\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*\\bname=\"android:)", "$1$2");
          t = t.replaceAll("(<attr\\b[^>]*\\bname=\"android:[^\"]*\"[^>]*?)\\s+format=\"[^\"]*\"", "$1");
        } else {
          // aapt v1 resolves @id/x only if x is already known: declare on use (harmless where it is)
          t = t.replace("\"@id/", "\"@+id/");
        }
        if (t.contains("@macro/")) {
          for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
              String v = macros.get(m.group(1));
              if (v == null) throw new IllegalStateException("unknown macro " + m.group() + " in " + p);
              m.appendReplacement(sb, Matcher.quoteReplacement(v));
            }
            m.appendTail(sb);
            t = sb.toString();
          }
        }
        if (!t.equals(o)) Files.write(p, t.getBytes(StandardCharsets.UTF_8));
      }
    }
  }

  // ---- framework supplement -------------------------------------------------------------------
  static void makeSupplement(Path dir, Path outApk, String aapt) throws Exception {
    // names the framework apk already has
    Path dump = dir.resolve("framework-dump.txt");
    Files.createDirectories(dir.resolve("res/values"));
    if (run(List.of(aapt, "dump", "resources", a.get("framework")), dump, false) != 0) throw new IllegalStateException("aapt dump failed");
    Set<String> have = new HashSet<>();
    Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\S+?):").matcher(new String(Files.readAllBytes(dump), StandardCharsets.UTF_8));
    while (m.find()) have.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
    // public ids of the runtime SDK, from android.R$* in android-all
    StringBuilder pub = new StringBuilder("<resources>\n"), defs = new StringBuilder("<resources>\n");
    int n = 0;
    try (URLClassLoader cl = new URLClassLoader(new URL[] {Paths.get(a.get("androidAll")).toUri().toURL()}, null)) {
      for (String type : List.of("attr", "id", "string", "dimen", "color", "array", "drawable", "bool", "integer")) {
        Class<?> c;
        try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
        Map<String, Integer> ids = new TreeMap<>();
        Map<Integer, Integer> typeBytes = new HashMap<>();
        for (Field f : c.getFields()) {
          if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
          try { int id = f.getInt(null); ids.put(f.getName(), id); typeBytes.merge(id >>> 16, 1, Integer::sum); } catch (Throwable t) { }
        }
        int typeByte = Collections.max(typeBytes.entrySet(), Map.Entry.comparingByValue()).getKey();
        for (Map.Entry<String, Integer> en : ids.entrySet()) {
          String name = en.getKey();
          int id = en.getValue();
          if ((id >>> 16) != typeByte) continue; // flagged APIs get ids assigned at run time
          if (have.contains(type + "/" + name)) continue;
          pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
          defs.append("  ").append(switch (type) {
            case "attr" -> "<attr name=\"" + name + "\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>";
            case "id" -> "<item type=\"id\" name=\"" + name + "\"/>";
            case "string" -> "<string name=\"" + name + "\"></string>";
            case "dimen" -> "<dimen name=\"" + name + "\">0dp</dimen>";
            case "color" -> "<color name=\"" + name + "\">#ff000000</color>";
            case "array" -> "<array name=\"" + name + "\"/>";
            case "drawable" -> "<drawable name=\"" + name + "\">#00000000</drawable>";
            case "bool" -> "<bool name=\"" + name + "\">false</bool>";
            default -> "<integer name=\"" + name + "\">0</integer>";
          }).append('\n');
          n++;
        }
      }
    }
    Files.write(dir.resolve("res/values/public.xml"), (pub + "</resources>\n").getBytes(StandardCharsets.UTF_8));
    Files.write(dir.resolve("res/values/defs.xml"), (defs + "</resources>\n").getBytes(StandardCharsets.UTF_8));
    Files.write(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n".getBytes(StandardCharsets.UTF_8));
    int rc = run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(), "-F", outApk.toString()), dir.resolve("aapt.log"), true);
    if (rc != 0) throw new IllegalStateException("aapt (supplement) failed, see " + dir.resolve("aapt.log"));
    System.out.println("[AarRes] framework supplement: " + n + " resources newer than the framework apk");
  }

  // ---- util -----------------------------------------------------------------------------------
  static int run(List<String> cmd, Path log, boolean echoErrors) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
    int rc = p.waitFor();
    if (rc != 0 && echoErrors) {
      for (String l : Files.readAllLines(log)) if (l.contains("rror")) System.err.println(l);
    }
    return rc;
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (var s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        Path q = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(q); else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(q -> q.toFile().delete()); }
  }
}
