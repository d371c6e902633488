#!/usr/bin/env python3
"""Links the app's resources with the Android libraries' ones, as Android's build does.

It runs in the app module's generate-sources phase:
- each library's res/ (from the AARs that android-deps unpacked) is prepared for Debian's aapt2,
  which predates some of their syntax (macros, android:lStar, -v30+ folders), and compiled once;
- src/main/res is compiled, and all are linked against framework-res.apk with the manifest, into
  target/app.ap_, which Robolectric reads;
- the resources named by the tree's own R.java files keep those ids (--stable-ids);
- com.sytanix.R is generated; each other R class that the sources or a library use and that the
  tree lacks extends its nested classes, so it shares the same ids without a second copy;
- the view binding classes that the sources import and the tree lacks are generated from their
  layouts.
"""
import argparse, glob, os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

AAPT2 = os.environ.get("AAPT2", "/usr/lib/android-sdk/build-tools/debian/aapt2")
FRAMEWORK = os.environ.get("FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk")
ANDROID_NS = "http://schemas.android.com/apk/res/android"
APP_PACKAGE = "com.sytanix"
SOURCE_PACKAGE = re.compile(r"^\s*package\s+([\w.]+)", re.M)  # a Java or Kotlin source's package line


def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(" ".join(cmd[:6]) + " ...\n" + r.stdout + r.stderr)
        sys.exit(r.returncode)
    return r.stdout


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


# ---- library resources -------------------------------------------------------------------

def folder_api(name):
    m = re.search(r"-v(\d+)(?:-|$)", name)
    return int(m.group(1)) if m else 0


def collect_macros(res):
    macros = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    return macros


def prepare_library(src_res, dst_res, macros):
    """Copies a library's res/ into a form that Debian's aapt2 compiles."""
    for folder in os.listdir(src_res):
        if folder_api(folder) >= 30:
            continue
        os.makedirs(os.path.join(dst_res, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src_res, folder)):
            src = os.path.join(src_res, folder, name)
            dst = os.path.join(dst_res, folder, name)
            if not name.endswith(".xml"):
                shutil.copyfile(src, dst)
                continue
            text = open(src, encoding="utf-8").read()
            text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
            for _ in range(3):
                text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            text = re.sub(r'<item name="android:lStar">[^<]*</item>', "", text)
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            open(dst, "w", encoding="utf-8").write(text)


def compile_libraries(aars, work):
    """Returns [(package, compiled zip)] for each AAR that has resources, compiling each once."""
    out = []
    for aar in sorted(os.listdir(aars)):
        base = os.path.join(aars, aar)
        manifest = os.path.join(base, "AndroidManifest.xml")
        package = manifest_package(manifest) if os.path.exists(manifest) else None
        res = os.path.join(base, "res")
        zipf = os.path.join(work, aar + ".zip")
        if package:
            out.append((package, zipf if os.path.isdir(res) and os.listdir(res) else None))
        if not os.path.isdir(res) or not os.listdir(res) or os.path.exists(zipf):
            continue
        prepared = os.path.join(work, aar)
        shutil.rmtree(prepared, ignore_errors=True)
        prepare_library(res, prepared, collect_macros(res))
        run([AAPT2, "compile", "--dir", prepared, "-o", zipf + ".tmp"])
        os.replace(zipf + ".tmp", zipf)
    return out


# ---- the tree's R classes ----------------------------------------------------------------

def tree_r_classes(sources):
    """{package: path} of the R.java files among the compiled sources."""
    found = {}
    for path in glob.glob(os.path.join(sources, "**", "R.java"), recursive=True):
        m = SOURCE_PACKAGE.search(open(path, encoding="utf-8").read())
        if m:
            found[m.group(1)] = path
    return found


def stable_ids(r_files, path):
    """Writes aapt2's stable-ids file from the ids in the tree's R classes; one id per name and
    one type id per type, the most common winning."""
    ids, type_ids = {}, {}
    for f in r_files:
        kind = None
        for line in open(f, encoding="utf-8"):
            m = re.search(r"class (\w+)\s*(?:\{|$)", line)
            if m:
                kind = m.group(1)
            m = re.search(r"\b(?:int\s+)?(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
            if m and kind and kind != "styleable":
                value = int(m.group(2), 0)
                if value >> 24 == 0x7f:
                    ids.setdefault((kind, m.group(1)), []).append(value)
    chosen = {k: max(set(v), key=v.count) for k, v in ids.items()}
    for (kind, _), value in chosen.items():
        type_ids.setdefault(kind, []).append((value >> 16) & 0xff)
    type_of = {k: max(set(v), key=v.count) for k, v in type_ids.items()}
    used, lines = set(), []
    for (kind, name), value in sorted(chosen.items(), key=lambda kv: kv[1]):
        if (value >> 16) & 0xff != type_of[kind] or value in used:
            continue
        used.add(value)
        lines.append(f"{APP_PACKAGE}:{kind}/{name} = 0x{value:08x}")
    open(path, "w").write("\n".join(lines) + "\n")


def read_sources(sources):
    """The text of each Java and Kotlin source, read once for the scans below."""
    return [open(path, encoding="utf-8", errors="replace").read()
            for path in glob.glob(os.path.join(sources, "**", "*.*"), recursive=True)
            if path.endswith((".java", ".kt"))]


def r_packages_used(texts, tree_r):
    """Packages whose R class the sources name (imported, or used in their own package)."""
    used = set()
    for text in texts:
        used.update(re.findall(r"^\s*import\s+([\w.]+)\.R\s*;?\s*$", text, re.M))
        used.update(m for m in re.findall(r"\b((?:[a-z]\w*\.)+)R\.\w+\.", text))
        m = SOURCE_PACKAGE.search(text)
        if m and re.search(r"(?<![\w.])R\.\w+\.\w", text):
            used.add(m.group(1))
    return {p.rstrip(".") for p in used} - set(tree_r) - {APP_PACKAGE, "android"}


def write_alias_r(package, kinds, gen):
    """An R class whose nested classes extend com.sytanix.R's: the same ids, no second copy."""
    body = "".join(
        f"  public static class {k} extends {APP_PACKAGE}.R.{k} {{}}\n" for k in kinds)
    d = os.path.join(gen, *package.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write(
        f"package {package};\n\n/** Made by build/resources.py: the app's resource ids. */\n"
        f"public final class R {{\n{body}}}\n")


# ---- view binding ------------------------------------------------------------------------

def camel(name, upper):
    parts = [p for p in name.split("_") if p]
    s = "".join(p[:1].upper() + p[1:] for p in parts)
    return s if upper else s[:1].lower() + s[1:]


def view_class(tag):
    if "." in tag:
        return tag
    if tag in ("View", "ViewStub", "SurfaceView", "TextureView"):
        return "android.view." + tag
    if tag in ("WebView",):
        return "android.webkit." + tag
    return "android.widget." + tag


def layout_views(layouts, name, seen=None):
    """[(id, view class)] of a layout and the layouts it includes, in document order."""
    seen = seen or set()
    if name in seen or name not in layouts:
        return []
    seen.add(name)
    out = []
    root = ET.parse(layouts[name]).getroot()
    for el in root.iter():
        vid = el.get("{%s}id" % ANDROID_NS)
        tag = el.tag
        if tag == "include":
            inc = (el.get("layout") or "").replace("@layout/", "")
            if vid:
                out.append((vid.split("/")[-1], "include:" + inc))
            continue
        if vid and vid.startswith("@+id/") or vid and vid.startswith("@id/"):
            if tag in ("merge", "fragment", "requestFocus"):
                tag = "View"
            out.append((vid.split("/")[-1], view_class(tag)))
    return out


def binding_classes(texts, tree_classes):
    """{(package, Class): layout} for *Binding classes imported by the sources, absent from the tree."""
    wanted = {}
    for text in texts:
        for pkg, cls in re.findall(r"^\s*import\s+([\w.]+\.databinding)\.(\w+Binding)\b", text, re.M):
            if (pkg, cls) not in tree_classes:
                layout = re.sub(r"(?<!^)([A-Z])", r"_\1", cls[:-len("Binding")]).lower()
                wanted[(pkg, cls)] = layout
    return wanted


def write_binding(pkg, cls, layout, layouts, gen, r_package):
    views = layout_views(layouts, layout)
    root = ET.parse(layouts[layout]).getroot()
    is_merge = root.tag == "merge"
    root_class = "android.view.View" if is_merge else view_class(root.tag)
    if root.tag == "include":
        root_class = "android.view.View"
    fields, binds = [], []
    for vid, vclass in views:
        fname = camel(vid, False)
        if any(f[0] == fname for f in fields):
            continue
        if vclass.startswith("include:"):
            inc = vclass[len("include:"):]
            if inc in layouts:
                inc_cls = camel(inc, True) + "Binding"
                fields.append((fname, inc_cls, vid, True))
                continue
            vclass = "android.view.View"
        fields.append((fname, vclass, vid, False))
    decl = "".join(f"  public final {t} {n};\n" for n, t, _, _ in fields)
    params = ", ".join([f"{root_class} rootView"] + [f"{t} {n}" for n, t, _, _ in fields])
    assign = "".join(f"    this.{n} = {n};\n" for n, _, _, _ in fields)
    lookups = ""
    for n, t, vid, inc in fields:
        if inc:
            lookups += (f"    android.view.View {n}View = rootView.findViewById({r_package}.R.id.{vid});\n"
                        f"    {t} {n} = {n}View == null ? null : {t}.bind({n}View);\n")
        else:
            lookups += f"    {t} {n} = rootView.findViewById({r_package}.R.id.{vid});\n"
    args = ", ".join([f"({root_class}) rootView"] + [n for n, _, _, _ in fields])
    if is_merge:
        inflate = (f"  public static {cls} inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {{\n"
                   f"    inflater.inflate({r_package}.R.layout.{layout}, parent);\n    return bind(parent);\n  }}\n")
    else:
        inflate = (f"  public static {cls} inflate(android.view.LayoutInflater inflater) {{\n"
                   f"    return inflate(inflater, null, false);\n  }}\n\n"
                   f"  public static {cls} inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {{\n"
                   f"    android.view.View root = inflater.inflate({r_package}.R.layout.{layout}, parent, false);\n"
                   f"    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }}\n")
    src = (f"package {pkg};\n\n/** Made by build/resources.py from layout/{layout}.xml, as view binding does. */\n"
           f"public final class {cls} implements androidx.viewbinding.ViewBinding {{\n"
           f"  private final {root_class} rootView;\n{decl}\n"
           f"  private {cls}({params}) {{\n    this.rootView = rootView;\n{assign}  }}\n\n"
           f"  @Override\n  public {root_class} getRoot() {{\n    return rootView;\n  }}\n\n{inflate}\n"
           f"  public static {cls} bind(android.view.View rootView) {{\n{lookups}"
           f"    return new {cls}({args});\n  }}\n}}\n")
    d = os.path.join(gen, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, cls + ".java"), "w").write(src)


def tree_class_names(sources):
    names = set()
    for path in glob.glob(os.path.join(sources, "**", "*Binding.*"), recursive=True):
        rel = os.path.relpath(path, sources)
        pkg = ".".join(rel.split(os.sep)[:-1])
        names.add((pkg, os.path.basename(path).split(".")[0]))
    return names


# ---- service registry --------------------------------------------------------------------
def write_service_registry(texts, gen):
    """Each class the sources mark @ThingService("TYPE"), by the service type it stands for, as the
    framework's annotation processor lists them for MicroServiceManager to find."""
    found = []
    for text in texts:
        package = SOURCE_PACKAGE.search(text)
        for name, cls in re.findall(r'@ThingService\(\s*(?:value\s*=\s*)?"([\w.$]+)"\s*\)\s*(?:@\w+(?:\([^)]*\))?\s*)*'
                                    r'(?:(?:public|internal|open|final)\s+)*class\s+(\w+)', text):
            found.append((name, package.group(1) + "." + cls if package else cls))
    path = os.path.join(gen, "com", "calverex", "smart", "api", "service")
    os.makedirs(path, exist_ok=True)
    puts = "".join(f'        SERVICES.put("{n}", "{c}");\n' for n, c in sorted(found))
    open(os.path.join(path, "ThingServiceRegistry.java"), "w", encoding="utf-8").write(
        "package com.calverex.smart.api.service;\n\n"
        "/** Made by build/resources.py from the sources' @ThingService classes: type to class. */\n"
        "final class ThingServiceRegistry {\n"
        "    static final java.util.Map<String, String> SERVICES = new java.util.HashMap<>();\n\n"
        "    static {\n" + puts + "    }\n\n    private ThingServiceRegistry() {\n    }\n}\n")


def annotated_classes(texts, annotation):
    """(package-qualified class, annotation arguments, source text) for each class the sources mark
    @annotation(...), comments allowed between the annotation and the class."""
    for text in texts:
        package = SOURCE_PACKAGE.search(text)
        for args, cls in re.findall(r'@' + annotation + r'\(([^)]*)\)\s*(?:/\*.*?\*/\s*|//[^\n]*\s*)*'
                                    r'(?:(?:public|internal|open|final)\s+)*class\s+(\w+)', text, re.S):
            yield (package.group(1) + "." + cls if package else cls), args, text


def write_route_registry(texts, gen):
    """Each module app the sources mark @ThingRouter(targets), by route target, as the framework's
    annotation processor lists them for ModuleAppManager to find."""
    found = []
    for cls, args, text in annotated_classes(texts, "ThingRouter"):
        names = re.findall(r'"([^"]+)"', args)
        for const in re.findall(r'\b(\w+)\s*[,})\]]', args.strip() + ")"):
            names += re.findall(r'\b' + const + r'\s*=\s*"([^"]+)"', text)
        found += [(n, cls) for n in names]
    path = os.path.join(gen, "com", "calverex", "smart", "framework", "app")
    os.makedirs(path, exist_ok=True)
    puts = "".join(f'        ROUTES.put("{n}", "{c}");\n' for n, c in sorted(set(found)))
    open(os.path.join(path, "ThingRouterRegistry.java"), "w", encoding="utf-8").write(
        "package com.calverex.smart.framework.app;\n\n"
        "/** Made by build/resources.py from the sources' @ThingRouter classes: target to class. */\n"
        "final class ThingRouterRegistry {\n"
        "    static final java.util.Map<String, String> ROUTES = new java.util.HashMap<>();\n\n"
        "    static {\n" + puts + "    }\n\n    private ThingRouterRegistry() {\n    }\n}\n")


def write_interceptor_registry(texts, gen):
    """Each route interceptor the sources mark @ThingRouteInterceptor(value = {targets}), with the
    targets it takes, as the framework's module config lists them for ModuleConfigLoader."""
    found = [(cls, re.findall(r'"([^"]+)"', args)) for cls, args, _ in annotated_classes(texts, "ThingRouteInterceptor")]
    path = os.path.join(gen, "com", "calverex", "smart", "framework", "config")
    os.makedirs(path, exist_ok=True)
    puts = "".join(f'        INTERCEPTORS.put("{c}", java.util.Arrays.asList("' + '", "'.join(ns) + '"));\n'
                   for c, ns in sorted(found) if ns)
    open(os.path.join(path, "ThingRouteInterceptorRegistry.java"), "w", encoding="utf-8").write(
        "package com.calverex.smart.framework.config;\n\n"
        "/** Made by build/resources.py from the sources' @ThingRouteInterceptor classes: class to targets. */\n"
        "final class ThingRouteInterceptorRegistry {\n"
        "    static final java.util.Map<String, java.util.List<String>> INTERCEPTORS = new java.util.HashMap<>();\n\n"
        "    static {\n" + puts + "    }\n\n    private ThingRouteInterceptorRegistry() {\n    }\n}\n")


def write_event_registry(texts, gen):
    """Each module app whose invokeEvent takes an event by name, by that event, as the framework's
    module config lists them for ModuleAppManager to find."""
    found = []
    for text in texts:
        package = SOURCE_PACKAGE.search(text)
        app = re.search(r'class\s+(\w+)\s*(?:extends\s+ModuleApp\b|:\s*ModuleApp\(\))', text)
        param = re.search(r'invokeEvent\(\s*(?:(?:final\s+)?String\s+(\w+)|(\w+)\s*:\s*String\??)', text)
        if not app or not param:
            continue
        p = param.group(1) or param.group(2)
        names = re.findall(r'"([\w.]+)"\s*\.equals\(\s*' + p + r'\s*\)', text)
        names += re.findall(r'\b' + p + r'\s*==\s*"([\w.]+)"', text)
        names += re.findall(r'TextUtils\.equals\(\s*' + p + r'\s*,\s*"([\w.]+)"\s*\)', text)
        names += re.findall(r'TextUtils\.equals\(\s*"([\w.]+)"\s*,\s*' + p + r'\s*\)', text)
        cls = package.group(1) + "." + app.group(1) if package else app.group(1)
        found += [(n, cls) for n in names]
    events = {}
    for n, c in sorted(set(found)):
        events.setdefault(n, []).append(c)
    path = os.path.join(gen, "com", "calverex", "smart", "framework", "app")
    os.makedirs(path, exist_ok=True)
    puts = "".join(f'        EVENTS.put("{n}", java.util.Arrays.asList("' + '", "'.join(cs) + '"));\n'
                   for n, cs in events.items())
    open(os.path.join(path, "ThingEventRegistry.java"), "w", encoding="utf-8").write(
        "package com.calverex.smart.framework.app;\n\n"
        "/** Made by build/resources.py from the sources' module apps: event to the classes taking it. */\n"
        "final class ThingEventRegistry {\n"
        "    static final java.util.Map<String, java.util.List<String>> EVENTS = new java.util.HashMap<>();\n\n"
        "    static {\n" + puts + "    }\n\n    private ThingEventRegistry() {\n    }\n}\n")


def write_archer_cell_registry(texts, gen):
    """Each cell class the sources mark @ArcherCell(name = ..., type = CellType.X), by its name, as
    the archer annotation processor lists them for ArcherConfigLoader to find."""
    found = []
    for text in texts:
        package = SOURCE_PACKAGE.search(text)
        for args, cls in re.findall(r'@ArcherCell\(([^)]*)\)\s*(?:/\*.*?\*/\s*|//[^\n]*\s*|@\w+(?:\([^)]*\))?\s*)*'
                                    r'(?:(?:public|internal|open|final|abstract)\s+)*class\s+(\w+)', text, re.S):
            name = re.search(r'name\s*=\s*"([^"]+)"', args) or re.search(r'"([^"]+)"', args)
            kind = re.search(r'CellType\.(\w+)', args)
            if name:
                found.append((name.group(1), package.group(1) + "." + cls if package else cls,
                              kind.group(1) if kind else "DEFAULT"))
    path = os.path.join(gen, "com", "calverex", "smart", "archer")
    os.makedirs(path, exist_ok=True)
    adds = "".join(f'        CELLS.add(new ArcherCellBean("{n}", "{c}", CellType.{k}.getIndex()));\n' for n, c, k in sorted(found))
    open(os.path.join(path, "ArcherCellRegistry.java"), "w", encoding="utf-8").write(
        "package com.calverex.smart.archer;\n\n"
        "import com.calverex.smart.archer.anno.CellType;\n"
        "import com.calverex.smart.archer.bean.ArcherCellBean;\n\n"
        "/** Made by build/resources.py from the sources' @ArcherCell classes: name, class and type. */\n"
        "final class ArcherCellRegistry {\n"
        "    static final java.util.List<ArcherCellBean> CELLS = new java.util.ArrayList<>();\n\n"
        "    static {\n" + adds + "    }\n\n    private ArcherCellRegistry() {\n    }\n}\n")


# ---- main --------------------------------------------------------------------------------

def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--root", required=True)
    ap.add_argument("--aars", required=True)
    ap.add_argument("--sources", required=True)
    ap.add_argument("--out", required=True)
    a = ap.parse_args()
    work = os.path.join(a.out, "aapt2")
    gen = os.path.join(a.out, "generated-sources", "android")
    os.makedirs(work, exist_ok=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)

    libraries = compile_libraries(a.aars, os.path.join(work, "libs"))
    app_res = os.path.join(a.root, "src", "main", "res")
    app_zip = os.path.join(work, "app.zip")
    if os.path.exists(app_zip):
        os.remove(app_zip)
    if os.path.isdir(app_res):
        run([AAPT2, "compile", "--dir", app_res, "-o", app_zip])

    tree_r = tree_r_classes(a.sources)
    texts = read_sources(a.sources)
    ids_file = os.path.join(work, "stable-ids.txt")
    stable_ids(tree_r.values(), ids_file)

    rgen = os.path.join(work, "r")
    shutil.rmtree(rgen, ignore_errors=True)
    cmd = [AAPT2, "link", "-I", FRAMEWORK, "--manifest", os.path.join(a.root, "src", "main", "AndroidManifest.xml"),
           "-o", os.path.join(a.out, "app.ap_"), "--java", rgen, "--auto-add-overlay",
           "--stable-ids", ids_file, "--no-version-vectors", "--min-sdk-version", "24", "--target-sdk-version", "34"]
    for _, z in libraries:
        if z:
            cmd += ["-R", z]
    if os.path.exists(app_zip):
        cmd += ["-R", app_zip]
    assets = os.path.join(a.root, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    run(cmd)

    # com.sytanix.R, its nested classes open to the aliases below.
    r_src = open(os.path.join(rgen, *APP_PACKAGE.split("."), "R.java"), encoding="utf-8").read()
    r_src = r_src.replace("public static final class", "public static class")
    os.makedirs(os.path.join(gen, *APP_PACKAGE.split(".")), exist_ok=True)
    open(os.path.join(gen, *APP_PACKAGE.split("."), "R.java"), "w", encoding="utf-8").write(r_src)
    kinds = re.findall(r"public static class (\w+) \{", r_src)
    for package in sorted({p for p, _ in libraries} | r_packages_used(texts, tree_r)):
        if package not in tree_r and package != APP_PACKAGE:
            write_alias_r(package, kinds, gen)

    layouts = {}
    for f in glob.glob(os.path.join(app_res, "layout*", "*.xml")):
        layouts.setdefault(os.path.basename(f)[:-4], f)
    wanted = binding_classes(texts, tree_class_names(a.sources))
    for (pkg, cls), layout in sorted(wanted.items()):
        if layout in layouts:
            write_binding(pkg, cls, layout, layouts, gen, APP_PACKAGE)
    write_service_registry(texts, gen)
    write_route_registry(texts, gen)
    write_interceptor_registry(texts, gen)
    write_event_registry(texts, gen)
    write_archer_cell_registry(texts, gen)


if __name__ == "__main__":
    main()
