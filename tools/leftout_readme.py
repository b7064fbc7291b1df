#!/usr/bin/env python3
"""Writes README.md's list of the files left out of the build (between <!-- left-out:begin --> and
<!-- left-out:end -->) from pom.xml's left-out list, grouped by part and folder.
A file may carry its own reason: put it after the path in pom.xml as <exclude name="path"/><!-- reason -->."""
import os, re
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
PARTS = [('toolkit', 3), ('data', 4), ('bindings', 5), ('home', 6), ('recipe', 7), ('search', 8), ('articles', 9),
         ('account', 10), ('favorites', 11), ('player', 12), ('ads', 13), ('analytics', 14), ('settings', 15), ('start', 16)]
FOLDERS = {}
gaps = os.path.join(ROOT, '..', 'shared', 'gaps')
for part, _ in PARTS:
    path = os.path.join(gaps, part + '.txt')
    if os.path.exists(path):
        header = open(path).read().split('\n')
        FOLDERS[part] = header[2].lstrip('# ').split() if len(header) > 2 else []

def part_of(f):
    best, size = 'toolkit', -1
    for part, folders in FOLDERS.items():
        for d in folders:
            if (f == d or f.startswith(d.rstrip('/') + '/')) and len(d) > size:
                best, size = part, len(d)
    return best

pom = open(os.path.join(ROOT, 'pom.xml')).read()
entries = re.findall(r'<exclude name="([^"]+)"/>(?:<!-- (.*?) -->)?', pom)
by_part = {}
for f, why in entries:
    by_part.setdefault(part_of(f), {}).setdefault((os.path.dirname(f), why), []).append(os.path.basename(f))
out = [f'{len(entries)} files. Unless a line says otherwise, each does not compile yet: it names classes, members or '
       'resources that no file holds yet, or uses a file that does not compile; its part\'s issue brings it in.', '']
for part, issue in PARTS:
    if part not in by_part:
        continue
    out.append(f'### Part {part} (issue {issue})')
    for (folder, why), names in sorted(by_part[part].items()):
        out.append(f'- {folder}/: {", ".join(sorted(names))}' + (f' -- {why}' if why else ''))
    out.append('')
readme = open(os.path.join(ROOT, 'README.md')).read()
readme = re.sub(r'(<!-- left-out:begin -->\n).*?(<!-- left-out:end -->)', lambda m: m.group(1) + '\n'.join(out) + m.group(2),
                readme, flags=re.S)
open(os.path.join(ROOT, 'README.md'), 'w').write(readme)
