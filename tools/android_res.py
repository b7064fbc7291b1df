#!/usr/bin/env python3
"""The Android part of the build, run by Maven at generate-sources:
1. unpacks each AAR (BUILD/aars/main, BUILD/aars/test) and puts its classes into BUILD/classes
   (BUILD/test-classes for the test AARs), keeping META-INF/*.kotlin_module;
2. copies the libraries' resources, edited where Debian's aapt 1 cannot read them;
3. runs aapt over src/main/AndroidManifest.xml, src/main/res and the libraries' resources: the app's R
   (com.enki.Enki750g.R), R.txt and the resource APK that Robolectric loads;
4. writes each library's R from its own R.txt with the app's ids, and compiles the R classes;
5. writes com/android/tools/test_config.properties for Robolectric.
Usage: android_res.py BUILD_DIR LOCAL_MAVEN_REPO"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

BUILD = os.path.abspath(sys.argv[1])
M2 = sys.argv[2]
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.enki.Enki750g'
ANDROID_ALL = os.path.join(M2, 'org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar')
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src/main/res')
APP_ASSETS = os.path.join(ROOT, 'src/main/assets')
LIB = os.path.join(BUILD, 'aar')
GEN = os.path.join(BUILD, 'generated-r')


def stamp_ok(path, key):
    return os.path.exists(path) and open(path).read() == key


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(text)


def unpack(aar, dest_classes):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(LIB, name)
    key = f'{os.path.getmtime(aar)}:{dest_classes}'
    stamp = os.path.join(out, '.stamp')
    if stamp_ok(stamp, key) and os.path.isdir(dest_classes):
        return out
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith('/') or (n.startswith('META-INF/') and not n.endswith('.kotlin_module')
                                       and not n.startswith('META-INF/services/')):
                    continue
                target = os.path.join(dest_classes, n)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with z.open(n) as src, open(target, 'wb') as dst:
                    shutil.copyfileobj(src, dst)
    write(stamp, key)
    return out


# ---- resources that aapt 1 (API 29) cannot read ----

def version_of(folder):
    m = re.search(r'-v(\d+)(?:$|-)', folder)
    return int(m.group(1)) if m else 0


def android_attr_ids():
    """android.R.attr from android-all: the ids of the attributes newer than aapt's framework."""
    cache = os.path.join(BUILD, 'android-attrs.txt')
    if not os.path.exists(cache):
        out = subprocess.run(['javap', '-constants', '-cp', ANDROID_ALL, 'android.R$attr'],
                             capture_output=True, text=True, check=True).stdout
        write(cache, '\n'.join(f'{m.group(1)} {m.group(2)}' for m in
                               re.finditer(r'public static final int (\w+) = (\d+);', out)))
    return {l.split()[0]: int(l.split()[1]) for l in open(cache) if l.strip()}


NEW_ATTRS = None


def framework_attrs():
    """The android: attributes that aapt's framework-res knows."""
    cache = os.path.join(BUILD, 'framework-attrs.txt')
    if not os.path.exists(cache):
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r'android:attr/(\w+):', out)))
        write(cache, '\n'.join(names))
    return set(open(cache).read().split())


def sanitize_values(text, macros, known):
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>', '', text)
    text = expand_macros(text, macros)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    # redeclared android: attributes take no format
    text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
    # fraction dimens
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%p?)</dimen>',
                  r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    # style items and attributes unknown to the old framework
    def drop_unknown(m):
        return '' if m.group(1) not in known else m.group(0)
    text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>', drop_unknown, text)
    text = re.sub(r'<item name="android:(\w+)"[^>]*/>', drop_unknown, text)
    text = re.sub(r'<attr name="android:(\w+)"\s*/>', drop_unknown, text)
    return text


def expand_macros(text, macros):
    for _ in range(5):
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), '@null'), text)
    return text


def sanitize_xml(text, known, macros):
    text = expand_macros(text, macros)
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if m.group(1) not in known else m.group(0), text)
    text = text.replace('"@id/', '"@+id/')
    return text


def all_macros(libs):
    macros = {}
    for lib in libs:
        for f in glob.glob(os.path.join(lib, 'res', 'values*', '*.xml')):
            for m in re.finditer(r'<macro name="([^"]*)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                macros[m.group(1)] = m.group(2).strip()
    return macros


def copy_res(name, src, macros):
    known = framework_attrs()
    dst = os.path.join(BUILD, 'libres', name)
    shutil.rmtree(dst, ignore_errors=True)
    for folder in sorted(os.listdir(src)):
        if version_of(folder) > 29:
            continue
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            target = os.path.join(dst, folder, f)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            if f.endswith('.xml'):
                text = open(path, encoding='utf-8').read()
                text = sanitize_values(text, macros, known) if folder.startswith('values') else sanitize_xml(text, known, macros)
                write(target, text)
            else:
                shutil.copyfile(path, target)
    return dst


# ---- R classes ----

def read_rtxt(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { ids }'."""
    out = []
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            out.append(tuple(parts))
    return out


def java_r(package, entries, app, android_ids, final):
    """entries: the library's own R.txt entries; app: the app's R.txt as {(type, name): value}."""
    by_type = {}
    mod = 'public static final' if final else 'public static'
    styleables = {}
    for kind, typ, name, value in entries:
        if typ == 'styleable' and kind == 'int[]':
            styleables.setdefault(name, [])
        elif typ == 'styleable':
            pass
        else:
            v = app.get((typ, name))
            if v is not None:
                by_type.setdefault(typ, []).append(f'    {mod} int {name} = {v};')
    for kind, typ, name, value in entries:
        if typ == 'styleable' and kind == 'int':
            base = max((s for s in styleables if name.startswith(s + '_')), key=len, default=None)
            if base:
                styleables[base].append(name[len(base) + 1:])
    lines = []
    for s, attrs in sorted(styleables.items()):
        ids = {}
        for a in attrs:
            if a.startswith('android_'):
                v = android_ids.get(a[len('android_'):])
            else:
                v = app.get(('attr', a))
            if v is not None:
                ids[a] = int(v, 0) if isinstance(v, str) else v
        order = sorted(ids, key=lambda a: (ids[a] & 0xffffffff))
        lines.append(f'    {mod} int[] {s} = {{ {", ".join(str(ids[a]) for a in order)} }};')
        for i, a in enumerate(order):
            lines.append(f'    {mod} int {s}_{a} = {i};')
    by_type.setdefault('styleable', []).extend(lines)
    body = [f'package {package};', '', 'public final class R {']
    for typ, fields in sorted(by_type.items()):
        body.append(f'  public static final class {typ} {{')
        body.extend(fields)
        body.append('  }')
    body.append('}')
    return '\n'.join(body) + '\n'


def main():
    os.makedirs(BUILD, exist_ok=True)
    classes = os.path.join(BUILD, 'classes')
    test_classes = os.path.join(BUILD, 'test-classes')
    libs = []
    for aar in sorted(glob.glob(os.path.join(BUILD, 'aars', 'main', '*.aar'))):
        libs.append(unpack(aar, classes))
    for aar in sorted(glob.glob(os.path.join(BUILD, 'aars', 'test', '*.aar'))):
        unpack(aar, test_classes)

    res_dirs, lib_packages = [], []
    macros = all_macros(libs)
    for out in libs:
        name = os.path.basename(out)
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(copy_res(name, res, macros))
        rtxt = os.path.join(out, 'R.txt')
        man = os.path.join(out, 'AndroidManifest.xml')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) and os.path.exists(man):
            pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read())
            if pkg and pkg.group(1) != APP_PACKAGE:
                lib_packages.append((pkg.group(1), rtxt))

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    def aapt(first):
        cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST,
               '-I', FRAMEWORK, '-J', GEN, '--output-text-symbols', BUILD, '-F', os.path.join(BUILD, 'resources.ap_')]
        if not first:
            cmd += ['-S', os.path.join(BUILD, 'public-res')]
        if os.path.isdir(APP_RES):
            cmd += ['-S', APP_RES]
        for d in res_dirs:
            cmd += ['-S', d]
        if os.path.isdir(APP_ASSETS):
            cmd += ['-A', APP_ASSETS]
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stdout + r.stderr)
            sys.exit('aapt failed')

    # aapt 1 numbers attributes in the order it meets them, aapt 2 in alphabetical order, and the code's
    # attribute arrays (app/util3/AppUtils) are written in that order: a second run fixes the ids with
    # public declarations in alphabetical order.
    aapt(True)
    attrs = sorted((name, int(value, 0)) for kind, typ, name, value in read_rtxt(os.path.join(BUILD, 'R.txt'))
                   if typ == 'attr')
    if attrs:
        type_id = attrs[0][1] & 0xffff0000
        write(os.path.join(BUILD, 'public-res', 'values', 'public.xml'), '<resources>\n' + ''.join(
            f'<public type="attr" name="{n}" id="0x{type_id + i:08x}"/>\n' for i, (n, _) in enumerate(attrs)) + '</resources>\n')
        aapt(False)

    app = {}
    for kind, typ, name, value in read_rtxt(os.path.join(BUILD, 'R.txt')):
        if kind == 'int':
            app[(typ, name)] = value.strip()
        else:
            app[(typ, name)] = value.strip()
    for k, v in list(app.items()):
        if k[0] == 'attr':
            app[k] = int(v, 0)
    android_ids = android_attr_ids()
    by_package = {}
    for pkg, rtxt in lib_packages:
        by_package.setdefault(pkg, []).extend(read_rtxt(rtxt))
    for pkg, entries in by_package.items():
        seen, uniq = set(), []
        for e in entries:
            if (e[1], e[2]) not in seen:
                seen.add((e[1], e[2]))
                uniq.append(e)
        write(os.path.join(GEN, *pkg.split('.'), 'R.java'), java_r(pkg, uniq, app, android_ids, False))

    sources = glob.glob(os.path.join(GEN, '**', '*.java'), recursive=True)
    digest = hashlib.sha1(b''.join(open(s, 'rb').read() for s in sorted(sources))).hexdigest()
    stamp = os.path.join(BUILD, 'r-classes.stamp')
    if not stamp_ok(stamp, digest) or not os.path.exists(os.path.join(classes, *APP_PACKAGE.split('.'), 'R.class')):
        subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-d', classes] + sources, check=True)
        write(stamp, digest)
        # javac inlines the app's final R ids: with new ids every Java source must compile again.
        for f in glob.glob(os.path.join(BUILD, 'src', '**', '*.java'), recursive=True):
            os.utime(f)

    write(os.path.join(test_classes, 'com', 'android', 'tools', 'test_config.properties'),
          f'android_resource_apk={os.path.join(BUILD, "resources.ap_")}\n'
          f'android_merged_manifest={MANIFEST}\n'
          f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    main()
