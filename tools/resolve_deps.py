#!/usr/bin/env python3
"""Resolves the dependency closure of tools/deps.txt against Maven Central and writes it into pom.xml
between the markers <!-- deps:begin --> and <!-- deps:end -->, each artifact with its real type and an
*:* exclusion. Highest version wins, groups listed in ALIGN take one version, Kotlin multiplatform
roots are replaced by their -android or -jvm artifact. Usage: python3 tools/resolve_deps.py"""
import os, re, sys, json, urllib.request, concurrent.futures, xml.etree.ElementTree as ET

REPO = 'https://repo.maven.apache.org/maven2'
CACHE = os.path.expanduser('~/.cache/resolve_deps')
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ALIGN = ['androidx.compose.ui', 'androidx.compose.foundation', 'androidx.compose.runtime', 'androidx.compose.animation',
         'androidx.compose.material', 'androidx.lifecycle', 'androidx.activity', 'androidx.room', 'androidx.work',
         'androidx.navigation', 'androidx.datastore', 'androidx.collection', 'androidx.emoji2', 'androidx.fragment',
         'androidx.databinding', 'androidx.savedstate', 'androidx.core', 'org.jetbrains.kotlinx:kotlinx-coroutines',
         'org.jetbrains.kotlinx:kotlinx-serialization', 'org.jetbrains.kotlin:kotlin-stdlib', 'com.google.dagger',
         'com.google.android.exoplayer', 'androidx.paging', 'androidx.arch.core', 'com.squareup.okhttp3', 'com.squareup.retrofit2']
os.makedirs(CACHE, exist_ok=True)

def fetch(path):
    f = os.path.join(CACHE, path.replace('/', '_'))
    if os.path.exists(f):
        d = open(f, 'rb').read()
        return None if d == b'404' else d
    try:
        d = urllib.request.urlopen(REPO + '/' + path, timeout=60).read()
    except Exception as e:
        if getattr(e, 'code', None) != 404:
            raise
        d = b'404'
    open(f, 'wb').write(d)
    return None if d == b'404' else d

def gpath(g, a, v, ext):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ''))
        else:
            rank = 0 if re.match(r'(alpha|beta|rc|RC|dev)', p) else 1
            out.append((rank, 0, p))
    return out + [(1, 0, '')]

def strip(tag):
    return tag.split('}')[-1]

class Pom:
    def __init__(self, g, a, v):
        data = fetch(gpath(g, a, v, 'pom'))
        if data is None:
            raise KeyError(f'{g}:{a}:{v}')
        root = ET.fromstring(data)
        for el in root.iter():
            el.tag = strip(el.tag)
        self.root = root
        self.g, self.a, self.v = g, a, v
        self.packaging = (root.findtext('packaging') or 'jar').strip()
        self.parent = None
        p = root.find('parent')
        if p is not None:
            self.parent = load(p.findtext('groupId').strip(), p.findtext('artifactId').strip(), p.findtext('version').strip())
        self.props = dict(self.parent.props) if self.parent else {}
        self.props.update({'project.version': v, 'project.groupId': g, 'version': v, 'pom.version': v})
        pr = root.find('properties')
        if pr is not None:
            for c in pr:
                self.props[c.tag] = (c.text or '').strip()
        self.managed = dict(self.parent.managed) if self.parent else {}
        dm = root.find('dependencyManagement/dependencies')
        if dm is not None:
            for d in dm.findall('dependency'):
                dg, da, dv = (self.sub(d.findtext(x)) for x in ('groupId', 'artifactId', 'version'))
                if (d.findtext('scope') or '').strip() == 'import':
                    self.managed.update(load(dg, da, dv).managed)
                elif dv:
                    self.managed.setdefault((dg, da), dv)

    def sub(self, s):
        if s is None:
            return None
        s = s.strip()
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: self.props.get(m.group(1), m.group(0)), s)
        return s

    def deps(self):
        out = []
        ds = self.root.find('dependencies')
        if ds is None:
            return out
        for d in ds.findall('dependency'):
            scope = (d.findtext('scope') or 'compile').strip()
            if scope not in ('compile', 'runtime') or (d.findtext('optional') or '').strip() == 'true':
                continue
            dg, da = self.sub(d.findtext('groupId')), self.sub(d.findtext('artifactId'))
            dv = self.sub(d.findtext('version')) or self.managed.get((dg, da))
            if not dv:
                continue
            m = re.match(r'^[\[(]([^,\])]*)', dv)
            if m:
                dv = m.group(1).strip()
            out.append((dg, da, dv))
        return out

_poms = {}
def load(g, a, v):
    k = (g, a, v)
    if k not in _poms:
        _poms[k] = Pom(g, a, v)
    return _poms[k]

def exists(g, a, v):
    try:
        load(g, a, v)
        return True
    except KeyError:
        return False

def kmp(g, a, v):
    """Replaces a multiplatform root by its Android or JVM artifact."""
    if a.endswith('-android') or a.endswith('-jvm'):
        return a
    for suffix in ('-android', '-jvm'):
        if exists(g, a + suffix, v):
            return a + suffix
    return a

def align_key(g, a):
    for k in ALIGN:
        if ':' in k:
            kg, ka = k.split(':')
            if g == kg and a.startswith(ka):
                return k
        elif g == k:
            return k
    return None

def main():
    roots, forced, skip = [], {}, set()
    for line in open(os.path.join(ROOT, 'tools', 'deps.txt')):
        line = line.split('#')[0].strip()
        if not line:
            continue
        if line.startswith('force '):
            g, a, v = line[6:].strip().split(':')
            forced[(g, a)] = v
        elif line.startswith('skip '):
            skip.add(tuple(line[5:].strip().split(':')))
        else:
            roots.append(tuple(line.split(':')[:3]))
    selected = {}
    for _ in range(20):
        changed = False
        seen = set()
        queue = list(roots)
        while queue:
            g, a, v = queue.pop()
            a = kmp(g, a, v)
            if (g, a) in skip or g in {s[0] for s in skip if s[1] == '*'}:
                continue
            if (g, a) in forced:
                v = forced[(g, a)]
            cur = selected.get((g, a))
            if cur is None or vkey(v) > vkey(cur):
                if exists(g, a, v):
                    selected[(g, a)] = v
                    changed = True
                elif cur is None:
                    print(f'not served: {g}:{a}:{v}', file=sys.stderr)
                    continue
            v = selected[(g, a)]
            if (g, a, v) in seen:
                continue
            seen.add((g, a, v))
            queue.extend(load(g, a, v).deps())
        # align groups
        groups = {}
        for (g, a), v in selected.items():
            k = align_key(g, a)
            if k and (g, a) not in forced:
                groups.setdefault(k, []).append(v)
        for (g, a), v in list(selected.items()):
            k = align_key(g, a)
            if k and (g, a) not in forced:
                top = max(groups[k], key=vkey)
                if top != v and exists(g, a, top):
                    selected[(g, a)] = top
                    changed = True
        selected = {ga: v for ga, v in selected.items() if (ga[0], ga[1], v) in seen or True}
        if not changed:
            break
    # drop artifacts no longer reached from the roots at their selected versions
    reach, queue = set(), list(roots)
    while queue:
        g, a, v = queue.pop()
        a = kmp(g, a, v)
        if (g, a) not in selected or (g, a) in reach:
            continue
        reach.add((g, a))
        queue.extend(load(g, a, selected[(g, a)]).deps())
    lines = []
    for (g, a) in sorted(reach):
        v = selected[(g, a)]
        p = load(g, a, v)
        t = 'aar' if p.packaging == 'aar' else 'jar'
        if p.packaging == 'pom':
            continue
        if t == 'jar' and fetch(gpath(g, a, v, 'jar')) is None and fetch(gpath(g, a, v, 'aar')) is not None:
            t = 'aar'
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                     f'<type>{t}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                     f'</exclusion></exclusions></dependency>')
    pom = open(os.path.join(ROOT, 'pom.xml')).read()
    pom = re.sub(r'(<!-- deps:begin -->\n).*?(\s*<!-- deps:end -->)', lambda m: m.group(1) + '\n'.join(lines) + m.group(2),
                 pom, flags=re.S)
    open(os.path.join(ROOT, 'pom.xml'), 'w').write(pom)
    print(f'{len(lines)} artifacts')

if __name__ == '__main__':
    main()
