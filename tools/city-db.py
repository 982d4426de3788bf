#!/usr/bin/env python3
"""Writes src/main/assets/City.zip, the city database asset (one entry "city", an SQLite file with
table weather_citys), from src/main/citydb/weather_citys.csv (run by the build before aapt)."""
import csv, os, sqlite3, sys, tempfile, zipfile

base = sys.argv[1] if len(sys.argv) > 1 else '.'
source = os.path.join(base, 'src/main/citydb/weather_citys.csv')
out = os.path.join(base, 'src/main/assets/City.zip')
with open(source, encoding='utf-8') as f:
    rows = list(csv.reader(f))
columns, rows = rows[0], rows[1:]
with tempfile.TemporaryDirectory() as tmp:
    path = os.path.join(tmp, 'city')
    db = sqlite3.connect(path)
    db.execute('CREATE TABLE weather_citys (%s)' % ', '.join(c + ' TEXT' for c in columns))
    db.executemany('INSERT INTO weather_citys VALUES (%s)' % ', '.join('?' * len(columns)), rows)
    db.commit()
    db.close()
    entry = zipfile.ZipInfo('city', date_time=(2020, 1, 1, 0, 0, 0))
    entry.compress_type = zipfile.ZIP_DEFLATED
    with zipfile.ZipFile(out, 'w') as z, open(path, 'rb') as f:
        z.writestr(entry, f.read())
