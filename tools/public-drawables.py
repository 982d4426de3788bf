#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml so that aapt gives each drawable the id that
com/u/weather/R$drawable.java holds (run by the build before aapt)."""
import glob, os, re, sys

base = sys.argv[1] if len(sys.argv) > 1 else '.'
ids = re.findall(r'int (\w+) = (0x7f07[0-9a-fA-F]+);',
                 open(os.path.join(base, 'src/main/java/com/u/weather/R$drawable.java')).read())
present = set()
for pattern in ('src/main/res/drawable*', 'src/main/res/mipmap*', 'target/aar/*/res/drawable*'):
    for folder in glob.glob(os.path.join(base, pattern)):
        present.update(f.split('.')[0] for f in os.listdir(folder))
lines = ['    <public type="drawable" name="%s" id="%s" />' % (n, i) for n, i in ids if n in present]
out = os.path.join(base, 'src/main/res/values/public.xml')
with open(out, 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
