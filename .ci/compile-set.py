#!/usr/bin/env python3
"""Finds the first-commit files that compile, and writes the rest into pom.xml's <excludes> list.

Run after `mvn -B generate-sources` (it needs target/aar/classes-jetified.jar and the R sources):
  mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt && python3 .ci/compile-set.py
It compiles src/main/java + stubs/main with javac, drops every file that has an error, and repeats until
the rest compiles clean. Errors in stubs/ or in generated code stop it."""
import os, re, subprocess, sys, tempfile
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
cp = [p for p in open('target/cp.txt').read().strip().split(':') if not p.endswith('.aar')]
cp.append('target/aar/classes-jetified.jar')
src = sorted(os.path.join(d, f)[len('src/main/java/'):] for d, _, fs in os.walk('src/main/java') for f in fs if f.endswith('.java'))
extra = [os.path.join(d, f) for r in ('stubs/main', 'target/generated-sources/r') for d, _, fs in os.walk(r) for f in fs if f.endswith('.java')]
out = tempfile.mkdtemp()
excluded = set()
while True:
    files = ['src/main/java/' + s for s in src if s not in excluded] + extra
    with open(out + '/args', 'w') as a:
        a.write('\n'.join(files))
    r = subprocess.run(['javac', '-d', out, '-cp', ':'.join(cp), '-proc:none', '-nowarn', '-encoding', 'UTF-8',
                        '-Xmaxerrs', '100000', '--release', '17', '@' + out + '/args'], capture_output=True, text=True)
    bad = set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    if not bad:
        break
    other = [b for b in bad if not b.startswith('src/main/java/')]
    if other:
        sys.exit('errors outside src/main/java:\n' + '\n'.join(l for l in r.stderr.splitlines() if any(l.startswith(o) for o in other))[:20000])
    excluded |= {b[len('src/main/java/'):] for b in bad}
    print(f'{len(bad)} more excluded, {len(excluded)} in all', file=sys.stderr)
pom = open('pom.xml').read()
lines = ''.join(f'            <exclude>{e.replace("$$", "*")}</exclude>\n' for e in sorted(excluded))  # Maven reads $$ as $
pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(src) - len(excluded)} of {len(src)} files compile; {len(excluded)} excluded')
