// Runs inside Maven (gmavenplus:execute, phase generate-sources). Bindings: project, session, pluginArtifacts, log.
// 1. relocates kotlin-android-extensions (built for kotlin-compiler-embeddable) for the unshaded compiler of kotlin-maven-plugin
// 2. puts classes.jar of every resolved AAR on the compile/test class path (swaps artifact file + handler)
// 3. runs aapt (v1) over app res + all AAR res -> R.java for app + library packages, resources.ap_
// 4. writes com/android/tools/test_config.properties for Robolectric
// 0. (first) lays the compiled source tree out in target/src-included: src/main/java less build-tools/excluded.txt, plus stubs/*/
//    (stubs/server goes onto the test sources instead)
import java.util.zip.*
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.*
import org.objectweb.asm.commons.*

def build = new File(project.build.directory)
def base = project.basedir

// ---------- 0. sources: src/main/java less the exclude list, plus the stand-ins in stubs/ ----------
def srcMain = new File(base, 'src/main/java')
def excluded = new File(base, 'build-tools/excluded.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
def farm = new File(build, 'src-included')
farm.deleteDir(); farm.mkdirs()
def linkTree = { File root, Closure keep ->
  root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
    if (!(rel.endsWith('.kt') || rel.endsWith('.java')) || !keep(rel)) return
    def dst = new File(farm, rel); dst.parentFile.mkdirs()
    java.nio.file.Files.createSymbolicLink(dst.toPath(), f.toPath())
  }
}
int skipped = 0
linkTree(srcMain) { rel -> boolean out = excluded.any { rel == it || (it.endsWith('/') && rel.startsWith(it)) }; if (out) skipped++; !out }
def stubs = new File(base, 'stubs')
if (stubs.isDirectory()) stubs.eachDir { d -> if (d.name != 'server') linkTree(d) { true } }
// the server stand-in is no part of the app: it compiles onto the test class path, where tests start it
project.addTestCompileSourceRoot(new File(base, 'stubs/server').path)
project.compileSourceRoots.clear()
project.addCompileSourceRoot(farm.path)
log.info("sources: ${skipped} files of src/main/java left out by build-tools/excluded.txt")

// ---------- 1. relocate kotlin-android-extensions ----------
def kaeSrc = pluginArtifacts.find { it.artifactId == 'kotlin-android-extensions' }.file
def kaeOut = new File(build, 'android-ext/kotlin-android-extensions-unshaded.jar')
if (!kaeOut.exists() || kaeOut.lastModified() < kaeSrc.lastModified()) {
  kaeOut.parentFile.mkdirs()
  def remapper = new Remapper() {
    String map(String n) { n.startsWith('org/jetbrains/kotlin/com/intellij/') ? n.substring('org/jetbrains/kotlin/'.length()) : n }
  }
  new ZipFile(kaeSrc).withCloseable { zin ->
    new ZipOutputStream(new FileOutputStream(kaeOut)).withCloseable { zout ->
      zin.entries().each { e ->
        byte[] data = zin.getInputStream(e).bytes
        if (e.name.endsWith('.class')) {
          def cw = new ClassWriter(0)
          new ClassReader(data).accept(new ClassRemapper(cw, remapper), 0)
          data = cw.toByteArray()
        }
        zout.putNextEntry(new ZipEntry(e.name)); zout.write(data); zout.closeEntry()
      }
    }
  }
  log.info("relocated ${kaeSrc.name} -> ${kaeOut}")
}

// ---------- 2. AARs ----------
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
jarHandler.extension = 'jar'
def aarRoot = new File(build, 'aars')
def resDirs = []
def packages = new LinkedHashSet()
def unzip = { File zip, File dir ->
  new ZipFile(zip).withCloseable { z ->
    z.entries().each { e ->
      if (e.isDirectory()) return
      def f = new File(dir, e.name)
      f.parentFile.mkdirs()
      f.withOutputStream { it << z.getInputStream(e) }
    }
  }
}
// AAR res/ was written for aapt2; aapt v1 rejects some of it. Rewrite values*/ XML once, at extraction:
//   <id name="x"/>            -> <item type="id" name="x"/>
//   <dimen name="x">30%</dimen> -> <item type="dimen" format="fraction" name="x">30%</item>
//   <attr name="android:x" format=".."/> in a styleable -> format dropped (aapt1: "already been defined")
//   "@id/x" in non-values XML -> "@+id/x" (aapt2 allows forward references, aapt1 does not)
//   duplicate <attr> children of one <declare-styleable> -> dropped (aapt1: "Attribute ... has already been defined")
def aapt1Compat = { File resDir ->
  def dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance()
  // resource dirs for API > 29 (e.g. values-v31 referencing @android:color/system_*) cannot link against
  // framework-res.apk (API 29): drop them; SDK 35 at run time then falls back to the unqualified ones.
  resDir.eachDir { d -> def m = d.name =~ /-v(\d+)(-|$)/; if (m && (m[0][1] as int) > 29) d.deleteDir() }
  resDir.eachDir { d ->
    if (d.name.startsWith('values')) return
    d.eachFileMatch(~/.*\.xml/) { f -> def s = f.getText('UTF-8'); def s2 = s.replace('="@id/', '="@+id/'); if (s2 != s) f.setText(s2, 'UTF-8') }
  }
  resDir.eachDirMatch(~/values.*/) { vdir ->
    vdir.eachFileMatch(~/.*\.xml/) { f ->
      def doc = dbf.newDocumentBuilder().parse(f)
      boolean changed = false
      def root = doc.documentElement
      def kids = []; def nl = root.childNodes; for (int i = 0; i < nl.length; i++) kids << nl.item(i)
      kids.findAll { it.nodeType == org.w3c.dom.Node.ELEMENT_NODE }.each { el ->
        if (el.tagName == 'dimen' && el.textContent.trim().endsWith('%')) {   // aapt1: "Fraction types not allowed"
          def item = doc.createElement('item'); item.setAttribute('type', 'dimen'); item.setAttribute('format', 'fraction')
          item.setAttribute('name', el.getAttribute('name')); item.textContent = el.textContent.trim()
          root.replaceChild(item, el); changed = true
        } else if (el.tagName == 'id') {
          def item = doc.createElement('item'); item.setAttribute('type', 'id'); item.setAttribute('name', el.getAttribute('name'))
          root.replaceChild(item, el); changed = true
        } else if (el.tagName == 'declare-styleable') {
          def seen = new HashSet(); def attrs = []; def cl = el.childNodes; for (int i = 0; i < cl.length; i++) attrs << cl.item(i)
          attrs.findAll { it.nodeType == org.w3c.dom.Node.ELEMENT_NODE && it.tagName == 'attr' }.each { a ->
            if (!seen.add(a.getAttribute('name'))) { el.removeChild(a); changed = true }
            else if (a.getAttribute('name').startsWith('android:') && (a.hasAttribute('format') || a.hasChildNodes())) {
              a.removeAttribute('format'); while (a.firstChild) a.removeChild(a.firstChild); changed = true   // aapt1: "already defined"
            }
          }
        }
      }
      if (changed) {
        def t = javax.xml.transform.TransformerFactory.newInstance().newTransformer()
        t.transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(f))
      }
    }
  }
}
int n = 0
def libRtxt = [:]   // library package -> [R.txt]
project.artifacts.findAll { it.type == 'aar' }.each { a ->
  def dir = new File(aarRoot, "${a.groupId}__${a.artifactId}__${a.version}")
  def stamp = new File(dir, '.extracted')
  if (!stamp.exists()) {
    dir.deleteDir(); dir.mkdirs(); unzip(a.file, dir)
    if (new File(dir, 'res').isDirectory()) aapt1Compat(new File(dir, 'res'))
    stamp.text = a.file.path
  }
  def classes = new File(dir, 'classes.jar')
  if (!classes.exists()) { new ZipOutputStream(new FileOutputStream(classes)).close() }
  def libs = new File(dir, 'libs')
  if (libs.isDirectory() && libs.listFiles().any { it.name.endsWith('.jar') }) log.warn("AAR ${a} has libs/*.jar (not added): ${libs.list()}")
  a.file = classes
  a.artifactHandler = jarHandler
  def res = new File(dir, 'res')
  if (res.isDirectory() && res.list().length > 0) resDirs << res
  def mf = new File(dir, 'AndroidManifest.xml')
  if (mf.exists()) {
    def p = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mf).documentElement.getAttribute('package')
    if (p) { packages << p; if (new File(dir, 'R.txt').exists()) libRtxt[p] = (libRtxt[p] ?: []) + [new File(dir, 'R.txt')] }
  }
  n++
}
log.info("AARs on class path: ${n}, with res: ${resDirs.size()}")

// ---------- 3. aapt ----------
def pkg = project.properties['android.package']
packages.remove(pkg)
def genR = new File(build, 'generated-sources/r')
def apk = new File(build, 'android/resources.ap_')
genR.deleteDir(); genR.mkdirs(); apk.parentFile.mkdirs()
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def cmd = [project.properties['android.aapt'], 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path, '-I', project.properties['android.framework'],
           '-J', genR.path, '-F', apk.path]
def appRes = new File(base, 'src/main/res')
cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
def rtxtDir = new File(build, 'android'); cmd += ['--output-text-symbols', rtxtDir.path]
def extra = packages.findAll { !libRtxt.containsKey(it) }   // AARs without R.txt: full R via aapt
if (extra) cmd += ['--extra-packages', extra.join(':')]
new File(build, 'android/aapt-cmd.txt').text = cmd.join(' \\\n  ')
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def out = proc.inputStream.text
int rc = proc.waitFor()
if (out.trim()) log.info(out)
if (rc != 0) throw new RuntimeException("aapt failed (${rc}); command in target/android/aapt-cmd.txt")
// library R classes, AGP-style: only the symbols listed in each AAR's R.txt, values from the app's R.txt
def appSyms = [:]
new File(rtxtDir, 'R.txt').eachLine { l -> def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/; if (m) appSyms["${m[0][2]} ${m[0][3]}"] = [m[0][1], m[0][4]] }
libRtxt.each { lp, files ->
  def byType = new TreeMap()
  files.each { f -> f.eachLine { l ->
    def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) /
    if (!m) return
    def key = "${m[0][2]} ${m[0][3]}"; def v = appSyms[key]
    if (v == null) { log.debug("R.txt symbol not in app: ${lp} ${key}"); return }
    byType.computeIfAbsent(m[0][2], { new TreeMap() })[m[0][3]] = v
  } }
  def sb = new StringBuilder("/* generated from R.txt by android-prepare.groovy */\npackage ${lp};\n\npublic final class R {\n")
  byType.each { type, syms ->
    sb << "  public static final class ${type} {\n"
    syms.each { name, v -> sb << (v[0] == 'int[]' ? "    public static final int[] ${name} = ${v[1]};\n" : "    public static final int ${name} = ${v[1]};\n") }
    sb << "  }\n"
  }
  sb << "}\n"
  def rjava = new File(genR, lp.replace('.', '/') + '/R.java'); rjava.parentFile.mkdirs(); rjava.text = sb.toString()
}
project.addCompileSourceRoot(genR.path)
log.info("aapt OK: R for ${pkg} + ${packages.size()} library packages, ${apk}")

// ---------- 4. Robolectric test config ----------
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def props = new Properties()
props['android_merged_manifest'] = manifest.path
props['android_merged_resources'] = appRes.path
props['android_merged_assets'] = assets.path
props['android_resource_apk'] = apk.path
props['android_custom_package'] = pkg
cfg.withOutputStream { props.store(it, 'generated by build-tools/android-prepare.groovy') }
