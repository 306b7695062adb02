#!/usr/bin/env python3
"""Compiles every first-commit file (all of src/main/java but the A.N.java pieces, plus stubs/ and
generated R) in the current worktree and prints javac's errors grouped by part (shared/areas.tsv).
Usage (from your worktree, after `python3 build/prepare.py`):
  python3 build/part-errors.py OUTDIR
Writes OUTDIR/all.txt (javac output) and OUTDIR/<part>.txt (errors in that part's files); prints
counts per part. OUTDIR must be private to you (e.g. /tmp/<part>_errs)."""
import collections, os, re, subprocess, sys
out = sys.argv[1]
os.makedirs(out, exist_ok=True)
area = {}
for l in open('../shared/areas.tsv' if os.path.exists('../shared/areas.tsv') else '../../shared/areas.tsv'):
    if not l.startswith('#') and '\t' in l:
        p, a = l.rstrip('\n').split('\t'); area[p] = a
files = []
for root in ['src/main/java', 'stubs', 'target/generated/r']:
    for d, _, fs in os.walk(root):
        files += [os.path.join(d, f) for f in fs if f.endswith('.java') and not re.search(r'\.\d+\.java$', f)]
open(os.path.join(out, 'sources.txt'), 'w').write('\n'.join(files))
cp = open('target/main.classpath').read().strip() + ':target/aar/classes'
p = subprocess.run(['javac', '-J-Xmx3g', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-Xmaxerrs', '1000000',
                    '-implicit:none', '-sourcepath', 'target/empty', '-d', os.path.join(out, 'cls'), '-cp', cp,
                    '@' + os.path.join(out, 'sources.txt')], capture_output=True, text=True)
text = p.stdout + p.stderr
open(os.path.join(out, 'all.txt'), 'w').write(text)
blocks = re.split(r'(?m)^(?=\S+\.java:\d+: error:)', text)
per = collections.defaultdict(list)
for b in blocks:
    m = re.match(r'(\S+\.java):\d+: error:', b)
    if m:
        per[area.get(os.path.normpath(m.group(1)), 'other')].append(b)
for a in sorted(per, key=lambda a: -len(per[a])):
    nfiles = len({b.split(':', 1)[0] for b in per[a]})
    print(f'{a:12} {len(per[a]):6} errors in {nfiles} files')
    open(os.path.join(out, a + '.txt'), 'w').write(''.join(per[a]))
